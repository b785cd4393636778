/*
 * Converts a number to Int; a null argument throws NullPointerException.
 */
package o

import kotlin.jvm.functions.Function1

object PollIntConverter : Function1<Number?, Int> {
    override fun invoke(number: Number?): Int = number!!.toInt()
}
