/*
 * Holds a signature picker object and a list of signatures. When run, it passes the list to
 * findIgnoreUnknownProperties on the signature storage reached through the picker's this$0
 * reference. Any exception from that call propagates to whoever runs the task.
 */
package o;

import com.pspdfkit.ui.signatures.SignaturePickerFragment;

import java.util.List;

public final class SignatureSaveTask implements ThrowingRunnable {
    private SignaturePickerFragment.findIgnoreUnknownProperties picker;
    private List                   signatures;

    public final void run()
    throws Exception
    {
        SignaturePickerFragment.findIgnoreUnknownProperties picker = this.picker;
        List                                                signatures = this.signatures;

        picker.this$0.getSignatureStorage().findIgnoreUnknownProperties(signatures);
    }

    public SignatureSaveTask(SignaturePickerFragment.findIgnoreUnknownProperties picker,
                      List                                       signatures) {
        this.picker = picker;
        this.signatures = signatures;
    }
}
