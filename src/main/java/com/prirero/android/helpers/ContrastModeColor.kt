package com.prirero.android.helpers

/**
 * The eight colour slots of a contrast (dark or light) appearance, as ContrastModeHelper loads
 * them from the theme's primary_color, foregroundColor1-2 and backgroundColor1-5.
 */
enum class ContrastModeColor {
    Primary,
    Foreground1,
    Foreground2,
    Background1,
    Background2,
    Background3,
    Background4,
    Background5
}
