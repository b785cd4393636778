/*
 * Supplies a NavigationReselectService by having Injection.serializerFactory() create it from its
 * class.
 */
package o

object NavigationReselectListenerFactory : () -> NavigationReselectService {
    override fun invoke(): NavigationReselectService {
        return Injection.serializerFactory()
            .create(NavigationReselectService::class.java)
    }
}
