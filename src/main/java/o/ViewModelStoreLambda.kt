/*
 * Supplies the owner's view model store, fetched from the owner on each invocation instead of
 * being cached.
 */
package o

class ViewModelStoreLambda(
    private val owner: r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U
) : Function0<substringAfterdefault> {
    override fun invoke(): substringAfterdefault {
        return viewModelStore()
    }

    fun viewModelStore(): substringAfterdefault {
        val store = owner.getViewModelStore()
        return store
    }
}
