/*
 * Action that, when run with shouldSave true, hands the signature to the signature storage of the
 * saver's enclosing fragment. With shouldSave false, running it does nothing.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;

public final class SignatureSaveAction implements Action {

  private SignaturePickerFragment.findIgnoreUnknownProperties saver;
  private boolean shouldSave;
  private Signature signature;

  public SignatureSaveAction(
      SignaturePickerFragment.findIgnoreUnknownProperties saver,
      boolean shouldSave,
      Signature signature) {
    this.saver = saver;
    this.shouldSave = shouldSave;
    this.signature = signature;
  }

  @Override
  public final void run() throws Exception {
    if (shouldSave) {
      saver.this$0.getSignatureStorage().BuiltInFictitiousFunctionClassFactory(signature);
    }
  }
}
