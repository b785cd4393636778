/*
 * Blocking dialog shown when the call room is full. It cannot be cancelled, so its single OK
 * button is the only way out, and that button asks the VideoCallActivity host to end the session.
 * The width is fixed in onStart, and the binding lives only from view creation to view
 * destruction.
 */
package com.prirero.android.ui.videocall

import o.Injection
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallFullBinding
import o.VideoCallActivity

class VideoCallFullDialogFragment : DialogFragment(R.layout.dialog_video_call_full) {

    private var _binding: DialogVideoCallFullBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside do not dismiss the dialog, so it stays until the leave
        // button ends the session.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallFullBinding.bind(view)
        val strings = Injection.trHelper()

        binding.run {
            title.text = strings.translate("video_calls.onboard.error_joining_title")
            subtitle.text = strings.translate("video_calls.errors.room_full")
            leave.text = strings.translate("general.ok")

            // Under a host other than VideoCallActivity the click does nothing, and the dialog
            // stays open.
            leave.setOnClickListener {
                (activity as? VideoCallActivity)?.endSession()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // 75% of the screen width, for example 810 px on a 1080 px display.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The only listener set in onViewCreated, detached before the binding is released.
        binding.leave.setOnClickListener(null)
        _binding = null
    }
}
