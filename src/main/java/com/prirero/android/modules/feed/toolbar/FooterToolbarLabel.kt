/*
 * Footer toolbar text style for labels that repeats the base values, but redeclares textColor as a
 * var so callers can change it.
 */
package com.prirero.android.modules.feed.toolbar

import android.content.Context

import com.prirero.android.R

class FooterToolbarLabel(context: Context) : FooterToolbarText(context) {

    override val marginLeft: Int
        get() = 0

    override val marginRight: Int
        get() = 0

    override val textSize: Float = context.resources.getDimension(R.dimen.textSize_12)

    override var textColor: Int = -0xb5b5b6

}
