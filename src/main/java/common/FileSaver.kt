package common

import java.io.File
import java.io.InputStream

/** Writes downloaded content into files. */
object FileSaver {
    /** Copies the stream into the file of that name in the folder (replacing it) and closes the stream. */
    @JvmStatic
    fun saveStreamToFile(stream: InputStream, fileName: String, folder: File): File =
        File(folder, fileName).also { file -> stream.use { input -> file.outputStream().use { input.copyTo(it) } } }
}
