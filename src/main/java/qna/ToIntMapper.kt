package qna

object ToIntMapper : Function1<Any?, Int> {
    /**
     * Throws if o1 is null or not a Number; fractions truncate, so 2.7 gives 2.
     */
    override fun invoke(o1: Any?) = (o1 as Number).toInt()
}
