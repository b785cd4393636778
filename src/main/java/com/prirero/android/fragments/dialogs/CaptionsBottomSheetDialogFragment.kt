/*
 * Builds a Compose bottom sheet with a disable row followed by one row per caption. Tapping any
 * row runs the matching callback and then dismisses the sheet. The selection marks come only from
 * each caption's selected flag, so the sheet displays that state but never changes it.
 */
package com.prirero.android.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import o.Page as Caption
import common.CaptionsItem
import common.LocalTranslations

/**
 * A Bottom Sheet modal dialog for choosing captions. The captions and listeners come from the
 * constructor; a sheet that the framework recreates (rotation, process restore) through the
 * no-argument constructor has none, so onCreate closes it.
 */
class CaptionsBottomSheetDialogFragment(
    private val captions: List<Caption>? = null,
    val onTrackClicked: ((Caption) -> Unit)? = null,
    val onClear: (() -> Unit)? = null,
) : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "ModalBottomSheet"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (captions == null) {
            // Turning off showsDialog stops the fragment from showing a dialog window. The
            // state-loss variant lets the dismissal go through even if state was already saved.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val content = requireContext()
        return ComposeView(content).apply {
            setContent {
                Column {
                    val disableLabel = LocalTranslations.current.translate("captions.disable")
                    CaptionsItem(
                        name = disableLabel,
                        isSelected = captions!!.none { it.selected }
                    ) {
                        onClear!!()
                        dismiss()
                    }

                    // Each row's label uses the caption's title, then its name if there is no
                    // title, then an empty string if neither is set.
                    captions!!.forEach { caption ->
                        CaptionsItem(
                            name = caption.title ?: caption.name ?: "",
                            isSelected = caption.selected
                        ) {
                            onTrackClicked!!(caption)
                            dismiss()
                        }
                    }
                }
            }
        }
    }
}
