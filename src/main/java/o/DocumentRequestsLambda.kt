package o

import android.net.Uri

import com.pspdfkit.configuration.activity.PdfActivityConfiguration

class DocumentRequestsLambda(private val uri: Uri,
                             private val configuration: PdfActivityConfiguration,
                             @Suppress("UNUSED_PARAMETER") index: Int) : () -> DocumentRequest {
    // The index given to the constructor is not kept; requests are always built with 0.
    private val index: Int = 0

    /**
     * Each call builds a new request from the same uri and configuration.
     */
    override fun invoke(): DocumentRequest {
        return DocumentRequest(uri, configuration, index)
    }
}
