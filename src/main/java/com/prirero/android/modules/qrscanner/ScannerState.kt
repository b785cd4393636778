package com.prirero.android.modules.qrscanner

/** Where the scan result sheet stands. */
enum class BottomSheetVisibility { HIDDEN, COLLAPSED, EXPANDED }

/** The frame's colour after a scan: green when accepted, red when refused, none in between. */
enum class BorderColor { None, Green, Red }
