/*
 * Dialog asking the user to unmute. On confirm it stores a fresh DialogResult under
 * "UNMUTE_ACTION" in the previous back stack entry's saved state, where the destination below can
 * read it, then dismisses. Cancel only dismisses.
 */
package com.prirero.android.ui.videocall

import o.Injection
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallUnmuteBinding

class UnmuteDialogFragment : DialogFragment(R.layout.dialog_video_call_unmute) {

    private var _binding: DialogVideoCallUnmuteBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallUnmuteBinding.bind(view)
        val strings = Injection.trHelper()

        binding.run {
            // The concatenated key equals "video_calls.unmute_modal.title".
            title.text = strings.translate("video_calls.unmute_modal" + ".title")
            subtitle.text = strings.translate("video_calls.unmute_modal.hint")
            unmute.text = strings.translate("video_calls.unmute")
            // Reuses the cancel label key of the hang-up dialog.
            cancel.text = strings.translate("video_calls.dismiss.cancel_action")

            unmute.setOnClickListener {
                // Hand the unmute request back through the back stack entry's saved state.
                NavHostFragment.findNavController(this@UnmuteDialogFragment).previousBackStackEntry?.run {
                    // DialogResult() has a random id and isVoIP false, so each press stores a
                    // distinct value.
                    savedStateHandle.set("UNMUTE_ACTION", DialogResult())
                }
                dismiss()
            }

            cancel.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // 75% of the screen width, for example 810 px on a 1080 px display, with the height
            // wrapping the content.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears both listeners before the binding is released.
        binding.run {
            unmute.setOnClickListener(null)
            cancel.setOnClickListener(null)
        }
        _binding = null
    }
}
