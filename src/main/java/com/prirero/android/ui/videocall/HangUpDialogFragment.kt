/*
 * Confirmation dialog for leaving a video call, with texts filled from translation keys. On
 * confirm it marks the current session record inactive, starts stopping the session in a
 * coroutine, and finishes the host activity's task. The other button only dismisses. The view
 * binding exists only between onViewCreated and onDestroyView.
 */
package com.prirero.android.ui.videocall

import o.Injection
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallHangUpBinding
import kotlinx.coroutines.launch
import o.SessionHolder
import o.VideoCallActivity

class HangUpDialogFragment : DialogFragment(R.layout.dialog_video_call_hang_up) {

    private var _binding: DialogVideoCallHangUpBinding? = null
    /**
     * checkNotNull throws IllegalStateException if the binding is used before onViewCreated or
     * after onDestroyView nulls it.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallHangUpBinding.bind(view)
        val strings = Injection.trHelper()

        binding.run {
            title.text = strings.translate("video_calls.dismiss.title")
            subtitle.text = strings.translate("video_calls.dismiss.message")
            hangUp.text = strings.translate("video_calls.dismiss.confirm_action")
            stay.text = strings.translate("video_calls.dismiss.cancel_action")

            // Acts only when hosted by VideoCallActivity; under any other host the click does
            // nothing.
            hangUp.setOnClickListener {
                (activity as? VideoCallActivity)?.run {
                    // Deactivate the session, notify asynchronously, then close the call screen.
                    val session = SessionHolder.current()?.record
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                    session.active = false
                    val criteria = Injection.criteria
                    // The stop call runs on the injected scope and dispatcher, so
                    // finishAndRemoveTask below does not wait for it to complete.
                    criteria.scope.launch(criteria.dispatcher) {
                        criteria.sessionModel.stopSession(criteria)
                    }
                    finishAndRemoveTask()
                }
            }

            stay.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // The dialog is 75% of the screen width, for example 810 px on a 1080 px display, and
            // its height wraps its content.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are detached while the binding still exists, just before it is released.
        binding.run {
            hangUp.setOnClickListener(null)
            stay.setOnClickListener(null)
        }
        _binding = null
    }
}
