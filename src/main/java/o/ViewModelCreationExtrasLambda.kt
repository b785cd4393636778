/*
 * Gives the owner's default view model creation extras, asking the owner again on every
 * invocation.
 */
package o

class ViewModelCreationExtrasLambda(
    private val owner: r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U
) : Function0<PredefinedStampType> {
    private val extrasProducer: Function0<*>? = null

    override fun invoke(): PredefinedStampType {
        return extras()
    }

    fun extras(): PredefinedStampType {
        val extras = owner.getDefaultViewModelCreationExtras()
        return extras
    }
}
