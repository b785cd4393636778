/*
 * Supplies a new AppStateStore on every invoke, built with no arguments.
 */
package app

object AppStateStoreProvider : Function0<AppStateStore> {

    override fun invoke(): AppStateStore {
        return AppStateStore()
    }
}
