/*
 * Base text style that the action and label styles override, with zero margins and a text size
 * resolved when the object is built.
 */
package com.prirero.android.modules.feed.toolbar

import android.content.Context

import com.prirero.android.R

open class FooterToolbarText(val context: Context) {
    open val labelStyle: Int = 0
    open var removeLeftParentPadding: Boolean = false
    open var removeRightParentPadding: Boolean = false
    open val marginLeft: Int
        get() = 0

    open val marginRight: Int
        get() = 0

    /**
     * This initializer still runs in subclasses that override textSize.
     */
    open val textSize: Float = context.resources.getDimension(R.dimen.textSize_12)

    open val textColor: Int = -0xb5b5b6

}
