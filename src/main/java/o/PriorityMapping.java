/*
 * Two-way lookup between datatransport Priority values and integer codes. The static block fills
 * valueByPriority once, then mirrors its entries into priorityByValue.
 */
package o;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class PriorityMapping {
    private static SparseArray<Priority> priorityByValue = new SparseArray<>();
    private static HashMap<Priority, Integer> valueByPriority = new HashMap<>();

    public static Priority priorityOf(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        // An unmapped integer such as 5 throws IllegalArgumentException instead of returning null.
        throw new IllegalArgumentException("Unknown Priority for value ".concat(String.valueOf(value)));
    }

    public static int valueOf(Priority priority) {
        Integer num = valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // Reached for a Priority with no entry, including null.
        throw new IllegalStateException("PriorityMapping is missing known Priority value ".concat(String.valueOf(priority)));
    }

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        // Building the reverse table from the forward one keeps the two in agreement; HIGHEST maps
        // to 2 and 2 back to HIGHEST.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority).intValue(), priority);
        }
    }
}
