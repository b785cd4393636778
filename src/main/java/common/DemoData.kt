package common

import o.Injection

/** Whether the active event runs with demo people, whose menus are not preloaded. */
object DemoData {
    @JvmStatic
    fun hasDemoUsers(): Boolean {
        val repository = Injection.eventRepository()
        return repository.hasActiveEvent() && repository.activeEvent.user["demo"] == true
    }
}
