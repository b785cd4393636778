/*
 * Keeps a font callback and a commit listener, and receives an async result that onResult casts to
 * FontSelection.
 */
package app;

public final class FontSelectionListener implements AsyncResult.Listener {
    public final CommitListener commitListener;
    public final FontSelection.Callback fontCallback;

    public FontSelectionListener(FontSelection.Callback fontCallback, CommitListener commitListener) {
        this.fontCallback = fontCallback;
        this.commitListener = commitListener;
    }

    @Override
    public final void onResult(Object result) {
        // A non-null result of any other type throws ClassCastException here.
        FontSelection selection = (FontSelection) result;
    }
}
