package o

/** The user's role document: which nav docs a content change touches. */
class RoleDocument {
    fun getNavDocChangeKeys(): NavDocChangeKeys = NavDocChangeKeys()
}
