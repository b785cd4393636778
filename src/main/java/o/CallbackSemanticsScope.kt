/*
 * Wraps a SemanticsScope, forwards all its members, and adds an onClick callback.
 */
package o

internal class CallbackSemanticsScope(private val delegate: SemanticsScope, val onClick: () -> Unit) :
    SemanticsScope by delegate
