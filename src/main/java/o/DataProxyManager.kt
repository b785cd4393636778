package o

/**
 * Stand-in for the back office's user rights: admin rights are given there, and this app holds none
 * of them, so it names no user an admin.
 */
class DataProxyManager {
    fun isAdmin(userId: String): Boolean = false
}
