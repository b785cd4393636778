/*
 * Forwards every click to ClickTarget.handleClick with the target given at construction; the
 * clicked view is ignored.
 */
package o;

import android.view.View;

public final class AnnotationsClickListener implements View.OnClickListener {
    private ClickTarget companion;

    @Override
    public final void onClick(View view) {
        ClickTarget.handleClick(this.companion);
    }

    public AnnotationsClickListener(ClickTarget companion) {
        this.companion = companion;
    }
}
