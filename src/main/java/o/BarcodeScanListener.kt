/*
 * Sends camera frames to an ML Kit scanner limited to QR codes and reports the first decoded value
 * through onResult. Each frame's media image is wrapped with the frame's rotation and processed
 * asynchronously. When processing finishes, whether it succeeded or failed, the frame goes to
 * CompleteCallback. A result is forwarded only while the shared ScanState is not done and is
 * active.
 */
package o

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeScanListener(
    val color: ScanState,
    val onResult: (String) -> Unit
) : FrameAnalysis.Analyzer {

    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build()
    // A single scanner limited to QR codes is shared by every frame passed to analyze.
    private val scanner = BarcodeScanning.getClient(options)

    override fun analyze(imageProxy: CameraFrame) {

        val mediaImage = imageProxy.mediaImage()
        // A frame without a media image is skipped and is not passed to CompleteCallback.
        if (mediaImage != null) {
            val inputImage = InputImage.fromMediaImage(
                mediaImage,
                imageProxy.frameInfo().rotationDegrees()
            )

            scanner.process(inputImage)
                .addOnSuccessListener(SuccessCallback { barcodes: List<Barcode> ->
                    if (!color.isDone) {
                        if (color.isActive && barcodes.size > 0) {
                            val rawValue = barcodes.first().rawValue
                            // A QR code with no raw value is reported as an empty string.
                            onResult(rawValue ?: "")
                        }
                    }
                })
                .addOnFailureListener(FailureCallback())
                .addOnCompleteListener(CompleteCallback(imageProxy))
        }
    }
}
