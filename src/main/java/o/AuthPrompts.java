package o;

import android.hardware.fingerprint.FingerprintManager;

import androidx.fragment.app.FragmentManager;

public interface AuthPrompts  {

  interface Marker  {

  }

  /**
   * A prompt shown through a FragmentManager that can carry a fingerprint crypto object.
   */
  interface Prompt  {
    /**
     * Sets the fingerprint crypto object.
     */
    void setCryptoObject(FingerprintManager.CryptoObject cryptoObject);

    /**
     * Shows the prompt.
     */
    void show(FragmentManager fragmentManager);
  }
}
