package o

internal object ErrorLogger : (Throwable, Int?) -> Unit {
    override fun invoke(t: Throwable, code: Int?) {
        offsetPositionRecordsForRemove.findIgnoreUnknownProperties(t, "with code: $code")
    }
}
