package o;

import com.pspdfkit.signatures.Signature;

public interface SignatureListener {

  /**
   * Called if the user selected a signature.
   *
   * @param signature the user-selected signature object.
   */
  void onSignaturePicked(Signature signature);

  /**
   * Called when a signature was created.
   *
   * @param signature the created signature object.
   * @param showSignatureHint flag passed along with the created signature.
   */
  default void onSignatureCreated(Signature signature, boolean showSignatureHint) {}

  /**
   * Called when the UI data of a signature was collected.
   *
   * @param signature the signature the data belongs to.
   * @param signatureUiData the collected UI data.
   */
  default void onSignatureUiDataCollected(
      Signature signature, SignatureDrawingData signatureUiData) {}

  /** Called when the signature UI is dismissed. */
  void onDismiss();
}
