package o

sealed class Variant {
    abstract fun data(): VariantData
    /**
     * Returns a new Variant that takes each attribute from this one, or from [other] where this one has none.
     */
    fun combine(other: Variant): Variant = VariantImpl(
        VariantData(
            data().appearance ?: other.data().appearance,
            data().motion ?: other.data().motion,
            data().size ?: other.data().size,
            data().scale ?: other.data().scale
        )
    )
    companion object {
        /**
         * A Variant built from a default [VariantData].
         */
        val empty: Variant = VariantImpl(VariantData())
    }


    /**
     * Equality and hash depend only on data(), so instances of different subclasses with equal
     * data compare equal.
     */
    override fun equals(obj: Any?): Boolean = obj is Variant && obj.data() == data()
    override fun hashCode(): Int = data().hashCode()
}
