/*
 * Sets the host controller's state to 3 when run, unless it already holds 3.
 */
package app

class StateUpdateRunnable(private val host: ControllerHost) : Runnable {
    override fun run() {
        host.let {
            if (it.controller.state != 3) {
                it.controller.state = 3
            }
        }
    }
}
