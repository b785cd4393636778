/*
 * Returns the owner's default view model provider factory; invoke delegates to factory, so both
 * always give the same result.
 */
package o

class ViewModelFactoryLambda(
    private val owner: r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U
) : Function0<r8lambdaM1h04NM_WMYMHVWIPSr6gyGnPoE.BuiltInFictitiousFunctionClassFactory> {
    override fun invoke(): r8lambdaM1h04NM_WMYMHVWIPSr6gyGnPoE.BuiltInFictitiousFunctionClassFactory = factory()

    fun factory(): r8lambdaM1h04NM_WMYMHVWIPSr6gyGnPoE.BuiltInFictitiousFunctionClassFactory {
        val factory = owner.getDefaultViewModelProviderFactory()
        return factory
    }
}
