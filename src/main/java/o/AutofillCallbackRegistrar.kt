/*
 * Registers and unregisters a single shared callback object with the autofill manager a provider
 * exposes.
 */
package o

import android.view.View
import android.view.autofill.AutofillManager

/**
 * The same instance goes to both calls, so unregister removes exactly what register added.
 */
internal object AutofillCallbackRegistrar : AutofillManager.AutofillCallback() {
    fun register(provider: AutofillManagerProvider) = provider.autofillManager.registerCallback(this)
    fun unregister(provider: AutofillManagerProvider) = provider.autofillManager.unregisterCallback(this)
    override fun onAutofillEvent(view: View, virtualId: Int, event: Int) {
        super.onAutofillEvent(view, virtualId, event)
    }
}
