/*
 * Builds a crossfade from the target's placeholder to a loaded image and hands it to the target.
 * The Factory decides per result: non-success results and memory-cache hits go to the NONE
 * transition, while other successes get a CrossfadeTransition carrying the factory's duration and
 * fadeStart.
 */
package o

import coil.decode.DataSource

class CrossfadeTransition(
    
    private val target: TransitionTarget,
    
    private val result: ImageResult,
    
    val durationMillis: Int,
    
    val fadeStart: Boolean,
) : Transition {

    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        val placeholder = target.placeholder
        val drawable = result.getDrawable()
        val fitScale = result.request.scale
        // True for an ErrorResult too, since only SuccessResult carries isPlaceholderCached.
        val preferExactIntrinsicSize = result !is SuccessResult || !result.isPlaceholderCached

        val transitionDrawable = CrossfadeDrawable(placeholder, drawable, fitScale, durationMillis, preferExactIntrinsicSize, fadeStart)

        // Results from the Factory are always SuccessResult, but the constructor also accepts an
        // ErrorResult.
        when (result) {
            is SuccessResult -> target.onSuccess(transitionDrawable)
            is ErrorResult -> target.onError(transitionDrawable)
        }
    }

    
    class Factory constructor(
        
        private val durationMillis: Int = 100,
        
        private val fadeStart: Boolean = false,
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(
            target: TransitionTarget,
            result: ImageResult,
        ): Transition {
            // Don't crossfade if the result came from the memory cache.
            if (result !is SuccessResult || result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition.Factory.NONE.create(target, result)
            }

            return CrossfadeTransition(target, result, durationMillis, fadeStart)
        }

        override fun equals(other: Any?) =
            this === other || other is Factory &&
                durationMillis == other.durationMillis &&
                fadeStart == other.fadeStart

        /**
         * Hashes the same two fields that equals compares, so equal factories share a hash.
         */
        override fun hashCode() = 31 * durationMillis + fadeStart.hashCode()
    }
}
