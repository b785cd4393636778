package o;

/**
 * Callback that receives the document info after its changes are saved.
 */
public interface DocumentInfoSavedListener {
    void onDocumentInfoChangesSaved(DocumentInfo documentInfo);
}
