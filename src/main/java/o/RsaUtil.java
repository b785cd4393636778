/*
 * Parses a Base64 X.509 RSA public key and encrypts strings with it using OAEP padding with SHA-1
 * and MGF1. Both methods log each failure under one tag and rethrow it.
 */
package o;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtil {
    private static final String TAG = "RSAEncryptionUtil";

    public static PublicKey parsePublicKey(String str) throws Exception {
        try {
            // Flag 0 is Base64.DEFAULT.
            byte[] decode = Base64.decode(str, 0);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.log(TAG, e.toString());
            throw e;
        } catch (InvalidKeySpecException e2) {
            LogUtil.log(TAG, e2.toString());
            throw e2;
        }
    }

    public static byte[] encrypt(String str, PublicKey publicKey) throws Exception {
        try {
            Cipher instance = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, publicKey);
            // getBytes uses the platform default charset. With this padding the bytes must fit in
            // the key's byte size minus 42, or doFinal throws.
            return instance.doFinal(str.getBytes());
        } catch (Exception e) {
            LogUtil.log(TAG, e.getMessage());
            throw e;
        }
    }
}
