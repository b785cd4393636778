/*
 * Shared callback whose invoke does nothing, usable wherever an action is optional.
 */
package app

object NoOpCallback : Function0<Unit> {
    override fun invoke() {}
}
