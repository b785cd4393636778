package o

object CoroutineScopeHolderProvider : () -> CoroutineScopeHolder {
    /**
     * Each call wraps the scope ServiceLocator exposes in a new holder.
     */
    override fun invoke(): CoroutineScopeHolder {
        return CoroutineScopeHolder(ServiceLocator.coroutineScope)
    }
}
