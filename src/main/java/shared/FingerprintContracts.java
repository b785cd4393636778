package shared;

import android.hardware.fingerprint.FingerprintManager;

import androidx.fragment.app.Fragment;

/** The app lock's fingerprint dialog and what it tells when a fingerprint matched. */
public interface FingerprintContracts {
    interface DialogCallback {
        Fragment getParentView();

        void setCryptoObject(FingerprintManager.CryptoObject cryptoObject);

        void hide();
    }

    interface UserActionListener {
        void onUnlocked();
    }
}
