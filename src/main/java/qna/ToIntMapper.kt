package qna

object ToIntMapper : Function1<Any?, Int> {
    /**
     * Throws if value is null or not a Number; fractions truncate, so 2.7 gives 2.
     */
    override fun invoke(value: Any?) = (value as Number).toInt()
}
