/*
 * Returns easing values during composition. Each public function wraps the shared selector in its
 * own startGroup/endGroup pair with a fixed key. The selector reads the current progress and a
 * finished flag to choose between two constants.
 */
package o

object ProgressEasing {
    @JvmStatic
    fun fastOut(composer: ComposeScope): Float {
        composer.startGroup(629162431)
        val value = selectEase(falseValue = 1.0f, trueValue = 0.87f, composer = composer)
        composer.endGroup()
        return value
    }

    @JvmStatic
    fun slowIn(composer: ComposeScope): Float {
        composer.startGroup(1999054879)
        val value = selectEase(falseValue = 0.74f, trueValue = 0.6f, composer = composer)
        composer.endGroup()
        return value
    }

    @JvmStatic
    fun midEase(composer: ComposeScope, flags: Int): Float {
        composer.startGroup(621183615)
        // Both candidates are 0.38, so this returns 0.38 whatever the progress is.
        val value = selectEase(falseValue = 0.38f, trueValue = 0.38f, composer = composer)
        composer.endGroup()
        return value
    }

    // Picks trueValue when the level is at most 0.5 while finished, at least 0.5 otherwise.
    private fun selectEase(falseValue: Float, trueValue: Float, composer: ComposeScope): Float {
        composer.startGroup(-1528360391)
        val progress = (composer.readLocal(SpecLocals.localSpecKey() as LocalKey) as ProgressSpec).progress
        val extractor = EasingTheme.current(composer).finishedState as ValueHolder<*>
        val finished = extractor.read() as Boolean

        // At a level of exactly 0.5, both branches pick trueValue; for example, slowIn then yields
        // 0.6.
        val value = if (finished) {
            if (ProgressMath.level(progress) > 0.5f) falseValue else trueValue
        } else {
            if (ProgressMath.level(progress) < 0.5f) falseValue else trueValue
        }
        composer.endGroup()
        return value
    }
}
