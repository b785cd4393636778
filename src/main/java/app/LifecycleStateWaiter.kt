/*
 * Declares an empty class that has no members, constructor arguments or behavior.
 */
package app

class LifecycleStateWaiter
