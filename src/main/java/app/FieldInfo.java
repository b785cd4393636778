/*
 * Describes a field by a tag and two groups of float entries; the two-argument constructor uses
 * one group for both, and sameGroup records whether both groups are the same instance. Each group
 * wraps an array of entries, and each entry checks its array lengths when it is built.
 */
package app;

final class FieldInfo {
    public final FieldGroup group;
    public final FieldGroup secondaryGroup;
    public final int tag;
    public final boolean sameGroup;

    public FieldInfo(FieldGroup group, int tag) {
        this(group, group, tag);
    }

    public FieldInfo(FieldGroup group, FieldGroup secondaryGroup, int tag) {
        this.group = group;
        this.secondaryGroup = secondaryGroup;
        this.tag = tag;
        this.sameGroup = group == secondaryGroup;
    }

    public static final class FieldGroup {
        final FieldEntry[] fields;

        public FieldGroup(FieldEntry... fields) {
            this.fields = fields;
        }
    }

    public static final class FieldEntry {
        public final int count;
        public final int index;
        public final float[] values;
        public final float[] weights;

        public FieldEntry(int index, float[] weights, float[] values, int count) {
            this.index = index;
            // the first array holds three entries for every two of the second
            if (((long) weights.length) << 1 != ((long) values.length) * 3) {
                throw new IllegalArgumentException();
            }
            this.values = weights;
            this.weights = values;
            this.count = count;
        }
    }
}
