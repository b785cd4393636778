/*
 * Accepts only values below 60, which ends the minute label sequence within the hour.
 */
package o

object MinuteLimitPredicate: (Int) -> Boolean {
    override fun invoke(minute: Int): Boolean = minute < 60
}
