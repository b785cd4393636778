/*
 * Supplies a ChooseFocusModeService that Injection.serializerFactory() creates from its class.
 */
package o

object ChooseFocusModeFactory : () -> ChooseFocusModeService {
    override fun invoke(): ChooseFocusModeService {
        return Injection.serializerFactory()
            .create(ChooseFocusModeService::class.java)
    }
}
