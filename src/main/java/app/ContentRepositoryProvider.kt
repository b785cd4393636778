/*
 * Supplies a new ContentRepository on each call, built with no arguments.
 */
package app

object ContentRepositoryProvider : Function0<ContentRepository> {

    override fun invoke(): ContentRepository {
        return ContentRepository()
    }
}
