/*
 * Footer toolbar text style for actions, with zero side margins, text size from the textSize_14
 * dimension and its own fixed color constant.
 */
package com.prirero.android.modules.feed.toolbar

import android.content.Context

import com.prirero.android.R

class FooterToolbarAction(context: Context) : FooterToolbarText(context) {

    override val marginLeft: Int
        get() = 0

    override val marginRight: Int
        get() = 0

    override val textSize: Float = context.resources.getDimension(R.dimen.textSize_14)

    override val textColor: Int = -0x646465
}
