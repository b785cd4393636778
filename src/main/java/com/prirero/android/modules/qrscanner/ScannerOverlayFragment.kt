package com.prirero.android.modules.qrscanner

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerAnimationBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.Injection
import o.ScannerViewModel

/**
 * The Scan tab: a window over the camera (which ScannerNavFragment shows behind the pager), whose
 * frame turns green or red with the last scan's result, with a spinner while the scan script runs.
 */
class ScannerOverlayFragment : Fragment(R.layout.fragment_scanner_animation) {

    private var viewModel: ScannerViewModel? = null

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentScannerAnimationBinding.bind(view)
        binding.scanningLabel.text = Injection.trHelper().translate("scanner_nav.scanning")
        val borders = listOf(binding.topQrBorder, binding.leftQrBorder, binding.rightQrBorder, binding.bottomQrBorder)
        viewModel?.state?.onEach { state ->
            binding.loadingGroup.isVisible = state.isLoading
            val color = when (state.borderColor) {
                BorderColor.Green -> Color.GREEN
                BorderColor.Red -> Color.RED
                BorderColor.None -> Color.WHITE
            }
            borders.forEach { it.setBackgroundColor(color) }
        }?.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
