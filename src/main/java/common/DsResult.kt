package common

/** A screen calls this once its data source's result is shown; nothing in the app waits on it yet. */
fun notifyDsResult() {
}
