/*
 * Creates ViewModel instances by matching the requested class against the given initializers. Each
 * initializer carries a class and a creation call that takes the extras.
 */
package app

import androidx.lifecycle.ViewModel
import o.PredefinedStampType
import o.buildIfSupporteddefault
import o.r8lambdaM1h04NM_WMYMHVWIPSr6gyGnPoE

internal class InitializerFactory(
    private vararg val initializers: buildIfSupporteddefault<*>,
) : r8lambdaM1h04NM_WMYMHVWIPSr6gyGnPoE.BuiltInFictitiousFunctionClassFactory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: PredefinedStampType): T {
        var result: T? = null
        // Every matching initializer is run; the last match wins.
        for (initializer in initializers) {
            // A match whose result fails the as? cast stores null and so discards any earlier
            // match.
            if (initializer.BuiltInFictitiousFunctionClassFactory == modelClass) {
                @Suppress("UNCHECKED_CAST")
                result = initializer.ProtoBufTypeBuilder(extras) as? T
            }
        }
        // This throws when nothing matched or when the last match yielded null.
        return result ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
