package app

import o.VideoCallCoordinator
import o.Injection

/** The criteria that a push handler runs under: the shared coordinator's, as CriteriaProvider makes them. */
typealias EnhancementCriteria = VideoCallCoordinator

/** The defaults of NotificationHandler: fresh criteria, and the application's scope. */
object EnhancementCriteriaDefaults {
    fun defaultCriteria(): EnhancementCriteria = CriteriaProvider()

    val defaultScope get() = Injection.applicationScope
}
