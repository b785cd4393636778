/*
 * Order of the integers 0..size-1 that can be walked forward and backward from any value.
 * RandomPermutation keeps the order and its inverse, so neighbours are found in constant time.
 * insertValues and removeValues return new instances and leave the receiver unchanged. Each new
 * instance gets a Random seeded from the old one, so a chain started from a fixed seed repeats.
 */
package o;

import java.util.Arrays;
import java.util.Random;

public interface Permutation {

    Permutation insertValues(int pos, int length);

    Permutation removeValues(int pos, int length);

    Permutation shuffled();

    int first();

    int last();

    int nextOf(int pos);

    int previousOf(int pos);

    int size();

    /**
     * Random ordering of indices with constant-time lookup of the next and previous element.
     */
    final class RandomPermutation implements Permutation {
        /**
         * values[i] is the value at position i, and indexOf[v] is the position of value v.
         */
        private final int[] values;
        private final int[] indexOf;
        private final Random random;

        public RandomPermutation() {
            this(0, new Random());
        }

        private RandomPermutation(int size, Random random) {
            this(randomPermutation(size, random), random);
        }

        /**
         * Expects each of 0..length-1 exactly once, since indexOf is filled as the inverse by
         * indexing with each value.
         */
        private RandomPermutation(int[] permutation, Random random) {
            this.values = permutation;
            this.random = random;
            this.indexOf = new int[permutation.length];

            for (int i = 0; i < permutation.length; i++) {
                indexOf[permutation[i]] = i;
            }
        }

        @Override
        public final int size() {
            return values.length;
        }

        @Override
        public final int nextOf(int pos) {
            // pos is a value, not a position: find where it sits, then read the next slot, or
            // return -1 at the end.
            if (indexOf[pos] + 1 < values.length) {
                return values[indexOf[pos] + 1];
            }

            return -1;
        }

        @Override
        public final int previousOf(int pos) {
            if (indexOf[pos] - 1 >= 0) {
                return values[indexOf[pos] - 1];
            }

            return -1;
        }

        @Override
        public final int last() {
            if (values.length > 0) {
                return values[values.length - 1];
            }

            return -1;
        }

        @Override
        public final int first() {
            if (values.length > 0) {
                return values[0];
            }

            return -1;
        }

        /**
         * Adds count new values 0..count-1 at random positions and raises every existing value by
         * count. Example: [1,0] with count 1 and key 1 gives [2,0,1].
         */
        @Override
        public final Permutation insertValues(int pos, int count) {
            final int[] keys = new int[count];
            // This local array of new values shadows the field, which is reached as this.values.
            final int[] values = new int[count];

            // Random insertion points and a random order for the new values 0..count-1.
            for (int i = 0; i < count; i++) {
                keys[i] = random.nextInt(this.values.length + 1);

                // Inside-out shuffle, so the new values arrive in a uniformly random order.
                int j = random.nextInt(i + 1);
                values[i] = values[j];
                values[j] = i;
            }

            // Sorted keys are consumed left to right. Equal keys insert several values in a row,
            // because index does not advance on an insert.
            Arrays.sort(keys);
            int[] newPermutation = new int[this.values.length + count];

            int shift = 0, index = 0;
            for (int i = 0; i < this.values.length + count; i++) {
                if (shift < keys.length && index == keys[shift]) {
                    newPermutation[i] = values[shift++];
                } else {
                    // Existing values move up by the number of inserted ones.
                    newPermutation[i] = !(this.values[index] >= 0) ? this.values[index] : this.values[index] + count;
                    index++;
                }
            }

            return new RandomPermutation(newPermutation, new Random(random.nextLong()));
        }

        /**
         * Drops the values 0..count-1 and lowers the rest by count, keeping their order. Example:
         * [2,0,1] with count 1 gives [1,0].
         */
        @Override
        public final Permutation removeValues(int pos, int count) {
            // Sized for exactly count values falling in 0..count-1.
            final int[] newPermutation = new int[values.length - count];

            int removed = 0;
            for (int i = 0; i < this.values.length; i++) {
                int value = this.values[i];

                if (value >= 0 && value < count) {
                    removed++;
                } else {
                    value = value >= 0 ? value - count : values[i];
                    newPermutation[i - removed] = value;
                }
            }

            return new RandomPermutation(newPermutation, new Random(random.nextLong()));
        }

        /**
         * Returns an empty permutation seeded from this one.
         */
        @Override
        public final Permutation shuffled() {
            return new RandomPermutation(0, new Random(random.nextLong()));
        }

        /**
         * Inside-out Fisher–Yates shuffle: each i is placed at a random earlier slot, and the
         * value there moves to slot i.
         */
        private static int[] randomPermutation(int size, Random random) {
            int[] result = new int[size];
            for (int i = 0; i < result.length; i++) {
                int key = random.nextInt(i + 1);
                result[i] = result[key];
                result[key] = i;
            }

            return result;
        }
    }
}
