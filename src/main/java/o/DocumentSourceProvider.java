package o;

/** Provides objects relating to one document, such as its image source. */
public interface DocumentSourceProvider {

    /** Provides image sources for a document */
    ImageDocumentSource getImageDocumentSource();

    /** Provides the document. */
    ExperimentalTime getDocument();
}
