/*
 * Gives annotation inspectors a toggle over the shared inspector controller: a visible inspector
 * is hidden, a hidden one is shown, and only showing also passes the name
 * "show_annotation_inspector" to a call chain.
 */
package o;

import android.content.Context;

abstract class AnnotationInspectorBase extends BaseInspectorController implements AnnotationInspectorController {
    protected AnnotationInspectorBase(Context context, InspectorPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public void toggleInspector(boolean animated) {
        if (isInspectorVisible()) {
            hideInspector(animated);
        } else {
            showInspector(animated);
            // This runs after showInspector, with the animation flag already handled.
            com.pspdfkit.internal.uf.c().a("show_annotation_inspector").a();
        }
    }

    public boolean isAnnotationInspectorVisible() {
        return isInspectorVisible();
    }
}
