/*
 * Declares ComponentType, a marker interface with no members.
 */
package o

interface ComponentType
