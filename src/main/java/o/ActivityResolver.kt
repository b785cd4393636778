/*
 * Finds an E for composable code. It reads a composition-local first, and if that holds null it
 * gets the composition's Context and unwraps its ContextWrapper chain until it meets an E or a
 * context that is not a wrapper.
 */
package o

import android.content.Context
import android.content.ContextWrapper

/**
 * Helpers to scan for the hosted [E] based on what's provided
 * through the context in the composition
 */
public object ActivityResolver {

    private val activityLocal: c3<E?> =
        getCalls(bj, { null })

    @JvmStatic
    public fun resolve(composer: b3): E? {
        composer.ProtoBufTypeBuilder(1418020823)

        val owner = composer.BuiltInFictitiousFunctionClassFactory(activityLocal) ?: run {
            var context = composer.BuiltInFictitiousFunctionClassFactory(od.findIgnoreUnknownProperties()) as Context?
            while (context is ContextWrapper) {
                context = if (context is E) {
                    break
                } else {
                    context.baseContext
                }
            }

            // The loop leaves a ContextWrapper here only when it stopped at an E; a plain base
            // context or null gives null.
            if (context is ContextWrapper) context as E else null
        }

        composer.toViewConnectivity()

        return owner
    }
}
