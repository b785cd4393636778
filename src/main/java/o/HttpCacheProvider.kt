/*
 * Creates a new disk cache over the http_cache folder of the app's cache directory on every
 * invoke.
 */
package o

import java.io.File

import kotlin.jvm.internal.Lambda

import okhttp3.Cache

object HttpCacheProvider : Lambda<Cache>(0), Function0<Cache> {
    override fun invoke(): Cache {
        val file = File(AppHolder.getInstance().cacheDir, "http_cache")
        // 100 MiB
        return Cache(file, 104857600L)
    }
}
