package common;

import android.widget.ImageView;

/** The buttons of R.layout.pdf_toolbar and the listener that their clicks go to. */
public class PdfToolbar {
    public final PdfToolbarActions.Listener listener;
    public ImageView searchButton;
    public ImageView gridButton;
    public ImageView annotateButton;
    public ImageView qaButton;
    public ImageView shareButton;

    public PdfToolbar(PdfToolbarActions.Listener listener) {
        this.listener = listener;
    }
}
