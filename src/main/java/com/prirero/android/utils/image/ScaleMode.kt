package com.prirero.android.utils.image

import android.widget.ImageView

/** The theme's "scale_mode" names and the ImageView scale type each one stands for. */
enum class ScaleMode(val value: String, val scaleType: ImageView.ScaleType) {
    Fill("fill", ImageView.ScaleType.FIT_XY),
    AspectFit("aspect_fit", ImageView.ScaleType.FIT_CENTER),
    AspectFill("aspect_fill", ImageView.ScaleType.CENTER_CROP),
    Center("center", ImageView.ScaleType.CENTER);

    companion object {
        /** Null for a name that is none of the above. */
        @JvmStatic
        fun fromString(value: String?): ScaleMode? = values().firstOrNull { it.value == value }
    }
}
