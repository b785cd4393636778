package o

import androidx.lifecycle.map
import com.prirero.android.R
import common.TranslationHelper

/**
 * The strength check of the pages that set a password: account/password/check scores it, the score is kept by
 * password and shown under the field.
 */
abstract class PasswordStrengthPresenter(private val passwordView: AccountCreateContract.PasswordStrengthView) {

    /** Keyed by the password text; a cached null score counts as a hit too. */
    internal val passwordStrengthCache = HashMap<String, Int?>()

    private val passwordStrengthObserver by lazy { PasswordStrengthObserver(this) }

    fun checkPasswordStrength(password: String) {
        // A cached hit answers at once and skips the request.
        if (passwordStrengthCache.containsKey(password)) {
            onPasswordStrength(passwordStrengthCache[password])
            return
        }
        ActivationModules.passwordDataModel()
            .checkPasswordStrength(password)
            .map { result -> password to result }
            .observe(passwordView.lifecycleOwner, passwordStrengthObserver)
    }

    /** 0 is low, 1 medium, 2 strong, any other value very strong. */
    fun onPasswordStrength(strength: Int?) = when (strength) {
        0 -> passwordView.displayPasswordDescription(translate("general.password_check.low"), R.color.password_strength_1)
        1 -> passwordView.displayPasswordDescription(translate("general.password_check.medium"), R.color.password_strength_2)
        2 -> passwordView.displayPasswordDescription(translate("general.password_check.strong"), R.color.password_strength_3)
        else -> passwordView.displayPasswordDescription(translate("general.password_check.very_strong"), R.color.password_strength_4)
    }

    fun translate(key: String): String = TranslationHelper.getInstance().translate(key)
}
