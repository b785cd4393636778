/*
 * Turns a metadata parameter into label text by returning its key name unchanged.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.metadata.MetadataParam

private object HintTextLabel : (MetadataParam) -> CharSequence {
    override fun invoke(data: MetadataParam): CharSequence = data.keyName
}
