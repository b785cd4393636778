/*
 * Shows a full-screen screen before a video call starts, where the user chooses whether to start
 * with camera and microphone, sees a front-camera preview, and then joins. The session and
 * conversation ids come from the arguments built by dialogArgs or from saved state, and are
 * written back on save. The camera and mute buttons use their selected state as the on/off choice.
 * When a permission is missing, a click can show a rationale dialog before the system request, and
 * that request's callback sets the buttons and, for the camera, starts CameraX. Join passes both
 * selected states to the coordinator's callback, which navigates to the call fragment.
 */
package com.prirero.android.ui.videocall

import o.Injection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallOnboardingBinding
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.EventRepository
import com.google.common.util.concurrent.ListenableFuture
import o.DialogBuilder
import o.PermissionPrompts
import app.PermissionUtils.internetCameraAudioPermissions as REQUIRED_CAMERA_PERMISSIONS
import app.PermissionUtils.internetAudioPermissions as REQUIRED_MICROPHONE_PERMISSIONS
import app.PermissionUtils.hasPermissions as hasRequiredPermissions
import o.VideoCallCoordinator
import app.ViewUtils.makeGone
import app.ViewUtils.show as makeVisible
import o.getInitials
import o.setVisibleOrGone

/**
 * Both dependencies have defaults, so Kotlin also generates a no-argument constructor, which the
 * framework uses when it recreates the fragment.
 */
class OnBoardingDialogFragment(
    private val repository: EventRepository = Injection.eventRepository(),
    private val videoCallCoordinator: VideoCallCoordinator = Injection.videoCallCoordinator(),
) : DialogFragment(R.layout.dialog_video_call_onboarding) {

    companion object {

        /**
         * Builds the arguments that onCreate reads, so the key strings must match those in
         * onCreate and onSaveInstanceState. sessionId may be null, but onCreate requires
         * conversationId.
         */
        @JvmStatic
        fun dialogArgs(sessionId: String?, conversationId: String): Bundle =
            bundleOf(
                "VideoCallActivity.SESSION_ID_KEY" to sessionId,
                "VideoCallActivity.CONVERSATION_ID_KEY" to conversationId
            )
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView. Reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: DialogVideoCallOnboardingBinding? = null
    private val binding: DialogVideoCallOnboardingBinding
        get() = _binding!!

    /**
     * Non-null only after setupCamera runs. onStart reads null as "camera not set up yet", and
     * onDestroyView resets it so the setup happens again for a new view.
     */
    private var _cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
        get() = _cameraProviderFuture!!

    private var _permissionsRequest: ActivityResultLauncher<Array<String>>? = null
    private val permissionsRequest
        get() = _permissionsRequest!!

    private var sessionId: String? = null
    private lateinit var conversationId: String

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is created. If any requested permission is denied, a toast is shown
     * and the buttons are left as they are. Otherwise both buttons are switched on and the preview
     * starts. An empty result map skips the check and takes the same path as a grant.
     */
    private val cameraPermissionRequest: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.isNotEmpty()) {
            // The labelled return leaves the whole callback at the first denied entry, not just
            // this loop iteration, so the code below never runs after a denial.
            results.entries.forEach { result ->
                if (!(result.value)) {
                    Toast.makeText(
                        requireActivity(),
                        Injection.trHelper().translate("general.camera_no_access.error_message"),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@registerForActivityResult
                }
            }
        }
        makeGone(binding.noVideoPlaceholder)
        binding.fabDisableCamera.isSelected = true
        binding.fabMute.isSelected = true
        setupCamera()
    }

    /**
     * Works like the camera callback, but a full grant only switches the mute button on. The
     * camera state and the placeholder are not touched.
     */
    private val microphonePermissionRequest: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.isNotEmpty()) {
            results.entries.forEach { result ->
                if (!(result.value)) {
                    Toast.makeText(
                        requireActivity(),
                        Injection.trHelper().translate("general.microphone_no_access.error_message"),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@registerForActivityResult
                }
            }
        }
        binding.fabMute.isSelected = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the arguments, so values kept across recreation win over
        // the originally supplied ones.
        sessionId = savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY")
            ?: arguments?.getString("VideoCallActivity.SESSION_ID_KEY")
        // Throws if neither the saved state nor the arguments hold a conversation id.
        conversationId = savedInstanceState?.getString("VideoCallActivity.CONVERSATION_ID_KEY")
            ?: arguments!!.getString("VideoCallActivity.CONVERSATION_ID_KEY")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallOnboardingBinding.bind(view)
        val binding = this.binding

        // The callback ignores the results it receives and checks the permissions currently held,
        // in this order. The camera set switches both buttons on and starts the preview. The
        // microphone set alone leaves video off and shows the placeholder. Otherwise both buttons
        // are switched off.
        _permissionsRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            when {
                hasRequiredPermissions(*REQUIRED_CAMERA_PERMISSIONS) -> {
                    makeGone(binding.noVideoPlaceholder)
                    binding.fabDisableCamera.isSelected = true
                    binding.fabMute.isSelected = true
                    setupCamera()
                }

                hasRequiredPermissions(*REQUIRED_MICROPHONE_PERMISSIONS) -> {
                    makeVisible(binding.noVideoPlaceholder)
                    binding.fabMute.isSelected = true
                    binding.fabDisableCamera.isSelected = false
                }

                else -> {
                    makeVisible(binding.noVideoPlaceholder)
                    binding.fabDisableCamera.isSelected = false
                    binding.fabMute.isSelected = false
                }
            }
        }
        val localization = Injection.trHelper()
        binding.title.text = localization.translate("video_calls.onboard.title")
        binding.subtitle.text = localization.translate("video_calls.onboard.intro")
        binding.join.text = localization.translate("video_calls.actions.join")
        // Finishes the hosting activity rather than only dismissing this dialog.
        binding.close.setOnClickListener { activity?.finishAfterTransition() }
        binding.join.setOnClickListener {
            videoCallCoordinator.join(
                sessionId,
                conversationId
            ) { args ->
                args.putBoolean("VideoCallFragment.START_WITH_VIDEO", binding.fabDisableCamera.isSelected)
                args.putBoolean("VideoCallFragment.START_WITH_AUDIO", binding.fabMute.isSelected)

                findNavController().navigate(R.id.to_fragment_video_call, args, null)
            }
        }
        // With the permission held, a click flips the button. Without it, the click only starts
        // the request, and a grant then switches the button on.
        binding.fabMute.setOnClickListener {
            if (hasRequiredPermissions(*REQUIRED_MICROPHONE_PERMISSIONS)) {
                toggleButton(it)
            } else {
                requestMicrophonePermission()
            }
        }
        binding.fabDisableCamera.setOnClickListener {
            if (hasRequiredPermissions(*REQUIRED_CAMERA_PERMISSIONS)) {
                toggleButton(it)
                // The initials placeholder is shown exactly while the camera button is off.
                binding.noVideoPlaceholder.setVisibleOrGone(!(it.isSelected))
            } else {
                requestCameraPermission()
            }
        }

        // Without an event, the placeholder keeps whatever text the layout gives it.
        if (repository.event != null) {
            binding.noVideoPlaceholder.text = repository.event!!.representationName.toString().getInitials()
        }
    }

    private fun requestMicrophonePermission() {
        // If the rationale dialog is shown, the launch waits for its Continue button, and Cancel
        // requests nothing. Otherwise the request is launched straight away.
        if (showPrePermissionRequestDialog(
                REQUIRED_MICROPHONE_PERMISSIONS,
                PermissionPrompts.Permission.Microphone.title(),
                PermissionPrompts.Permission.Microphone.rationale()
            ) {
                microphonePermissionRequest.launch(REQUIRED_MICROPHONE_PERMISSIONS, null)
            }
        ) return
        microphonePermissionRequest.launch(REQUIRED_MICROPHONE_PERMISSIONS, null)
    }

    private fun requestCameraPermission() {
        if (showPrePermissionRequestDialog(
                REQUIRED_CAMERA_PERMISSIONS,
                PermissionPrompts.Permission.Camera.title(),
                PermissionPrompts.Permission.Camera.rationale()
            ) {
                cameraPermissionRequest.launch(REQUIRED_CAMERA_PERMISSIONS, null)
            }
        ) return
        cameraPermissionRequest.launch(REQUIRED_CAMERA_PERMISSIONS, null)
    }

    // Returns true when an explanatory dialog was shown instead of requesting the permissions directly.
    private fun showPrePermissionRequestDialog(permissions: Array<String>, title: String, rationale: String, onAllow: () -> Unit): Boolean {
        // The rationale dialog appears only when the prompt is enabled and at least one of the
        // given permissions is not held.
        if (PermissionPrompts.isPrePermissionDialogEnabled() && hasRequiredPermissions(*permissions).not()) {
            DialogBuilder(
                requireContext(),
                R.style.CustomDialogTheme
            )
                .setTitle(title)
                .setPositiveButton(
                    Injection.trHelper().translate("general.continue"),
                    { _, _ -> onAllow() }
                )
                .setNegativeButton(
                    Injection.trHelper().translate("general.cancel"),
                    null
                )
                .setMessage(rationale)
                .create()
                .show()
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->           // resize dialog
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
        // Runs on start until the camera is set up, so a return to the dialog keeps the user's
        // audio and video choices. If the camera permission is already held and no explanatory
        // dialog applies, the launcher returns granted results, and that is what starts the preview.
        if (_cameraProviderFuture == null) requestCameraPermission()
    }

    internal fun setupCamera() {
        // The future is stored before its listener runs, so an onStart that comes in between
        // already treats the camera as set up and does not request the permission again.
        val future = ProcessCameraProvider.getInstance(requireContext())
        _cameraProviderFuture = future
        future.addListener(
            {
                // The provider can complete after onDestroyView, and binding the preview then
                // would throw on the null binding.
                if (_binding == null) return@addListener
                val cameraProvider = future.get()
                bindPreview(cameraProvider)
            },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * Binds a front-facing preview into the layout's preview view. Calling unbindAll first means a
     * repeated call replaces the earlier binding instead of adding a second one. The camera is
     * tied to the fragment's own lifecycle, so it stops and starts with the fragment rather than
     * with the view.
     */
    fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()

        preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)

        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(
            this,
            cameraSelector,
            preview
        )
    }

    /**
     * Flips the view's selected state, for example false becomes true.
     */
    private fun toggleButton(view: View) {
        view.isSelected = view.isSelected.not()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both ids are written under the same keys onCreate reads first, so recreation keeps them
        // even if the arguments would differ.
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putString("VideoCallActivity.CONVERSATION_ID_KEY", conversationId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared while the binding is still set, and only then is it nulled.
        binding.close.setOnClickListener(null)
        binding.join.setOnClickListener(null)
        binding.fabDisableCamera.setOnClickListener(null)
        binding.fabMute.setOnClickListener(null)
        _binding = null
        // Resetting the future makes the next onStart after the view is recreated request the
        // camera permission and set up the preview again.
        _cameraProviderFuture = null
        // Unregisters the launcher created in onViewCreated, so each new view registers its own.
        permissionsRequest.unregister()
        _permissionsRequest = null
    }
}
