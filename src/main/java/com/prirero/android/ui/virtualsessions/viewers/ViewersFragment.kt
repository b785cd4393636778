/*
 * Shows the list for one live stream, identified by an id read from saved state or fragment
 * arguments. onCreate must run first: it fetches an activity-scoped view model keyed by that id,
 * which onViewCreated then hands to the adapter. The view model's questions LiveData drives the
 * screen: each emission chooses between the list and the empty view and feeds the adapter.
 */
package com.prirero.android.ui.virtualsessions.viewers

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.ey.eyvirtualevents.R
import com.prirero.android.databinding.FragmentWatchersBinding
import o.setVisibleOrGone

class ViewersFragment : Fragment(R.layout.fragment_watchers), ViewersListener {

    private lateinit var viewModel: ViewersViewModel

    private lateinit var adapter: ViewersAdapter
    private lateinit var binding: FragmentWatchersBinding
    /**
     * Falls back to an empty string when neither saved state nor arguments hold an id.
     */
    private lateinit var liveStreamId: String

    companion object {
        const val LIVE_STREAM_ID_KEY = "QnaFragment.LIVE_STREAM_ID_KEY"

        fun newInstance(liveStreamId: String): ViewersFragment {
            return ViewersFragment().apply {
                arguments =
                        bundleOf(LIVE_STREAM_ID_KEY to liveStreamId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before the arguments set by newInstance.
        val args = savedInstanceState?.getString(LIVE_STREAM_ID_KEY) ?: arguments?.getString(
                LIVE_STREAM_ID_KEY)
        liveStreamId = args ?: ""
        // Scoped to the activity under the key "viewers.<id>", so fragments for the same stream
        // share one view model and different streams get separate ones; for example, id 7 uses
        // "viewers.7".
        val vm = ViewModelProvider(this.requireActivity(),
                                   ViewersViewModel.Factory(liveStreamId),
        )
                .get("viewers.$liveStreamId", ViewersViewModel::class.java)
        this.viewModel = vm
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentWatchersBinding.bind(view)
        initUI()
        subscribe()
    }

    private fun initUI() {
        // The fragment can outlive its view, so a recreated view reuses the existing adapter.
        if (!::adapter.isInitialized) {
            adapter = ViewersAdapter(viewModel)
        }
        binding.recyclerView.adapter = adapter
        // Adds the divider only when none is present, so repeated setup does not stack dividers.
        // If the drawable lookup returns null, the default divider stays.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                    DividerItemDecoration(requireContext(),
                                          DividerItemDecoration.VERTICAL
                    ).apply {
                        ContextCompat.getDrawable(requireContext(), R.drawable.divider_line_agenda)
                                ?.let { dr -> setDrawable(dr) }
                    }
            )
        }
    }

    private fun subscribe() {

        // Tied to the view lifecycle, so updates stop once the binding's view is destroyed. An
        // empty list hides the list and shows the empty view.
        viewModel.questions.observe(
                this.viewLifecycleOwner,
                { questions ->
                    binding.recyclerView.setVisibleOrGone(questions.isNotEmpty())
                    binding.emptyView.setVisibleOrGone(questions.isEmpty())
                    adapter.submitList(questions)
                }
        )
    }
}
