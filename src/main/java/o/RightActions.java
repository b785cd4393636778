/*
 * State holder with one public long value field.
 */
package o;

public class RightActions extends StateBase {
    public long value;
}
