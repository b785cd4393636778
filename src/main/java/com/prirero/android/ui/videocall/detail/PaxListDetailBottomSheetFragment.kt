/*
 * Shows the video call's participants in a bottom sheet, filling a divided list from the view
 * model's participants and closing on the close button or on the view model's close event. The
 * binding exists only from onCreateView to onDestroyView, and the observers are tied to the view's
 * lifecycle, so both end with the view. A close event dismisses the sheet and then asks the host
 * activity to enter picture-in-picture.
 */
package com.prirero.android.ui.videocall.detail

import o.Injection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallPaxListBinding
import o.PaxListAdapter
import o.PaxListViewModel
import o.PictureInPictureHost
import o.VideoCallCoordinator

class PaxListDetailBottomSheetFragment(private val coordinator: VideoCallCoordinator = Injection.videoCallCoordinator()) : BottomSheetDialogFragment() {

    private val viewModel by viewModels<PaxListViewModel>()

    private lateinit var adapter: PaxListAdapter

    private var _binding: DialogVideoCallPaxListBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding: DialogVideoCallPaxListBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialogVideoCallPaxListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter outlives recreated views, so a new view reuses the one built earlier.
        if (!this::adapter.isInitialized) {
            adapter = PaxListAdapter(viewModel)
        }
        binding.list.adapter = adapter

        if (binding.list.itemDecorationCount == 0) {
            val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // When the drawable can't be found, the divider keeps its default look.
                ContextCompat.getDrawable(requireContext(), R.drawable.divider_line_pax_list)?.let { setDrawable(it) }
            }
            binding.list.addItemDecoration(decoration)
        }

        binding.title.text = Injection.getStrings().localize("video_calls.labels.participants")
        binding.close.setOnClickListener {
            findNavController().popBackStack()
        }

        viewModel.participants.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.closeEvent.observe(viewLifecycleOwner) {
            dismiss()
            // Does nothing when the activity isn't a PictureInPictureHost.
            enterPictureInPicture()
        }
    }

    private fun enterPictureInPicture() {
        (activity as? PictureInPictureHost)?.enterPictureInPicture()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.close.setOnClickListener(null)
        // Drops the reference so the fragment keeps no destroyed view.
        _binding = null
    }
}
