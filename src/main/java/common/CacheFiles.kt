package common

import java.io.File

/** Files kept in the app's cache directories. */
object CacheFiles {

    /** Marks a file as freshly cached, so that its age counts from now. */
    @JvmStatic
    fun onCached(file: File) {
        file.setLastModified(System.currentTimeMillis())
    }
}
