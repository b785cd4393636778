package o

import com.prirero.android.contentupdates.ContentUpdateManagerImpl

/**
 * Each invoke builds a new manager, and the positional arguments must follow the constructor's
 * order.
 */
object ContentUpdateManagerFactory : () -> ContentUpdateManagerImpl {
    override fun invoke(): ContentUpdateManagerImpl {
        // Reading dispatchers.value forces that Lazy now, while the manager is being built.
        return ContentUpdateManagerImpl(
            ServiceLocator.collectionClientId(),
            ServiceLocator.getNativeFormTab(),
            ServiceLocator.xpContext(),
            ServiceLocator.coroutineScope,
            ServiceLocator.contentChangeService(),
            ServiceLocator.db,
            ServiceLocator.dispatchers.value,
            ServiceLocator.contentUpdateHelper()
        )
    }
}
