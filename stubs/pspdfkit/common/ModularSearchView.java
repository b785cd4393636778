/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). The search panel: a query field; searching a page's text is the renderer's and is not done here. */
package common;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.PdfConfiguration;

public class ModularSearchView extends LinearLayout implements DocumentEventListener {
    private final EditText query;
    private SearchViewListener listener;
    private LoadedDocument document;

    public ModularSearchView(Context context) {
        super(context);
        query = new EditText(context);
        addView(query);
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public void setDocument(LoadedDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        query.setText("");
        if (listener != null) {
            listener.onSearchCleared();
        }
    }
}
