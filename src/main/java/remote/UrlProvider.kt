/*
 * Each function appends a fixed path to ApiEnvironment.getBaseUrl(), read again on every call, so
 * the address follows whatever base is current. A base ending in a slash would give a double slash
 * before the path. @JvmStatic lets Java callers use these as static methods.
 */
package remote

import core.ApiEnvironment

/** The account, password and invitation addresses of the directory service, under core.ApiEnvironment's base. */
object UrlProvider {
    @JvmStatic
    fun getCheckExistsUrl(): String = ApiEnvironment.getBaseUrl() + "/account/exists"

    @JvmStatic
    fun getSignInUrl(): String = ApiEnvironment.getBaseUrl() + "/account/signin"

    @JvmStatic
    fun getSignUpUrl(): String = ApiEnvironment.getBaseUrl() + "/account/signup"

    @JvmStatic
    fun getRevokeTokenUrl(): String = ApiEnvironment.getBaseUrl() + "/tokens/invitations/revoke"

    @JvmStatic
    fun getValidateTokenUrl(): String = ApiEnvironment.getBaseUrl() + "/tokens/invitations/validate"

    @JvmStatic
    fun passwordResetEndpoint(): String = ApiEnvironment.getBaseUrl() + "/account/password/reset"

    @JvmStatic
    fun changePasswordEndpoint(): String = ApiEnvironment.getBaseUrl() + "/account/password/change"

    @JvmStatic
    fun passwordStrengthEndpoint(): String = ApiEnvironment.getBaseUrl() + "/account/password/check"
}
