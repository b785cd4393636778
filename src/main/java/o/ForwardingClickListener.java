/*
 * Passes every click to AnnotationsCompanion.handleClick with the companion stored at
 * construction, ignoring the clicked view.
 */
package o;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {
    private AnnotationsCompanion annotationsCompanion;

    @Override
    public final void onClick(View view) {
        AnnotationsCompanion.handleClick(this.annotationsCompanion);
    }

    public ForwardingClickListener(AnnotationsCompanion annotationsCompanion) {
        this.annotationsCompanion = annotationsCompanion;
    }
}
