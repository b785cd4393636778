/*
 * Turns a string into a CharSequence label.
 */
package o;

public interface RowLabelProvider {
    CharSequence getLabel(String str);
}
