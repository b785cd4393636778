/*
 * Shows a back-camera preview and scans QR codes from its frames, sending each decoded value to a
 * ScannerViewModel as a QrCodeScanned event. When the model's isScanSelected flow emits true, a
 * camera provider is fetched once and camera permission is requested, sometimes after an
 * explanatory dialog. A granted result binds a preview use case and an analysis use case to the
 * view lifecycle. Frames go through ML Kit on one background thread, and results are dropped while
 * a one-second cooldown, restarted by each state emission, is running.
 */
package com.prirero.android.modules.qrscanner

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.prirero.android.R
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import o.AppServices
import common.ErrorReporter
import app.PermissionUtils
import o.PrePermission
import o.QrCodeScanned
import o.ScannerViewModel

class ScannerCameraFragment : Fragment() {

    /**
     * Holds the latest cooldown job, which processImageProxy checks. Each startDelayJob call
     * replaces this reference without cancelling the previous job, so only the newest job is
     * checked.
     */
    private var delayJob: Job? = null
    private var viewModel: ScannerViewModel? = null

    /**
     * Must be called before onCreate for the screen check there to see the state. Without a model,
     * no state is observed and scanned codes are not sent anywhere.
     */
    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    /**
     * Launches a coroutine that only waits DELAY milliseconds. For example, an emission at t=0
     * makes every scan result before t=1000 ms be discarded.
     */
    private fun startDelayJob() {
        delayJob = lifecycle.coroutineScope.launch {
            delay(DELAY)
        }
    }
    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build()

    /**
     * The options limit this client to QR codes. It is closed in onDestroy, so it lasts as long as
     * this fragment instance.
     */
    private val barcodeScanner = BarcodeScanning.getClient(options)
    private var cameraProvider: ProcessCameraProvider? = null
    private var previewUseCase: Preview? = null
    private var analysisUseCase: ImageAnalysis? = null
    /**
     * A single thread, so frames are analysed one at a time. It is shut down in onDestroy.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()

    //This fragment would be always shown with BackCamera
    private val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

    companion object {
        private const val DELAY = 1000L
    }

    /**
     * When the dialog is shown, the launch waits for its Continue button; otherwise the system
     * request starts at once. If onCreate skipped registration, the launcher is null and nothing
     * happens.
     */
    private fun requestCameraPermission() {
        if (showPrePermissionRequestDialog()) return
        cameraPermissionRequest?.launch(Manifest.permission.CAMERA)
    }

    /**
     * Returns true only when it displayed the dialog. Cancel dismisses the dialog without a
     * request, so the camera stays unbound.
     */
    private fun showPrePermissionRequestDialog(): Boolean {
        // Only show if enabled and the camera permission is not granted yet
        if (PrePermission.isEnabled() &&
            PermissionUtils.isPermissionGranted(Manifest.permission.CAMERA).not()
        ) {
            AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                .setTitle(PrePermission.Text.title())
                .setMessage(PrePermission.Text.message())
                .setPositiveButton(AppServices.getTranslations().translate("general.continue")) { _, _ ->
                    cameraPermissionRequest?.launch(Manifest.permission.CAMERA)
                }
                .setNegativeButton(AppServices.getTranslations().translate("general.cancel"), null)
                .create()
                .show()
            return true
        }

        return false
    }

    /**
     * Null when onCreate returned early or after onDestroy.
     */
    private var cameraPermissionRequest: ActivityResultLauncher<String>? = null

    private var previewView: PreviewView? = null

    @SuppressLint("MissingPermission")
    fun prepareCameraProvider() {
        if (cameraProvider != null) {
            requestCameraPermission()
            return
        }

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            try {
                cameraProvider = cameraProviderFuture.get()
                if (cameraProvider != null) {
                    requestCameraPermission()
                }
            } catch (e: ExecutionException) {
                ErrorReporter.report("Unhandled exception", e)
            } catch (e: InterruptedException) {
                ErrorReporter.report("Unhandled exception", e)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screens are read once. Registration has to happen here because
        // registerForActivityResult must be called before the fragment is started.
        val screens = viewModel?.state?.value?.screens
        // The permission launcher is only needed when the scan screen is part of the flow
        if (screens != null && !screens.contains(ScannerScreen.Scan)) {
            return
        }
        // A grant binds both use cases; a denial shows a translated toast and leaves the camera
        // unbound.
        cameraPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                bindCameraUseCases()
            } else {
                Toast.makeText(activity, AppServices.getTranslations().translate("camera_nav.no_access"), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_scanner_camera, container, false)
        previewView = rootView.findViewById(R.id.cameraPreviewView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every state emission starts a short cooldown during which scanned codes are ignored
        viewModel?.state?.map { it.isLoading }
            ?.onEach {
                startDelayJob()
            }?.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
        // True starts or restarts the permission-and-bind path. False unbinds every use case,
        // which stops preview and analysis until the flow turns true again.
        viewModel?.isScanSelected?.onEach {
            if (it)
                prepareCameraProvider()
            else
                cameraProvider?.unbindAll()
        }?.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }

    override fun onResume() {
        super.onResume()
        // The screen is kept awake only while the fragment is resumed; onPause clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The executor and scanner released below belong to this instance and cannot be reused
        // afterwards.
        viewModel = null
        cameraPermissionRequest?.unregister()
        cameraPermissionRequest = null
        cameraExecutor.shutdown()
        barcodeScanner.close()
    }

    private fun bindCameraUseCases() {
        // Preview is bound before analysis. Each is bound separately to viewLifecycleOwner, so
        // both stop when the view is destroyed.
        bindPreviewUseCase()
        bindAnalysisUseCase()
    }

    private fun bindPreviewUseCase() {
        if (cameraProvider == null) {
            return
        }

        // Unbinding the earlier preview means a repeated grant replaces the use case instead of
        // adding another.
        if (previewUseCase != null && cameraProvider != null) {
            cameraProvider?.unbind(previewUseCase)
        }

        previewUseCase = Preview.Builder()
            .setTargetRotation(previewView?.display?.rotation ?: Surface.ROTATION_0)
            .build()
        previewView?.surfaceProvider?.let {
            previewUseCase?.setSurfaceProvider(it)
        }

        try {
            cameraProvider?.bindToLifecycle(viewLifecycleOwner, cameraSelector, previewUseCase)
        } catch (illegalStateException: IllegalStateException) {
            ErrorReporter.report(illegalStateException.message ?: "IllegalStateException")
        } catch (illegalArgumentException: IllegalArgumentException) {
            ErrorReporter.report(illegalArgumentException.message ?: "IllegalArgumentException")
        }
    }

    private fun bindAnalysisUseCase() {
        if (cameraProvider == null) {
            return
        }
        if (analysisUseCase != null) {
            cameraProvider?.unbind(analysisUseCase)
        }

        val builder = ImageAnalysis.Builder()
        // While the analyzer is busy, newer frames replace the waiting one, so only the latest
        // frame is kept.
        builder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        builder.setTargetRotation(previewView!!.display.rotation)
        analysisUseCase = builder.build()

        analysisUseCase?.setAnalyzer(cameraExecutor) { imageProxy: ImageProxy ->
            processImageProxy(barcodeScanner, imageProxy)
        }

        try {
            cameraProvider?.bindToLifecycle(viewLifecycleOwner, cameraSelector, analysisUseCase)
        } catch (illegalStateException: IllegalStateException) {
            ErrorReporter.report(illegalStateException.message ?: "IllegalStateException")
        } catch (illegalArgumentException: IllegalArgumentException) {
            ErrorReporter.report(illegalArgumentException.message ?: "IllegalArgumentException")
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun processImageProxy(barcodeScanner: BarcodeScanner, imageProxy: ImageProxy) {
        // The rotation is passed along so that ML Kit reads the frame upright.
        val inputImage = InputImage.fromMediaImage(imageProxy.image!!, imageProxy.imageInfo.rotationDegrees)
        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                if (delayJob?.isActive == true) return@addOnSuccessListener
                // Only the first detected barcode is used. A missing barcode or a null rawValue
                // sends nothing.
                val barcode = barcodes.firstOrNull()
                barcode?.rawValue?.let { code ->
                    viewModel?.sendEvent(QrCodeScanned(code))
                }
            }
            .addOnFailureListener {
                ErrorReporter.report(it.message ?: it.toString())
            }.addOnCompleteListener {
                // This listener runs after either success or failure. CameraX delivers no further
                // frames to the analyzer until the proxy is closed.
                imageProxy.close()
            }
    }
}
