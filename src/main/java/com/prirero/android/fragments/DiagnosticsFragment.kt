/*
 * Shows a diagnostics screen: the inflated layout is handed to a DiagnosticsView built in
 * onCreateView, which is bound once the activity exists. Both the toolbar's navigation button and
 * the system back button lead to removeSelf, which takes the fragment off the activity's support
 * fragment manager through a FragmentRemover.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import com.prirero.android.R
import o.DiagnosticsView
import o.FragmentRemover

class DiagnosticsFragment : CoreFragment() {

    protected var mView: DiagnosticsView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mView!!.bind()

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so later
        // back presses no longer reach this fragment.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    removeSelf()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.inflateFragmentView(inflater, container, R.layout.fragment_diagnostic)

        mView = DiagnosticsView(this, view)

        return mView!!.rootView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the base class has not set up a toolbar by this point.
        toolbar!!.setNavigationOnClickListener { removeSelf() }
    }

    override fun onResume() {
        super.onResume()
        mView!!
        DiagnosticsView.onResumed()
    }

    fun removeSelf() {
        // The listener is cleared before removal so the toolbar stops calling back into this
        // fragment.
        toolbar!!.setNavigationOnClickListener(null)

        val fm: FragmentManager = requireActivity().supportFragmentManager
        val fragRemover = FragmentRemover(fm)
        fragRemover.forFragment(this).remove()
    }
}
