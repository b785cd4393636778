package com.prirero.android.legalrequirements

import java.io.File
import java.io.InputStream

/** Writes a downloaded legal document to its file in the cache, replacing an older copy. */
internal fun copyInputStreamToFile(file: File, inputStream: InputStream) {
    inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
}
