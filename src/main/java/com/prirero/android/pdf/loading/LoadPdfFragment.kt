/*
 * Non-cancelable dialog that waits for a PDF file to load, then navigates to the PDF viewer.
 * Callers build its arguments with newBundleWithNavDoc, supplying a DocumentNavDoc, a PDFDocument,
 * or both. The view model factory turns these into a single PDFDocument. When the view model's
 * result emits a non-null file, the file is exposed through FileProvider and sent with the nav doc
 * to the to_fragment_pdf destination. The dialog dismisses itself after any emission.
 */
package com.prirero.android.pdf.loading

import o.PrireRoApplication
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.prirero.android.R
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.showpdf.ShowPdfFragment

import kotlin.jvm.JvmStatic

import common.PdfFileViewModel

class LoadPdfFragment : DialogFragment() {

    companion object {
        private const val NAV_DOG_ARG = "nav_doc_arg"
        private const val DIRECT_PDF_ARG = "direct_pdf_arg"

        @JvmStatic
        fun newBundleWithNavDoc(doc: DocumentNavDoc?): Bundle {
            return newBundleWithNavDoc(doc, null)
        }

        @JvmStatic
        fun newBundleWithNavDoc(doc: DocumentNavDoc?, pdfDocument: PDFDocument?): Bundle {
            // Rejecting a bundle with neither source means that when no nav doc is stored, a
            // direct PDF is, which the factory's directPdf!! depends on.
            if (doc == null && pdfDocument == null) {
                throw RuntimeException("No content!")
            }
            return Bundle().apply {
                putSerializable(NAV_DOG_ARG, doc)
                putParcelable(DIRECT_PDF_ARG, pdfDocument)
            }
        }
    }

    private val viewModel: PdfFileViewModel by viewModels {
        val doc = requireArguments().getSerializable(NAV_DOG_ARG) as? DocumentNavDoc
        val directPdf = requireArguments().getParcelable<PDFDocument>(DIRECT_PDF_ARG)
        // A nav doc takes precedence: when both are present, directPdf is ignored and a
        // PDFDocument is rebuilt from the nav doc's id, location, title and isNoCache.
        val pdfDocumentWrapper = if (doc != null) {
            PDFDocument(doc.id, doc.docLocation, doc.title, doc.isNoCache)
        } else {
            directPdf!!
        }
        PdfFileViewModel.Factory(pdfDocumentWrapper)
    }
    private var navDoc: DocumentNavDoc? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navDoc = requireArguments().getSerializable(NAV_DOG_ARG) as? DocumentNavDoc
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // dismiss call in the result observer.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_load_pdf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. A null file
        // skips navigation but still reaches dismiss.
        viewModel.result.observe(viewLifecycleOwner) { file ->
            file?.let {
                val navArgs = ShowPdfFragment.newBundleWithPdfFileUriAndNavDoc(
                    FileProvider.getUriForFile(PrireRoApplication.instance, "com.example.app.fileprovider", file),
                    navDoc
                )
                findNavController().navigate(R.id.to_fragment_pdf, navArgs)
            }
            dismiss()
        }
    }
}
