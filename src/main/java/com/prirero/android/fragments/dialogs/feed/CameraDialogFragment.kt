/*
 * Shows a full-screen CameraX preview with photo and video use cases bound to the view's
 * lifecycle, and rebinds them whenever the lens is switched. The recording field is the shared
 * state: while it is set, a tap stops the video, and otherwise a tap takes a photo. Captured files
 * go to the app's cache directory. Their Uri reaches the callbacks only if
 * setCameraDialogCallbacks was called before the capture, and the dialog dismisses itself either
 * way.
 */
package com.prirero.android.fragments.dialogs.feed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.prirero.android.databinding.FragmentFeedCameraBinding
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The feed's camera: a tap on the capture button takes a photo; where the block takes videos, a
 * long press starts recording (up to the block's longest length) and the next tap stops it. The
 * stored file goes to the callbacks, and the dialog closes.
 */
class CameraDialogFragment : DialogFragment() {

    /**
     * When unset, capture results are dropped, but the dialog still closes.
     */
    private var callbacks: CameraDialogCallbacks? = null
    private var binding: FragmentFeedCameraBinding? = null
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Created once and rebound on each bindCamera, so a lens switch keeps the same capture
     * objects.
     */
    private val imageCapture = ImageCapture.Builder().build()
    private val videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
    /**
     * Set from a successful start until its Finalize event; it decides what a tap does and blocks
     * a second start.
     */
    private var recording: Recording? = null

    fun setCameraDialogCallbacks(callbacks: CameraDialogCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFeedCameraBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.btnAcceptPreview.visibility = View.GONE
        binding.btnRejectPreview.visibility = View.GONE
        binding.btnCapture.setOnClickListener { if (recording != null) recording?.stop() else takePhoto() }
        // Long press is wired only when a supported type starts with "video", for example
        // "video/mp4"; without the argument the list is empty and only photos can be taken.
        if (supportedTypes().any { it.startsWith("video") }) {
            binding.btnCapture.setOnLongClickListener { startRecording(); true }
        }
        binding.btnSwitchCameras.setOnClickListener {
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
            bindCamera()
        }
        bindCamera()
    }

    private fun supportedTypes(): List<String> =
        arguments?.getStringArrayList(ARG_SUPPORTED_TYPES).orEmpty()

    private fun bindCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main thread once the provider is ready, and does nothing if the
        // view was destroyed in the meantime.
        providerFuture.addListener({
            val previewView = binding?.previewView ?: return@addListener
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
            val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            providerFuture.get().run {
                // Unbinding first drops the previous lens's binding before the same use cases are
                // bound with the new selector.
                unbindAll()
                bindToLifecycle(viewLifecycleOwner, selector, preview, imageCapture, videoCapture)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Named from the current milliseconds, with the given extension, in the app's cache directory.
     */
    private fun newFile(extension: String) =
        File(requireContext().cacheDir, "feed_camera_${System.currentTimeMillis()}.$extension")

    private fun takePhoto() {
        val file = newFile("jpg")
        binding?.progressBar?.visibility = View.VISIBLE
        imageCapture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // savedUri can be null for file output, so the file's own Uri is used instead.
                    callbacks?.onPhotoTaken(output.savedUri ?: Uri.fromFile(file))
                    dismissAllowingStateLoss()
                }

                override fun onError(exception: ImageCaptureException) {
                    callbacks?.onImageNotPersisted()
                    dismissAllowingStateLoss()
                }
            })
    }

    private fun startRecording() {
        if (recording != null) return
        val file = newFile("mp4")
        // A missing argument reads as 0, which sets no limit; 30 becomes a 30000 ms duration
        // limit.
        val maxSeconds = arguments?.getInt(ARG_MAX_VIDEO_LENGTH) ?: 0
        val options = FileOutputOptions.Builder(file).apply {
            if (maxSeconds > 0) setDurationLimitMillis(TimeUnit.SECONDS.toMillis(maxSeconds.toLong()))
        }.build()
        // If preparing or starting throws, the failure is reported and recording stays null, so a
        // tap takes photos again.
        recording = try {
            videoCapture.output.prepareRecording(requireContext(), options)
                .start(ContextCompat.getMainExecutor(requireContext())) { event ->
                    if (event is VideoRecordEvent.Finalize) {
                        // Cleared first so that taps go back to taking photos.
                        recording = null
                        // Hitting the duration limit still keeps the file: with a 30 s limit, the
                        // Finalize at 30 s carries ERROR_DURATION_LIMIT_REACHED and is delivered
                        // as a taken video.
                        if (event.hasError() && event.error != VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED) {
                            callbacks?.onVideoNotPersisted()
                        } else {
                            callbacks?.onVideoTaken(Uri.fromFile(file))
                        }
                        dismissAllowingStateLoss()
                    }
                }
        } catch (e: Exception) {
            callbacks?.onVideoRecordingStartFailed()
            null
        }
    }

    override fun onDestroyView() {
        // Closing stops any recording still running when the view goes away.
        recording?.close()
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_MAX_VIDEO_LENGTH = "FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH"
        const val ARG_SUPPORTED_TYPES = "FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG"
    }
}
