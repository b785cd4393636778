package o

/**
 * Interface for actions that can be run.
 */
interface Action {
    /**
     * Execute the action.
     */
    fun run()
}
