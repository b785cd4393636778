package o

// Reuse policy that retains nothing and treats no two entries as compatible.
internal object ClearingCallback : ReusePolicy {

    override fun retain(runnable: ReusePolicy.KeySet) {
        // Every key is dropped, so nothing is kept for reuse.
        runnable.clear()
    }

    override fun areCompatible(o1: Any?, o2: Any?): Boolean {
        return false
    }
}
