/*
 * Carries a listener, an added flag and a signature captured at construction. run logs a debug
 * line under the PSPDFKit.SignaturePickerFragment tag only when added is true, and then in either
 * case hands the signature to the listener's onSignaturePicked.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignaturePickedNotifier implements RunAction {
    private SignaturePickerFragment.findIgnoreUnknownProperties listener;
    private boolean added;
    private Signature signature;

    public SignaturePickedNotifier(final SignaturePickerFragment.findIgnoreUnknownProperties listener, final boolean added, final Signature signature) {
        this.listener = listener;
        this.added = added;
        this.signature = signature;
    }

    @Override
    public final void run() {
        final SignaturePickerFragment.findIgnoreUnknownProperties listener = this.listener;
        final boolean added = this.added;
        final Signature signature = this.signature;
        if (added) {
            PdfLog.d("PSPDFKit.SignaturePickerFragment", "Successfully added signature to the signature storage: " + signature);
        }
        listener.onSignaturePicked(signature);
    }
}
