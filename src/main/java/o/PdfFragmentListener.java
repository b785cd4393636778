/*
 * Adds no members of its own and only combines isValidForField and cancelScroll into one type.
 */
package o;

public interface PdfFragmentListener extends isValidForField, cancelScroll {
}
