/*
 * Composables that host a PDF UI fragment inside a FragmentContainerView and keep the page held by
 * a DocumentSource in sync in both directions. The Uri overload builds a default configuration,
 * wraps it in a saveable DocumentSource and passes it on. The DocumentSource overload builds the
 * fragment, commits it into the container after composition and pushes the state's page into the
 * fragment on each update. Once the fragment is started, it registers a listener that writes page
 * changes back into that state.
 */
package com.pspdfkit.jetpack.compose

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import com.pspdfkit.R
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PdfUiFragmentBuilder
import common.DocumentSource
import common.PageChangeDocumentListener
import kotlinx.coroutines.launch

@Composable
public fun DocumentView(
    uri: Uri,
    modifier: Modifier = Modifier,
) {
    val configuration = PdfActivityConfiguration.Builder(LocalContext.current).build()
    DocumentView(
        document = rememberSaveable(uri, configuration, saver = DocumentSource.Saver) {
            DocumentSource(
                uri = uri,
                configuration = configuration
            )
        },
        modifier = modifier
    )
}

public fun PdfFragment.addPageChangedListener(onPageChanged: (Int) -> Unit) {
    addDocumentListener(PageChangeDocumentListener(onPageChanged))
}

@Composable
public fun DocumentView(
    document: DocumentSource,
    modifier: Modifier = Modifier,
) {
    // A FragmentActivity is required because its supportFragmentManager commits the fragment
    // below.
    val context = LocalContext.current as? FragmentActivity ?: throw NonFragmentActivityException()
    val pdfFragment = remember(document.uri, document.configuration) {
        PdfUiFragmentBuilder.fromUri(context, document.uri)
            .configuration(document.configuration)
            .build()
    }

    AndroidView(
        factory = {
            FragmentContainerView(it).apply {
                // This id must match the container id passed to replace, or the transaction has no
                // view to attach to.
                id = R.id.pspdf__compose_fragment_container
            }
        },
        modifier = modifier,
        update = {
            // Only push the page once the fragment has been created.
            if (pdfFragment.lifecycle.currentState >= Lifecycle.State.CREATED) {
                val pageIndex = document.page.value
                pdfFragment.setPageIndex(pageIndex)
            }
        }
    )

    val coroutineScope = rememberCoroutineScope()

    // Keyed on pdfFragment, so a rebuilt fragment is committed again and replaces the previous one
    // in the same container.
    LaunchedEffect(pdfFragment) {
        context.supportFragmentManager.commit {
            replace(
                R.id.pspdf__compose_fragment_container,
                pdfFragment
            )
        }

        // Report page changes back to the document state once the fragment is started.
        pdfFragment.lifecycle.withStarted {
            // withStarted waits for STARTED before registering. Each reported page is written into
            // document.page, and update later feeds it back through setPageIndex.
            pdfFragment.requirePdfFragment().addPageChangedListener { page ->
                coroutineScope.launch {
                    document.page.value = page
                }
            }
        }
    }
}
