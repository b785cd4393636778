package o

object CoroutineScopeHolderProvider : () -> CoroutineScopeHolder {
    /**
     * Each call wraps the scope Injection exposes in a new holder.
     */
    override fun invoke(): CoroutineScopeHolder {
        return CoroutineScopeHolder(Injection.coroutineScope)
    }
}
