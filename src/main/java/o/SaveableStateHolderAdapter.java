/*
 * A final subclass of AdapterBase that adds no members of its own.
 */
package o;

public final class SaveableStateHolderAdapter extends AdapterBase {
}
