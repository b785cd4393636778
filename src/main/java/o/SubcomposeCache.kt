/*
 * Builds the list for each slot id once and remembers it, while every other member forwards
 * straight to subcomposer. On the first request for an id, it asks builder for a generator, gets
 * the slot from it and gets that slot's content from builder. It then runs subcomposer over slot
 * and content and maps each result with defaultLayoutDirection. Later requests for the same id
 * return the stored list.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

class SubcomposeCache(
    private val builder: AesGcmSivKeyBuilder,
    private val subcomposer: lt,
) : getContainerDefaultTypeQualifiers {

    /**
     * Entries are only ever added, so a slot id keeps its first list for the life of this object.
     */
    private val cache = HashMap<Int, List<lq>>()

    override fun native_onBookmarkMouseUpEvent(slotId: Int, defaultLayoutDirection: Long): List<lq> {
        // The key is slotId alone: a later call with another defaultLayoutDirection still gets the
        // list built with the first value.
        return cache.getOrElse(slotId) {
            val generator = builder.BuiltInFictitiousFunctionClassFactory.invoke()
            val slot = generator.ProtoBufTypeBuilder(slotId)

            val content = builder.BuiltInFictitiousFunctionClassFactory(slotId, slot)
            val measureCount = subcomposer.BuiltInFictitiousFunctionClassFactory(slot, content)
            // The list is stored only after every mapping succeeds, so a throw leaves no entry and
            // the next call rebuilds it.
            measureCount.map { it.native_onBookmarkMouseUpEvent(defaultLayoutDirection) }.also { placeables ->
                cache[slotId] = placeables
            }
        }
    }

    /**
     * These conversions and queries add no logic, returning exactly what subcomposer returns.
     */
    override fun b_(value: Int): Float {
        return subcomposer.b_(value)
    }

    override fun findIgnoreUnknownProperties(value: Float): Float {
        return subcomposer.findIgnoreUnknownProperties(value)
    }

    override fun d_(value: Long): Long {
        return subcomposer.d_(value)
    }

    override fun b_(value: Long): Long {
        return subcomposer.b_(value)
    }

    override fun ProtoBufTypeBuilder(value: Float): Float {
        return subcomposer.ProtoBufTypeBuilder(value)
    }

    override fun c_(value: Long): Float {
        return subcomposer.c_(value)
    }

    override fun native_onBookmarkMouseUpEvent(value: Float): Int {
        return subcomposer.native_onBookmarkMouseUpEvent(value)
    }

    override fun a_(value: Long): Int {
        return subcomposer.a_(value)
    }

    override fun native_onBookmarkMouseUpEvent(width: Int, height: Int, lines: Map<forceLoad, Int>, block: (lq.BuiltInFictitiousFunctionClassFactory) -> Unit): JavaAnnotationOwner {
        return subcomposer.native_onBookmarkMouseUpEvent(width, height, lines, block)
    }

    override fun effectTypeIsVoIP(): LayoutDirection {
        return subcomposer.effectTypeIsVoIP()
    }

    override fun BuiltInFictitiousFunctionClassFactory(): Float {
        return subcomposer.BuiltInFictitiousFunctionClassFactory()
    }

    override fun ProtoBufTypeBuilder(): Float {
        return subcomposer.ProtoBufTypeBuilder()
    }
}
