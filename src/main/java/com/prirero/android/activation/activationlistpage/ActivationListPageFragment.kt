/*
 * Shows a page of activation choices as a vertical list of buttons. The presenter is built in
 * onCreate. onCreateView binds the views and then calls presenter.load(), so that addButton, the
 * view callback that appends one MaterialButton per choice to activationListButton, finds its
 * container ready. Each click hands that button's activationType and activationPageIndex back to
 * the presenter.
 */
package com.prirero.android.activation.activationlistpage

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import activation.ActivationContract
import activation.DefaultActivationPresenter

class ActivationListPageFragment : ActivationPageFragment(), ActivationContract.ActivationView {

    private lateinit var activationListButton: LinearLayout
    private lateinit var presenter: ActivationContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = DefaultActivationPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activation_list_page, null)
        activationListButton = view.findViewById(R.id.activationListButton)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        // This must follow the findViewById calls, because an addButton call during load would
        // otherwise read the uninitialized lateinit container and throw.
        presenter.load()
        return view
    }

    override fun addButton(label: String?, activationType: String, activationPageIndex: Int) {
        val button = MaterialButton(requireContext())
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        // 30dp bottom margin between buttons
        val margin = Resources.getSystem().displayMetrics.density * 30
        // The 30dp margin is converted to pixels with the system display density, so a density of
        // 2.0 gives 60 px, and toInt truncates any fraction.
        params.setMargins(0, 0, 0, margin.toInt())
        button.layoutParams = params
        button.setTextColor(Color.WHITE)
        button.textSize = 16f
        button.isAllCaps = false
        // A null label still gives a visible button, showing this placeholder text.
        button.text = label ?: "NULL TITLE!"
        button.isSingleLine = true
        // These padding values are raw pixels, not dp.
        button.setPadding(16, 0, 16, 0)
        button.backgroundTintList = tintColorStateList
        addButtonListener(button, activationType, activationPageIndex)
        activationListButton.addView(button)
    }

    private fun addButtonListener(button: Button, activationType: String, activationPageIndex: Int) {
        button.setOnClickListener {
            // The lambda captures this button's own type and index, so each button reports its own
            // pair.
            presenter.onButtonClicked(activationType, activationPageIndex)
        }
    }
}
