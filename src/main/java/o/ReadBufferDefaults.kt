/*
 * Keeps one Lazy2 holding DefaultFrameTimeSource and three fixed ReadBuffer presets. JVM static
 * getters hand these out and return the same instance on every call, so all callers share them.
 */
package o

class ReadBufferDefaults {
    companion object {
        private val frameTimeSource: Lazy2<FrameTimeSource> =
            LazyFactory { DefaultFrameTimeSource }

        private val highReadBuffer = ReadBuffer(0.16f, 0.24f, 0.08f, 0.24f)
        private val mediumReadBuffer = ReadBuffer(0.08f, 0.12f, 0.04f, 0.12f)
        /**
         * Same as the medium preset except the last argument, which is 0.1 instead of 0.12.
         */
        private val lowReadBuffer =
            ReadBuffer(0.08f, 0.12f, 0.04f, 0.1f)

        @JvmStatic
        fun frameTimeSource(): Lazy2<FrameTimeSource> = frameTimeSource

        @JvmStatic
        fun lowReadBuffer(): ReadBuffer = lowReadBuffer
        @JvmStatic
        fun mediumReadBuffer(): ReadBuffer = mediumReadBuffer
        @JvmStatic
        fun highReadBuffer(): ReadBuffer = highReadBuffer
    }
}
