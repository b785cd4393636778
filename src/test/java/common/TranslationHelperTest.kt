package common

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Texts come from the event's translations, then from the bundled res/raw/i18n.json, else the key. */
@RunWith(RobolectricTestRunner::class)
class TranslationHelperTest {

    @Test
    fun eventTranslationsOverBundledLabels() {
        val helper = TranslationHelper()
        helper.load(ApplicationProvider.getApplicationContext<android.app.Application>().resources)
        val key = "account.account_reset_password.confirm_password"
        assertEquals("Confirm password", helper.translate(key))

        helper.setTranslations(mapOf("en" to mapOf(key to "Repeat the password")))
        assertEquals("Repeat the password", helper.translate(key))

        assertEquals("no.such.key", helper.translate("no.such.key"))
        assertEquals("Fallback", helper.translate("no.such.key", "Fallback"))
        assertEquals("", helper.readString("no.such.key"))
    }
}
