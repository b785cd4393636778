package o

import android.os.Build
import java.io.File

/** The synced event's nav documents, by nav id, and the device values sent with the sync's requests. */
class NavStore private constructor() {
    private val navs = LinkedHashMap<String, Any?>()

    /** The stored navs, as the sync screen reads its start-up documents from them. */
    fun getEventSync(): Map<String, Any?> = LinkedHashMap(navs)

    fun storeNavs(navs: Map<String, Any?>) {
        this.navs.clear()
        this.navs.putAll(navs)
    }

    companion object {
        private val instance = NavStore()

        @JvmStatic
        fun getInstance(): NavStore = instance

        @JvmStatic
        fun userAgent(): String = "PrireRo/2.27.0 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

        /** True where a su binary stands in one of the usual places. */
        @JvmStatic
        fun isJailbroken(): Boolean =
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

        /** Hidden call: args[0] is the store; it answers with the stored navs. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, salt: Int): Any? = LinkedHashMap((args[0] as NavStore).navs)
    }
}
