/*
 * Provides one shared instance of FindWindow that adds no members.
 */
package o

object EmptyState : FindWindow()
