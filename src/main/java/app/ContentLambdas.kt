/*
 * Builds four lambdas with the same body, each passed to its own ToStringSerializer. Each lambda
 * takes a content function, a composer and a bit mask of changes. From that mask and the composer
 * it decides whether to call the function or skip it. Only the first serializer is kept, cast to a
 * three-argument function, and wrapper() hands it out.
 */
package app

import o.ToStringSerializer
import o.b3

object ContentLambdas {
    /**
     * Set once in init from the first serializer and returned unchanged by wrapper().
     */
    private val wrapperLambda: Function3<Function2<b3, Int, Unit>, b3, Int, Unit>

    init {
        val serializer = ToStringSerializer(997835932, false)
        // Each block skips the content while the composer reports it as unchanged.
        serializer.native_onBookmarkMouseUpEvent { function: Function2<b3, Int, Unit>, composer: b3, changed: Int ->
            var dirty = changed
            // When no bit in 0xe is set, the composer is asked about the function: 4 is added when
            // ProtoBufTypeBuilder returns true, 2 otherwise, so changed 0 with a false result
            // becomes 2.
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (composer.ProtoBufTypeBuilder(function)) 4 else 2)
            }
            // Example: changed 16 with a false check becomes 18, and 18 and 0x5b is 18, so the
            // call is skipped if accessget_navViewp is true; changed 16 with a true check becomes
            // 20, which masks to 16, so the function runs.
            if ((dirty and 0x5b) == 18 && composer.accessget_navViewp()) {
                composer.MetadataSource()
            } else {
                // Only the bits in 0xe are passed on to the wrapped function.
                function.invoke(composer, dirty and 0xe)
            }
        }
        // If the serializer is not a Function3 at runtime, this cast throws ClassCastException
        // while the object is first loaded.
        @Suppress("UNCHECKED_CAST")
        wrapperLambda = serializer as Function3<Function2<b3, Int, Unit>, b3, Int, Unit>

        val serializer1 = ToStringSerializer(2105616367, false)
        serializer1.native_onBookmarkMouseUpEvent { function: Function2<b3, Int, Unit>, composer: b3, changed: Int ->
            var dirty = changed
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (composer.ProtoBufTypeBuilder(function)) 4 else 2)
            }
            if ((dirty and 0x5b) == 18 && composer.accessget_navViewp()) {
                composer.MetadataSource()
            } else {
                function.invoke(composer, dirty and 0xe)
            }
        }

        val serializer2 = ToStringSerializer(434140383, false)
        serializer2.native_onBookmarkMouseUpEvent { function: Function2<b3, Int, Unit>, composer: b3, changed: Int ->
            var dirty = changed
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (composer.ProtoBufTypeBuilder(function)) 4 else 2)
            }
            if ((dirty and 0x5b) == 18 && composer.accessget_navViewp()) {
                composer.MetadataSource()
            } else {
                function.invoke(composer, dirty and 0xe)
            }
        }

        val serializer3 = ToStringSerializer(-34833998, false)
        serializer3.native_onBookmarkMouseUpEvent { function: Function2<b3, Int, Unit>, composer: b3, changed: Int ->
            var dirty = changed
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (composer.ProtoBufTypeBuilder(function)) 4 else 2)
            }
            if ((dirty and 0x5b) == 18 && composer.accessget_navViewp()) {
                composer.MetadataSource()
            } else {
                function.invoke(composer, dirty and 0xe)
            }
        }
    }

    /**
     * Each call returns the same instance built in init.
     */
    fun wrapper(): Function3<Function2<b3, Int, Unit>, b3, Int, Unit> {
        return wrapperLambda
    }




}
