/*
 * Builds a vertical block of consent rows, one for each legal requirement, where each row holds a
 * tinted checkbox and a label. The label contains a tappable link. The entry point is
 * createPrireRoPolicyView. It walks the list and builds the outer layout, each row, the checkbox
 * and the label in that order. Toggling a checkbox writes isAccepted straight onto the requirement
 * object and then notifies the listener. Each label is rendered from the requirement's template,
 * and a clickable span is placed over its link text. Tapping that span calls openPolicyLink, which
 * opens either a PDF fragment or a policy dialog. The only state shared across rows is
 * checkBoxColor, which is resolved once at construction.
 */
package com.prirero.android.legalrequirements

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.policy.PolicyDialog
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.pdf.loading.PDFDocument
import com.prirero.android.utils.RenderValues
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import common.ErrorReporter
import common.TemplateRenderer

/**
 * The activity is the context for every view it creates and supplies the fragment manager for the
 * dialog. The listener is called on every checkbox state change.
 */
class PrireRoPolicyCreator(
    val activity: AppCompatActivity,
    private val prireRoPolicyCheckBoxListener: PrireRoPolicyCheckBoxListener
) {

    /**
     * Colors are kept as hex strings and are parsed with Color.parseColor each time they are used.
     */
    private val PRIRERO_POLICY_TEXT_COLOR = "#FF4A4A4A"
    private val PRIRERO_POLICY_TEXT_SIZE_SP = 12f
    private val PRIRERO_POLICY_LINK_COLOR = "#000000"
    private val PRIRERO_POLICY_FILLED_CHECKBOX_COLOR = "#fb4f15"
    private val PRIRERO_POLICY_BORDER_CHECKBOX_COLOR = "#FF9B9B9B"

    /**
     * Row margins are in dp and are converted to pixels with the system display density wherever
     * they are applied.
     */
    private val PRIRERO_POLICY_ROW_TOP_MARGIN_DP = 5
    private val PRIRERO_POLICY_ROW_BOTTOM_MARGIN_DP = 5

    /**
     * These are converted like the row margins. With the zero values set here, the outer layout
     * gets no margins.
     */
    private var PRIRERO_POLICY_RIGHT_MARGIN_DP = 0
    private var PRIRERO_POLICY_LEFT_MARGIN_DP = 0
    private var PRIRERO_POLICY_TOP_MARGIN_DP = 0
    private var PRIRERO_POLICY_BOTTOM_MARGIN_DP = 0

    private val themeHelper: ThemeHelper = ThemeHelper.instance
    /**
     * Property initializers and the init block run in declaration order. The app primary color is
     * therefore set first and may then be replaced by the themed color. If this value is null,
     * privacyCheckboxColor switches to its grey and orange fallback colors.
     */
    private var checkBoxColor: Int? = defaultCheckBoxColor()
    init {
        initCheckBoxColor()
    }

    /**
     * Reads the theme's activationScreens button background_color as text and parses it, using the
     * primary color when parsing falls back. Any exception is reported, and the primary color
     * assigned earlier is kept.
     */
    private fun initCheckBoxColor() {
        try {
            val themeConfig = ThemeHelper.instance
            val checkboxColorAsHex = themeConfig.defaultTheme
                .activationScreens
                .path("button")
                .path("background_color")
                .asText()
            checkBoxColor = themeHelper.parseColor(checkboxColorAsHex, defaultCheckBoxColor())
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * This runs during construction, which works because the activity constructor property is
     * already assigned by then.
     */
    private fun defaultCheckBoxColor(): Int {
        return ContextCompat.getColor(activity, R.color.app_primary_color)
    }

    /**
     * Returns a view for the caller to attach. An empty list yields an empty vertical layout. The
     * checkbox color comes from the value resolved at construction rather than being re-read for
     * each call.
     */
    fun createPrireRoPolicyView(
        legalRequirementList: ArrayList<LegalRequirement>,
    ): View {
        val prireRoPolicyLayout = createPolicyLayout()
        for ((position, legalRequirement) in legalRequirementList.withIndex()) {
            // Example: for three requirements, only position 2 gets isLastRow true and therefore
            // the larger bottom margin.
            val isLastRow = legalRequirementList.size - 1 == position
            val whiteBoxPrivacyRowLayout = createPolicyRowLayout(isLastRow)
            val checkBox: CheckBox = createPolicyCheckbox(legalRequirement, checkBoxColor)
            whiteBoxPrivacyRowLayout.addView(checkBox)

            val tv: TextView = createPolicyText(legalRequirement, checkBox)

            whiteBoxPrivacyRowLayout.addView(tv)

            prireRoPolicyLayout.addView(whiteBoxPrivacyRowLayout)
        }
        return prireRoPolicyLayout
    }


    private fun createPolicyLayout(): LinearLayout {
        val prireRoPolicyLayout = LinearLayout(activity)
        prireRoPolicyLayout.orientation = LinearLayout.VERTICAL
        prireRoPolicyLayout.id = R.id.spp_main_layout
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Example: at density 2.0, a 5 dp margin becomes 10 px. toInt truncates fractional pixels.
        layoutParams.setMargins(
            (PRIRERO_POLICY_LEFT_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
            (PRIRERO_POLICY_TOP_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
            (PRIRERO_POLICY_RIGHT_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
            (PRIRERO_POLICY_BOTTOM_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt()
        )


        prireRoPolicyLayout.layoutParams = layoutParams
        return prireRoPolicyLayout
    }

    private fun createPolicyRowLayout(isLastRow: Boolean): LinearLayout {
        val whiteBoxPrivacyRowLayout = LinearLayout(activity)
        whiteBoxPrivacyRowLayout.orientation = LinearLayout.HORIZONTAL

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The last row gets a 16 dp bottom margin instead of 5 dp. At density 3.0 that is 48 px
        // rather than 15 px.
        if (isLastRow) {
            layoutParams.setMargins(
                0,
                (PRIRERO_POLICY_ROW_TOP_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
                0,
                (16 * Resources.getSystem().displayMetrics.density).toInt()
            )
        } else {
            layoutParams.setMargins(
                0,
                (PRIRERO_POLICY_ROW_TOP_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt(),
                0,
                (PRIRERO_POLICY_ROW_BOTTOM_MARGIN_DP * Resources.getSystem().displayMetrics.density).toInt()
            )
        }
        whiteBoxPrivacyRowLayout.layoutParams = layoutParams
        return whiteBoxPrivacyRowLayout
    }

    private fun createPolicyCheckbox(
        legalRequirement: LegalRequirement,
        checkBoxColor: Int?,
    ): CheckBox {
        val checkBox = CheckBox(activity)
        checkBox.id = R.id.spp_checkbox
        val colorStateList = privacyCheckboxColor(checkBoxColor)
        checkBox.buttonTintList = colorStateList
        checkBox.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        checkBox.gravity = Gravity.CENTER_VERTICAL
        // The requirement is mutated in place before the listener runs, so the listener can read
        // the updated isAccepted values. Changing isChecked from code, as the label tap does, also
        // reaches this listener.
        checkBox.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            legalRequirement.isAccepted = isChecked
            prireRoPolicyCheckBoxListener.onPolicyCheckBoxClicked()
        }

        return checkBox
    }

    /**
     * ColorStateList uses the first state set that matches, in this order: disabled, enabled and
     * unchecked, enabled and checked. With a non-null color all three states share it. Otherwise
     * the box is grey until it is checked, then orange.
     */
    private fun privacyCheckboxColor(checkBoxColor: Int?): ColorStateList {
        val colorStates = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
        )
        val colors: IntArray = if (checkBoxColor != null) {
            intArrayOf(checkBoxColor, checkBoxColor, checkBoxColor)
        } else {
            intArrayOf(
                Color.parseColor(PRIRERO_POLICY_BORDER_CHECKBOX_COLOR),
                Color.parseColor(PRIRERO_POLICY_BORDER_CHECKBOX_COLOR),
                Color.parseColor(PRIRERO_POLICY_FILLED_CHECKBOX_COLOR)
            )
        }
        return ColorStateList(colorStates, colors)
    }

    private fun createPolicyText(
        legalRequirement: LegalRequirement,
        checkBox: CheckBox,
    ): TextView {
        val textView = TextView(activity)
        textView.id = R.id.spp_text_view
        // Adds 5 dp of horizontal padding between the checkbox and the text, with no vertical
        // padding.
        textView.setPadding(
            (5 * Resources.getSystem().displayMetrics.density).toInt(),
            (0 * Resources.getSystem().displayMetrics.density).toInt(),
            (5 * Resources.getSystem().displayMetrics.density).toInt(),
            0
        )
        val textColor = Color.parseColor(PRIRERO_POLICY_TEXT_COLOR)
        textView.setTextColor(textColor)
        textView.setLinkTextColor(Color.parseColor(PRIRERO_POLICY_LINK_COLOR))
        textView.textSize = PRIRERO_POLICY_TEXT_SIZE_SP
        val templateMustacheLabelLinkValue =
            preventMustacheTemplateHtmlEncoding(legalRequirement.label)
        val label = fillTemplateWithLinkValue(templateMustacheLabelLinkValue, legalRequirement.linkLabel)
        textView.text = label
        // The same rendered string is read aloud by accessibility services.
        textView.contentDescription = label
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.FILL
        textView.layoutParams = params
        textView.isClickable = true
        // Tapping the label toggles the checkbox, which in turn runs the checkbox listener.
        textView.setOnClickListener {
            checkBox.isChecked = !checkBox.isChecked
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        makeTextClickable(textView, legalRequirement)
        return textView
    }

    private fun preventMustacheTemplateHtmlEncoding(mustacheTemplate: String) =
        mustacheTemplate.replace("{{link}}", "{{{link}}}")

    private fun fillTemplateWithLinkValue(template: String, value: String): String {
        val renderValues: MutableMap<String, String> = HashMap()
        renderValues["link"] = value
        // A null render result becomes an empty label. The link text is then not found, and no
        // span is added.
        return TemplateRenderer.render(
            template,
            RenderValues(renderValues)
        ).orEmpty()
    }

    /**
     * The anonymous span routes taps on the link text to openPolicyLink for this row's
     * requirement.
     */
    private fun makeTextClickable(textView: TextView, legalRequirement: LegalRequirement) {
        makeLinkEventually(textView, legalRequirement.linkLabel, object : PolicyClickableSpan() {
            override fun onClick(widget: View) {
                openPolicyLink(legalRequirement)
            }
        })
    }

    private fun makeLinkEventually(textView: TextView, link: String, clickableSpan: ClickableSpan) {
        // The span is placed over the first occurrence of the link text only. If that text also
        // appears earlier in the label, the earlier occurrence becomes the link. If the text is
        // absent, the view keeps its plain text.
        val spannableString: Spannable = SpannableString(textView.text)
        val spannableStringTextAsString = textView.text.toString()
        val startIndex = spannableStringTextAsString.indexOf(link)
        if (startIndex == -1) return
        val linkSpanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        // With the exclusive flags, text inserted at either edge of the span is not part of the
        // link.
        spannableString.setSpan(clickableSpan, startIndex, startIndex + link.length, linkSpanFlag)
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Replacing the text with the spannable version is what makes the span visible and
        // tappable.
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }
    /**
     * Called by the link span and public so other code can open a requirement's link directly.
     */
    fun openPolicyLink(legalRequirement: LegalRequirement) {
        val legalRequirementLink = legalRequirement.link
        // The ".pdf" check is case-sensitive. A PDF link opens in the PDF fragment only when the
        // activity is a PrireRoActivity with a navigator; otherwise the tap does nothing.
        if (legalRequirementLink != null && legalRequirementLink.endsWith(".pdf")) {
            val prireRoActivity = activity as? PrireRoActivity
            val fragmentNavigator = prireRoActivity?.fragmentNavigator
            if (fragmentNavigator != null) {
                val pdfDocument = PDFDocument(
                    legalRequirement.id,
                    legalRequirementLink,
                    legalRequirement.text
                )
                // The navigator replaces the fragment_pdf_loading destination with a bundle
                // describing the document: its id, its link and its text.
                val bundle = LoadPdfFragment.newBundleWithNavDoc(null, pdfDocument)
                fragmentNavigator.replace(R.id.fragment_pdf_loading, bundle, null)
            }
        } else {
            // Any link that is null or does not end with ".pdf" opens a dialog showing the link
            // label as title, the requirement text and the link.
            openPolicyDialog(
                legalRequirement.linkLabel,
                legalRequirement.text,
                legalRequirement.link
            )
        }
    }
    /**
     * PolicyDialog receives its content through these argument keys. It is shown under the tag
     * "policy_dialog" in the activity's support fragment manager.
     */
    private fun openPolicyDialog(title: String, text: String, url: String) {
        val dialog: PolicyDialog = PolicyDialog()
        val arg = Bundle()
        arg.putString("title_policy_arg", title)
        arg.putString("text_policy_arg", text)
        arg.putString("url_policy_arg", url)
        dialog.arguments = arg
        dialog.show(activity.supportFragmentManager, "policy_dialog")
    }


    /**
     * Receives no arguments, so implementers must read the accepted state from the requirement
     * objects they passed in.
     */
    interface PrireRoPolicyCheckBoxListener {
        fun onPolicyCheckBoxClicked()
    }

}
