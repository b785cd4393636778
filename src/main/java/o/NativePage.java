/*
 * Configures one presenter group passed in as an untyped object, using the hide listener, renderer
 * and PDF configuration captured at construction. apply sets the group's renderer, hands the
 * renderer and configuration to each of its presenters and gives each the listener. Finally it
 * passes the refresh method reference to the a method of the listener's presenterGroups field.
 */
package o;

import com.pspdfkit.configuration.PdfConfiguration;

public final class NativePage implements com.pspdfkit.internal.je.a {

    private final KPropertyDefaultImpls hideListener;

    private final ExperimentalTime renderer;

    private final PdfConfiguration configuration;

    public NativePage(final KPropertyDefaultImpls hideListener,
            final ExperimentalTime renderer, final PdfConfiguration configuration) {
        super();
        this.hideListener = hideListener;
        this.renderer = renderer;
        this.configuration = configuration;
    }

    @Override
    public void apply(Object object) {
        KPropertyDefaultImpls onHideListener = this.hideListener;
        ExperimentalTime annotationRenderer = this.renderer;
        PdfConfiguration configuration = this.configuration;
        // The cast throws ClassCastException for any argument that is not a PresenterGroup.
        final KPropertyDefaultImpls.PresenterGroup builder = (KPropertyDefaultImpls.PresenterGroup) object;
        com.pspdfkit.internal.ik.a(onHideListener, "onHideListener");
        builder.renderer = annotationRenderer;

        for (final com.pspdfkit.internal.di presenter : builder.presenters) {
            // The renderer is cast to ld here, so a renderer that is not an ld fails with
            // ClassCastException.
            presenter.a((com.pspdfkit.internal.ld) annotationRenderer, configuration);
            presenter.setOnHideListener(onHideListener);
        }

        onHideListener.presenterGroups.a(KPropertyDefaultImpls.PresenterGroup::refresh);
    }

}
