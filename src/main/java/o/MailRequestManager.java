/*
 * A single MailRequestManager, reached through Holder.getInstance, holds the MailSettings it works
 * with, starting from MailSettings.DEFAULT. It builds the JSON payload of token, branding and
 * scheme from that config. It can also encrypt a MailMessage's string form with a public key and
 * encode it as Base64. Each helper logs its failure and returns null or an empty string instead of
 * throwing.
 */
package o;

import android.util.Base64;

import common.AppLog;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public final class MailRequestManager implements MailRequester {
    private static final String TAG = "MailRequestManager";
    public MailSettings config;

    private MailRequestManager() {
        this.config = MailSettings.DEFAULT;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    MailRequestManager(byte b) {
        this();
    }

    /**
     * Returns null when JSONException occurs, so callers must check before sending.
     */
    public final JSONObject createJson(String token) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("branding", this.config.getBranding());
            json.put("scheme", this.config.getScheme());
            return json;
        } catch (JSONException e) {
            AppLog.error(TAG, new java.lang.StringBuilder("createJson - ").append(e.toString()).toString());
            return null;
        }
    }

    /**
     * Any exception while parsing the key or encrypting yields an empty string, never null.
     * Base64.DEFAULT output contains line breaks.
     */
    public static String encryptMessage(MailMessage message, String publicKey) {
        try {
            PublicKey key = CryptoUtil.parsePublicKey(publicKey);
            return Base64.encodeToString(CryptoUtil.encrypt(message.toString(), key), Base64.DEFAULT);
        } catch (Exception e) {
            AppLog.warn(TAG, new java.lang.StringBuilder("encryptMessage: ").append(e.toString()).toString());
            return "";
        }
    }

    public static final class Holder {
        /**
         * Class initialisation creates INSTANCE once, on the first use of Holder.
         */
        private static final MailRequestManager INSTANCE = new MailRequestManager((byte) 0);

        public static MailRequestManager getInstance() {
            return INSTANCE;
        }
    }
}
