/*
 * Immutable value holder mapping string keys to lists of strings.
 */
package o

data class Filters(val filters: Map<String, List<String>>)
