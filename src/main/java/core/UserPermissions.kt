package core

/** What the person of the open event may do, from their profile: blocking others unless it says "block_users": false. */
class UserPermissions(private val user: Map<String, Any>) {
    fun isBlockingAllowed(): Boolean = user["block_users"] != false
}
