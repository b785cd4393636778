/*
 * Supplies a new ProfileRepository on each call, built with no arguments.
 */
package app

object ProfileRepositoryProvider : Function0<ProfileRepository> {

    override fun invoke(): ProfileRepository {
        return ProfileRepository()
    }
}
