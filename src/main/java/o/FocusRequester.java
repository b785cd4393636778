/*
 * A Runnable that, when run, moves input focus to the findIgnoreUnknownProperties view held by the
 * given TextInputInspectorView.
 */
package o;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class FocusRequester implements Runnable {
    private TextInputInspectorView view;

    @Override
    public final void run() {
        view.findIgnoreUnknownProperties.requestFocus();
    }

    public FocusRequester(TextInputInspectorView textInputInspectorView) {
        this.view = textInputInspectorView;
    }
}
