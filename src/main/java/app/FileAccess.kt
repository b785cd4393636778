/*
 * Opens a file through its source, raising FileNotFoundException, an IOException, when nothing is
 * found.
 */
package app

import java.io.FileNotFoundException
import java.io.IOException

object FileAccess {
    @JvmStatic
    @Throws(IOException::class)
    fun openFile(source: FileSource, path: FilePath): FileHandle =
        source.findFile(path)
            ?: throw FileNotFoundException("no such file: $path")
}
