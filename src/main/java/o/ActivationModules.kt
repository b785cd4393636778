/*
 * Builds the activation, password and account data models lazily and hands out one shared instance
 * of each through static accessors. Each model is constructed on the first call to its accessor,
 * from a freshly created network or repository source.
 */
package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource
import o.TplInvitationRepository as ActivationSource

object ActivationModules {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still construct one
     * ActivationDataModel, backed by a TplInvitationRepository through the ActivationSource alias.
     */
    private val activationDataModelLazy = lazy { ActivationDataModel(ActivationSource()) }
    private val passwordDataModelLazy = lazy { PasswordDataModel(PasswordNetworkDataSource()) }
    private val accountDataModelLazy = lazy { AccountDataModel<AccountDataSource>(AccountNetworkDataSource()) }

    @JvmStatic
    fun activationDataModel(): ActivationDataModel = activationDataModelLazy.value

    @JvmStatic
    fun passwordDataModel(): PasswordDataModel<out PasswordNetworkDataSource> = passwordDataModelLazy.value

    @JvmStatic
    fun accountDataModel(): AccountDataModel<out AccountDataSource> = accountDataModelLazy.value
}
