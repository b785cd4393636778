package com.prirero.android.attributions

import android.content.Context
import android.text.TextUtils
import com.prirero.android.R
import com.prirero.android.attributions.data.BlackDuckLicenses
import com.prirero.android.attributions.data.Component
import com.prirero.android.utils.ObjectMapperFactory
import common.TranslationHelper

/**
 * The open-source notices of the app's components, from the licence report that ships with the app (res/raw/licenses):
 * the list first; a component shows its copyright, licences and notices; back returns to the list.
 */
class OpenSourcePresenterImpl(
    context: Context,
    private val view: OpenSourceContract.OpenSourceView
) : OpenSourceContract.OpenSourcePresenter {

    private val licenses: BlackDuckLicenses = context.resources.openRawResource(R.raw.licenses).use {
        ObjectMapperFactory.getMapper().readValue(it, BlackDuckLicenses::class.java)
    }
    private var showsDetail = false

    override fun viewReady() {
        view.displayToolbarTitle(TranslationHelper.getInstance().translate("activation.open_source_libraries"))
        view.initAdapter(licenses.componentLicenses)
        showList()
    }

    override fun fossItemClicked(item: Component) {
        val html = StringBuilder("<h3>").append(TextUtils.htmlEncode("${item.projectName} ${item.versionName}")).append("</h3>")
        licenses.componentCopyrightTexts.filter { it.components == item }.flatMap { it.copyrightTexts }
            .forEach { html.append("<p>").append(TextUtils.htmlEncode(it)).append("</p>") }
        licenses.licenseTexts.filter { item in it.components }.forEach {
            html.append("<h4>").append(TextUtils.htmlEncode(it.name)).append("</h4><pre>").append(TextUtils.htmlEncode(it.text)).append("</pre>")
        }
        licenses.componentNoticeTexts.filter { it.components == item }
            .forEach { html.append("<pre>").append(TextUtils.htmlEncode(it.noticeText)).append("</pre>") }
        showsDetail = true
        view.hideFossList()
        view.displayFossDetail(html.toString())
    }

    override fun closeButtonClicked() = view.dismissView()

    /** Back leaves a component's licences for the list, and the list for the app. */
    override fun backButtonClicked() = if (showsDetail) showList() else view.dismissView()

    private fun showList() {
        showsDetail = false
        view.hideFossDetail()
        view.displayFossList()
    }
}
