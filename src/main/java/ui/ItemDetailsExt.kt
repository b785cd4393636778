/*
 * Returns true when any of summary, image or link is non-null.
 */
package ui

fun ItemDetails.hasDetails() : Boolean {
    return summary != null || image != null || link != null
}
