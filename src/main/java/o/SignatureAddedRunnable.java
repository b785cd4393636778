/*
 * Deferred action that reports a signature to an ElectronicSignatureFragment listener, first
 * writing a PdfLog debug line when logSuccess is set; the listener is called either way.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignatureAddedRunnable implements Action {
    private ElectronicSignatureFragment.BuiltInFictitiousFunctionClassFactory listener;
    private boolean logSuccess;
    private Signature signature;

    @Override
    public final void run() {
        ElectronicSignatureFragment.BuiltInFictitiousFunctionClassFactory listener = this.listener;
        boolean logSuccess = this.logSuccess;
        Signature signature = this.signature;
        if (logSuccess) {
            // String.valueOf lets a null signature be logged as the text null instead of making
            // concat throw.
            PdfLog.d("PSPDFKit.ElectronicSignatureFragment", "Successfully added signature to the signature storage: ".concat(String.valueOf(signature)));
        }
        listener.onSignaturePicked(signature);
    }

    public SignatureAddedRunnable(ElectronicSignatureFragment.BuiltInFictitiousFunctionClassFactory listener, boolean logSuccess, Signature signature) {
        this.listener = listener;
        this.logSuccess = logSuccess;
        this.signature = signature;
    }
}
