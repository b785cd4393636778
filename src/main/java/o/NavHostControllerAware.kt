package o

/** A screen or host that names itself for analytics and diagnostics. */
interface NavHostControllerAware {
    val viewName: String
}
