/*
 * Shows the user's QR code and avatar. Once the view exists, it collects QrViewModel.qrState in
 * the view lifecycle scope. Each emitted state has its code string encoded into a bitmap sized
 * from the root's shorter side, and its avatar URL loaded through ImageLoader. withViewModel has
 * to be called before onViewCreated, because a null viewModel makes the collector end at once.
 * Views are reachable only between onViewCreated and onDestroyView, so deferred work checks
 * _binding first.
 */
package com.prirero.android.modules.qrscanner

import common.AppLog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerQrBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.`initializeFrameBufferReleaseCallback$1`
import app.ImageLoader
import shared.QrBitmapEncoder
import shared.QrViewModel
import o.ViewNameProvider
import androidx.core.graphics.drawable.toBitmap as drawableToBitmap

class ScannerQrFragment : Fragment(R.layout.fragment_scanner_qr), ViewNameProvider {

    /**
     * Set in onViewCreated and cleared in onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentScannerQrBinding? = null
    private val binding get() = _binding!!

    private var viewModel: QrViewModel? = null

    override fun getViewName(): String = "scanner/qr"

    fun withViewModel(viewModel: QrViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerQrBinding.bind(view)

        // observe data
        val lifecycleScope = viewLifecycleOwner.lifecycle.coroutineScope
        // Both setters return early on null, so a state with a null code or URL leaves the
        // previously shown image in place.
        val observeQrState: suspend CoroutineScope.() -> Unit = {
            viewModel?.qrState?.collect { state ->
                setQrImage(state.qrCode)
                setQrAvatar(state.avatarUrl)
            }
        }
        // The collection is started through the scope's lifecycle-bound wrapper
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(
            block = `initializeFrameBufferReleaseCallback$1`(
                lifecycleScope,
                observeQrState as Function2<Any?, Any?, Any?>,
                null
            ) as suspend CoroutineScope.() -> Unit
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the posted runnable and the ImageLoader callbacks find _binding null and
        // skip their view updates.
        _binding = null
    }

    private fun setQrImage(qrCode: String?) {
        qrCode ?: return

        binding.qrContainer.apply {
            post {
                // The view may be gone by the time this runs; qrImageSize reads the binding.
                if (_binding == null) return@post
                // If encoding throws WriterException, the failure is logged and the container
                // keeps its previous bitmap and corner radius.
                try {
                    setImageBitmap(QrBitmapEncoder().encode(qrCode, BarcodeFormat.QR_CODE, qrImageSize))
                    cornerRadius = 50f
                } catch (e: WriterException) {
                    AppLog.error(e, "Failed encoding QR")
                }
            }
        }
    }

    private val qrImageSize: Int
        get() {
            val rootView = binding.root
            // Uses the smaller measured side: a 1080×1920 root gives 1080, and 1080 × 0.7 = 756
            // pixels; an unmeasured root gives 0.
            val imageSize = if (rootView.measuredHeight > rootView.measuredWidth) rootView.measuredWidth else rootView.measuredHeight
            return (imageSize * QR_SIZE_PERCENT).toInt()
        }

    private fun setQrAvatar(qrAvatarUrl: String?) {
        qrAvatarUrl ?: return
        ImageLoader.loadDrawable(
            targetUrl = qrAvatarUrl,
            context = requireContext(),
            listener = object : ImageLoader.LoadingListener {
                override fun onLoadingFailed(e: Exception) {
                    // A failed load hides the avatar, and a later successful load shows it again;
                    // the safe calls make both callbacks no-ops once the view is destroyed.
                    _binding?.qrAvatar?.visibility = View.GONE
                }

                override fun onLoadingComplete(drawable: Drawable) {
                    _binding?.qrAvatar?.apply {
                        visibility = View.VISIBLE
                        setImageBitmap(drawable.drawableToBitmap())
                        borderColor = Color.WHITE
                        borderWidth = 12f
                        isOval = true
                    }
                }
            }
        )
    }

    companion object {
        private const val QR_SIZE_PERCENT = 0.7F // Of smallest of height/width
    }
}
