/*
 * Coroutine context element keyed by its companion object, so a context holds at most one.
 */
package o

import kotlin.coroutines.CoroutineContext

interface TaggedContextElement : CoroutineContext.Element {
    fun <R> produce(): Any?

    override val key: CoroutineContext.Key<*>
        get() = TaggedContextElement

    public companion object Key : CoroutineContext.Key<TaggedContextElement>
}
