/*
 * Key function that returns null for every item it receives.
 */
package o

object ItemKeyLambda : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return itemKey(value)
    }

    fun itemKey(value: Any?): Void? {
        return null
    }
}
