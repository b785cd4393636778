package app

object ContentLambda : (ContentScope, ComposeContext, Int) -> Unit {
    override fun invoke(anim: ContentScope, composer: ComposeContext, i: Int) {
        var modifiedI = i
        // Record whether the scope changed unless the caller already supplied that state.
        if (modifiedI and 0b1110 == 0) modifiedI =
            modifiedI or if (composer.changed(anim)) 0b0100 else 0b0010
        // Skips only when the flags mark the scope unchanged and the composer allows skipping.
        // Otherwise it renders with those flags.
        if ((modifiedI and 0b01011011 == 0b00010010) && composer.isSkipping()) composer.skipToGroupEnd()
        else ContentRenderer.render(anim, null, false, null, 0L, 0L, 0L, 0.0f, composer, modifiedI and 0b1110, 254)
    }
}
