/*
 * Builder that creates a PdfUiFragment for a list of document URIs, reusing the base builder's
 * configuration, passwords and argument Bundle. The overrides cast base results back to this type
 * so chained calls keep it, and createArguments adds the fragment tag under
 * "PSPDF.PdfFragmentTag".
 */
package o;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.ui.PdfUiFragment;

import java.util.List;

public final class PdfFragmentBuilder extends PdfBuilderBase {
    /**
     * Null means a plain PdfUiFragment is created; any subclass needs an accessible no-argument
     * constructor.
     */
    private Class<? extends PdfUiFragment> fragmentClass;
    private String fragmentTag = "PSPDFKit.Fragment";

    public PdfFragmentBuilder(Context context, List<Uri> list) {
        super(context, list, null);
    }

    public final PdfFragmentBuilder configure(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfFragmentBuilder) super.applyConfiguration(pdfActivityConfiguration);
    }

    @Override
    public final PdfBuilderBase applyConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfFragmentBuilder) super.applyConfiguration(pdfActivityConfiguration);
    }

    @Override
    protected final PdfBuilderBase self() {
        return this;
    }

    @Override
    public final PdfBuilderBase withPasswords(String[] strArr) {
        return (PdfFragmentBuilder) super.withPasswords(strArr);
    }

    public final PdfUiFragment createFragment() {
        if (this.fragmentClass == null) {
            this.fragmentClass = PdfUiFragment.class;
        }
        // A missing configuration defaults to one built from the context, and it is filled in
        // before the arguments are built.
        if (this.configuration == null) {
            this.configuration = new PdfActivityConfiguration.Builder(this.context).build();
        }
        try {
            // Any reflection or constructor failure is rethrown as an IllegalStateException that
            // keeps the cause.
            PdfUiFragment pdfUiFragment = (PdfUiFragment) this.fragmentClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            Bundle createArguments = super.createArguments();
            createArguments.putString("PSPDF.PdfFragmentTag", this.fragmentTag);
            pdfUiFragment.setArguments(createArguments);
            return pdfUiFragment;
        } catch (Exception e) {
            throw new IllegalStateException("Failed to instantiate PdfUiFragment.", e);
        }
    }

    @Override
    final Bundle createArguments() {
        Bundle createArguments = super.createArguments();
        createArguments.putString("PSPDF.PdfFragmentTag", this.fragmentTag);
        return createArguments;
    }
}
