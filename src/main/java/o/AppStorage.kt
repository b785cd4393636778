package o

import java.io.File

/** The synced event's own folder for its files. */
object AppStorage {
    fun prepare(appEIDPID: String): File = File(PrireRoApplication.instance.filesDir, appEIDPID).apply { mkdirs() }
}
