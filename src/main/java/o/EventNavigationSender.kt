/*
 * Acts as the success callback of an event reload. It calls start(true) on the owner's
 * ContentUpdateManager and records the loaded event id and the current time on the owning
 * setGcmSenderId through its companion setters. It then compares one navigation entry of the new
 * event with the string captured before the load, and asks the companion to broadcast only when
 * the two differ. The companion rebuilds that entry's key at runtime from masked constants and
 * tables, using helper methods reached by reflection and cached in LazyBroadcastCoroutine.methods.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import java.lang.reflect.Method
import org.joda.time.DateTime

/**
 * Holds the owner whose state is written, and the value read from the same navigation entry before
 * the reload began.
 */
internal class EventNavigationSender(private val id: setGcmSenderId, private val s: String) : (PrireRoEvent) -> Unit {
    override fun invoke(event: PrireRoEvent) {

        setGcmSenderId.findIgnoreUnknownProperties(id).start(true)
        setGcmSenderId.effectTypeIsVoIP(id, event.eid)
        // Storing the time here makes the owner's interval check count from this load, and the id
        // set above makes its id comparison treat this event as already applied.
        setGcmSenderId.native_onBookmarkMouseUpEvent(id, DateTime.now())

        val key = decode(0, -123, -32, -1181466948, -1216530975).intern()

        // A missing section, a section that is not a map and an entry that is not a string all
        // give an empty string, so when the entry is absent both before and after the load,
        // nothing is broadcast.
        val currentValue = (event.allNavs.get(key) as? Map<*, *>)?.get("") as? String ?: ""
        if (currentValue != s) {
            // Logs and broadcasts through the owner's companion; the owner instance itself is not
            // passed.
            setGcmSenderId.effectTypeIsVoIP()
        }

    }

    companion object {
        private const val MASK = 0x4256edf2beb7797cL
        private const val INDEX_KEY = -164252829
        private const val LENGTH_KEY = -1095272093
        private const val STEP_KEY = -119752498
        private val shortTable: ShortArray? = null
        private val byteTable: ByteArray? = byteArrayOf()
        private val NAME_BYTES = byteArrayOf()

        // Reflective methods are looked up once and cached under their key.
        private fun cachedMethod(key: Int, lookup: () -> Method): Method {
            // Both companions share this map, and the keys used here differ from those in
            // setGcmSenderId, so entries do not collide.
            val cached = LazyBroadcastCoroutine.methods.get(key)
            if (cached != null) {
                return cached as Method
            }
            val method = lookup()
            LazyBroadcastCoroutine.methods.put(key, method)
            return method
        }

        // Rebuilds an obfuscated string at runtime.
        private fun decode(shift: Short, xorKey: Byte, lengthSeed: Int, startSeed: Int, indexSeed: Int): String {
            val state = setDividerVisibility()
            val builder = StringBuilder()
            try {
                // The first reflective helper turns lengthSeed into the string length; a result of
                // -1 means the length is read from a table instead.
                var length = cachedMethod(-1904275427) {
                    (LazyBroadcastCoroutine.loadClass('\u0000', 854, 80) as Class<*>)
                        .getMethod(methodName(-1, 0, 0x36), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                }.invoke(null, lengthSeed, LENGTH_KEY) as Int
                val fromTable = length == -1
                if (fromTable) {
                    var bytes = byteTable
                    if (bytes != null) {
                        val source: ByteArray = bytes
                        bytes = ByteArray(source.size) { position ->
                            cachedMethod(1355301679) {
                                (LazyBroadcastCoroutine.loadClass('\u0000', 529, 44) as Class<*>)
                                    .getMethod(methodName(-1, 0, 0), Int::class.javaPrimitiveType)
                            }.invoke(null, source[position].toInt()) as Byte
                        }
                    }
                    length = if (bytes != null) {
                        val index = cachedMethod(-1904275427) {
                            (LazyBroadcastCoroutine.loadClass('\u0000', 854, 80) as Class<*>)
                                .getMethod(methodName(-1, 0, 0x36), Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                        }.invoke(null, indexSeed, INDEX_KEY) as Int
                        ((byteTable!![index].toLong() xor MASK).toInt().toByte()
                                + (LENGTH_KEY.toLong() xor MASK).toInt()).toByte().toInt()
                    } else {
                        ((shortTable!![indexSeed + (INDEX_KEY.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort()
                                + (LENGTH_KEY.toLong() xor MASK).toInt()).toShort().toInt()
                    }
                }
                if (length > 0) {
                    // Points the read position at the last entry of the run, because the loop
                    // reads the table backwards; one more is added when the length came from the
                    // table.
                    state.findIgnoreUnknownProperties = indexSeed + length - 2 + (INDEX_KEY.toLong() xor MASK).toInt() +
                            if (fromTable) 1 else 0
                    val target = cachedMethod(852293102) {
                        (LazyBroadcastCoroutine.loadClass(11258.toChar(), 1581, 42) as Class<*>)
                            .getMethod(methodName(-1, 0, 0x37), Any::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Any::class.java)
                    }.invoke(null, state, startSeed, STEP_KEY, builder) as StringBuilder
                    // The first character is already in state after the helper call and is kept as
                    // the previous character.
                    target.append(state.effectTypeIsVoIP)
                    state.BuiltInFictitiousFunctionClassFactory = state.effectTypeIsVoIP
                    val useBytes = byteTable != null
                    // The counter starts at 1 because one character is already written, so the
                    // loop adds length minus one more.
                    state.native_onBookmarkMouseUpEvent = 1
                    while (state.native_onBookmarkMouseUpEvent < length) {
                        if (useBytes) {
                            val value = (byteTable!![state.findIgnoreUnknownProperties--].toLong() xor MASK).toInt().toByte()
                            // Each character is the previous character's code plus the shifted
                            // table value XORed with xorKey. For example, previous code 100 and a
                            // XOR result of 5 give code 105, so one wrong entry changes every
                            // later character.
                            state.effectTypeIsVoIP = (state.BuiltInFictitiousFunctionClassFactory.code
                                    + ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                        } else {
                            val value = (shortTable!![state.findIgnoreUnknownProperties--].toLong() xor MASK).toInt().toShort()
                            state.effectTypeIsVoIP = (state.BuiltInFictitiousFunctionClassFactory.code
                                    + ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                        }
                        builder.append(state.effectTypeIsVoIP)
                        state.BuiltInFictitiousFunctionClassFactory = state.effectTypeIsVoIP
                        state.native_onBookmarkMouseUpEvent++
                    }
                }
            } catch (e: Throwable) {
                // Reflective calls wrap failures in InvocationTargetException, so rethrowing the
                // cause surfaces the underlying error.
                throw e.cause ?: e
            }
            return builder.toString()
        }

        /**
         * Builds count times four plus one bytes. The first byte is 122 minus seed, and each later
         * byte adds the next NAME_BYTES entry, starting at index offset plus five.
         */
        private fun methodName(offset: Short, count: Int, seed: Byte): String {
            val length = count * 4 + 1
            var index = offset + 4
            var value = 122 - seed
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                index++
                val next = position + 1
                bytes[position] = value.toByte()
                // The length check comes before the table read, so with count 0 the single byte is
                // returned without touching NAME_BYTES.
                if (next == length) {
                    return java.lang.String(bytes, 0).toString()
                }
                value += NAME_BYTES[index]
                position = next
            }
        }
    }
}
