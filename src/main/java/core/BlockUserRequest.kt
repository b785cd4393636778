package core

/** Blocks the person [pid] for the open event [appEidPid]: their posts are hidden from then on. */
class BlockUserRequest(private val repository: PrireRoRepository, private val appEidPid: String, private val pid: String) {
    suspend fun execute() = repository.blockUser(appEidPid, pid)
}
