/*
 * Supplies a new SettingsRepository on each call, built with no arguments.
 */
package app

object SettingsRepositoryProvider : Function0<SettingsRepository> {

    override fun invoke(): SettingsRepository {
        return SettingsRepository()
    }
}
