/*
 * Passes true to the given holder's ProtoBufTypeBuilder on every invocation.
 */
package qna

import o.am

class ShowSortMenuAction(private val state: am<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.ProtoBufTypeBuilder(true)
    }
}
