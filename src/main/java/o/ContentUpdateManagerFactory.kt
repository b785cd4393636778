/*
 * Builds a ContentUpdateManagerImpl from eight values taken from Injection.
 */
package o

import com.prirero.android.contentupdates.ContentUpdateManagerImpl

object ContentUpdateManagerFactory : () -> ContentUpdateManagerImpl {
    override fun invoke(): ContentUpdateManagerImpl {
        // Arguments are positional, so their order must follow the constructor's parameters, and
        // dispatchers is passed through its value property.
        return ContentUpdateManagerImpl(
            Injection.collectionClientId(),
            Injection.nativeFormTab,
            Injection.xpContext(),
            Injection.coroutineScope,
            Injection.contentChangeService,
            Injection.db,
            Injection.dispatchers.value,
            Injection.contentUpdateHelper()
        )
    }
}
