package common;

import android.view.View;

/** A nav view that shows a document: the document's view stands in for it until the content is there. */
public interface DocumentNavView<D> {

    Document currentDocument();

    class Document {
        public View documentView;
    }
}
