/*
 * Returns a CaptureSource callback that ignores its argument, requesting upload.
 */
package com.prirero.android.universalcapture.ui.container

import common.CaptureSource

internal fun MetadataActionWrapper(
    onUploadRequested: () -> Unit,
): (CaptureSource) -> Unit = { onUploadRequested() }
