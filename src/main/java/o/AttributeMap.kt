/*
 * Marker type for any map whose keys and values may be null.
 */
package o

interface AttributeMap : Map<Any?, Any?>
