/*
 * Groups three LongValue lists and two single LongValue entries; only thirdList can be reassigned
 * after construction.
 */
package o

data class LongValueGroup(
    val firstList: List<LongValue>,
    val secondList: List<LongValue>,
    var thirdList: List<LongValue>,
    val firstValue: LongValue,
    val secondValue: LongValue) {

    /**
     * Replaces the generated toString; its labels are not the property names.
     */
    override fun toString(): String =
        "bufferedWriter(effectTypeIsVoIP=" + firstList +
            ", ProtoBufTypeBuilder=" + secondList +
            ", native_onBookmarkMouseUpEvent=" + thirdList +
            ", findIgnoreUnknownProperties=" + firstValue +
            ", BuiltInFictitiousFunctionClassFactory=" + secondValue + ')'
}
