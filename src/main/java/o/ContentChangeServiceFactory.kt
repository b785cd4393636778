/*
 * Supplies a ContentChangeService by calling create on Injection.serializerFactory() with its
 * class, once per invoke.
 */
package o

import com.prirero.android.contentupdates.ContentChangeService

object ContentChangeServiceFactory : () -> ContentChangeService {
    override fun invoke(): ContentChangeService {
        return Injection.serializerFactory().create(ContentChangeService::class.java)
    }
}
