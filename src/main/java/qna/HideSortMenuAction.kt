/*
 * Passes false to the given holder's ProtoBufTypeBuilder on every invocation.
 */
package qna

import o.am

class HideSortMenuAction(private val state: am<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.ProtoBufTypeBuilder(false)
    }
}
