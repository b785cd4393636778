/*
 * Groups two MvpContract interfaces: a navigator that shows two fragments or a manual-login text
 * for an email, and a login-form screen.
 */
package o

import android.os.Bundle

internal interface ActivationRouter {

    interface ActivationNavigator : MvpContract.Navigator {
        fun showActivationEmailFragment(arguments: Bundle)
        fun showActivationAccountLoginFragment()
        fun displayLoginManuallyText(email: String)
    }

    interface LoginScreen : MvpContract.Screen {
        fun showLoginForm()
    }
}
