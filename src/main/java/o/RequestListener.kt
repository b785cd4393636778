package o

/**
 * A listener for a [ContextDataProvider].
 */
interface RequestListener : ContextDataProvider.Listener {

    /**
     * Called when a [ContextDataProvider] starts.
     */
    override fun onStart(request: ContextDataProvider) {}

    /**
     * Called when a [ContextDataProvider] is canceled.
     */
    override fun onCancel(request: ContextDataProvider) {}

    /**
     * Called when a [ContextDataProvider] completes.
     */
    override fun onComplete() {}

    /**
     * Every callback has an empty default body, so this shared instance ignores all events and
     * implementers override only what they need.
     */
    companion object {
        /**
         * A listener that does nothing.
         */
        @JvmField
        val Default: RequestListener = object : RequestListener {}
    }

    /**
     * Factory for creating [RequestListener] instances for a given request.
     */
    fun interface Factory {

        /**
         * Create a [RequestListener] for the given data request.
         */
        fun create(request: ContextDataProvider): RequestListener

        companion object {
            /**
             * The default [Factory].
             */
            @JvmField
            val Default: Factory = DefaultListenerFactory()
        }
    }
}
