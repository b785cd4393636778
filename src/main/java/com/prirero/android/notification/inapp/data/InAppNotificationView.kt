/*
 * Pairs a bottom-sheet layout with a BottomSheetBehavior, as a plain holder without Parcelable
 * support.
 */
package com.prirero.android.notification.inapp.data

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

data class InAppNotificationView(
    val bottomSheetLayout: ViewGroup,
    val bottomSheetBehavior: BottomSheetBehavior<View>
)
