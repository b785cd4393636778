/*
 * A PaddingStyle that returns one fixed padding for every direction and hands its scoped and
 * aligned modifier calls to the shared ElementScopeInstance.
 */
package o

data class ContainerPadding(
    private val density: Density,
    private val padding: dp,
) : PaddingStyle {
    // Element calls are forwarded to the shared scope instance
    private val scopeInstance = ElementScopeInstance

    override val paddingForDirection: dp
        get() = padding

    override fun ElementModifier.scoped(): ElementModifier =
        with(scopeInstance) { this@scoped.scoped() }

    override fun ElementModifier.aligned(alignment: ElementAlignment): ElementModifier =
        with(scopeInstance) { this@aligned.aligned(alignment) }

    /**
     * Reports both fields under fixed labels.
     */
    override fun toString(): String =
        "getPatchLevel(ProtoBufTypeBuilder=$density, BuiltInFictitiousFunctionClassFactory=$padding)"
}
