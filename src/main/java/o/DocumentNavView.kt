package o

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment
import shared.BaseNavView

/**
 * The document screen: shows its progress while the document's PDF is fetched by LoadPdfFragment,
 * which then opens it in ShowPdfFragment.
 */
class DocumentNavView(fragment: DocumentNavFragment, doc: DocumentNavDoc, view: View) :
    BaseNavView<DocumentNavDoc, DocumentNavFragment>(fragment, doc, view) {

    private val holder = BaseNavView.ViewHolder(view)

    val contentView: View = view

    init {
        showProgress()
        // Navigates once the screen is in place, not while its view is being created.
        view.post {
            if (fragment.isAdded) {
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.fragment_pdf_loading, LoadPdfFragment.newBundleWithNavDoc(doc))
            }
        }
    }

    override fun getViewHolder(): BaseNavView.ViewHolder = holder
}
