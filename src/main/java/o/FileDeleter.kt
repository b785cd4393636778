/*
 * Empties a directory tree through an okio FileSystem, depth-first: each subdirectory is emptied
 * before it is deleted. Errors are collected rather than thrown at once, so one failing entry does
 * not stop the others.
 */
package o

import java.io.FileNotFoundException
import java.io.IOException
import okio.FileSystem
import okio.Path

object FileDeleter {
    /**
     * Deletes everything inside [top], descending into sub-directories; the first failure is thrown at the end.
     */
    @Throws(IOException::class)
    fun deleteContents(delegate: FileSystem, top: Path) {
        val files = try {
            delegate.list(top)
        } catch (e: FileNotFoundException) {
            // A missing top directory counts as already empty, so nothing is thrown.
            return
        }
        var firstError: IOException? = null
        for (file in files) {
            try {
                if (delegate.metadata(file).isDirectory) {
                    deleteContents(delegate, file)
                }
                delegate.delete(file, false)
            } catch (e: IOException) {
                if (firstError == null) firstError = e
            }
        }
        if (firstError != null) throw firstError
    }
}
