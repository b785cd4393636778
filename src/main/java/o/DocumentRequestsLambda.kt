package o

import android.net.Uri

import com.pspdfkit.configuration.activity.PdfActivityConfiguration

class DocumentRequestsLambda(private val uri: Uri,
                             private val configuration: PdfActivityConfiguration,
                             index: Int) : () -> DocumentRequest {
    // The index given to the constructor is kept and used for every request.
    private val index: Int = index

    /**
     * Each call builds a new request from the same uri and configuration.
     */
    override fun invoke(): DocumentRequest {
        return DocumentRequest(uri, configuration, index)
    }
}
