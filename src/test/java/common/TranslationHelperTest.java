/*
 * Loads the bundled labels from the app's resources and checks the lookup order. An event
 * translation under "en" replaces a bundled label. An unknown key comes back as itself, as the
 * given fallback, or as an empty string through readString.
 */
package common;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Texts come from the event's translations, then from the bundled res/raw/i18n.json, else the key. */
@RunWith(RobolectricTestRunner.class)
public class TranslationHelperTest {

    @Test
    public void eventTranslationsOverBundledLabels() {
        TranslationHelper helper = new TranslationHelper();
        helper.load(RuntimeEnvironment.getApplication().getResources());
        String key = "account.account_reset_password.confirm_password";
        assertEquals("Confirm password", helper.translate(key));

        // The translations map is keyed first by language, then by text key.
        helper.setTranslations(Collections.singletonMap("en", Collections.singletonMap(key, "Repeat the password")));
        assertEquals("Repeat the password", helper.translate(key));

        assertEquals("no.such.key", helper.translate("no.such.key"));
        assertEquals("Fallback", helper.translate("no.such.key", "Fallback"));
        assertEquals("", helper.readString("no.such.key"));
    }
}
