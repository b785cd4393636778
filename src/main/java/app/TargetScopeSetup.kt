/*
 * Declares an empty class and a function object that passes any TargetScope it receives to
 * TargetScopes.configure.
 */
package app

import kotlin.jvm.internal.Lambda

class TargetScopeSetup

object ConfigureTargetScope : Lambda<Unit>(1), (TargetScope) -> Unit {
    override fun invoke(scope: TargetScope) {
        TargetScopes.configure(scope)
    }
}
