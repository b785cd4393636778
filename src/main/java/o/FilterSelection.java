/*
 * Holds two lists, one of int arrays and one of strings, and declares no methods.
 */
package o;

import java.util.ArrayList;
import java.util.List;

final class FilterSelection {
    private final List<int[]> intArrays = new ArrayList<>();
    private final List<String> strings = new ArrayList<>();

}
