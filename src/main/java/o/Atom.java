/*
 * Models a tree of typed boxes whose type is a 32-bit int packed from four 8-bit characters. Leaf
 * boxes carry data, and container boxes keep separate child lists of leaves and containers, each
 * searched linearly by type. Both kinds print as their four-character code, and containers also
 * list their children.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class Atom {
    public final int type;

    public Atom(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return typeToString(this.type);
    }

    public static String typeToString(int type) {
        // Each byte, from most to least significant, becomes one char, so 0x61626364 prints as
        // "abcd". The top byte uses >>> so no sign bits leak in, and the other bytes are masked
        // with 255.
        return "" + ((char) (type >>> 24)) + ((char) ((type >> 16) & 255)) + ((char) ((type >> 8) & 255)) + ((char) (type & 255));
    }

    static final class LeafAtom extends Atom {
        public final AtomData data;

        public LeafAtom(int type, AtomData data) {
            super(type);
            this.data = data;
        }
    }

    static final class ContainerAtom extends Atom {
        public final List<Atom.ContainerAtom> containers = new ArrayList();
        /**
         * Stored exactly as given and never checked against the children actually added.
         */
        public final long size;
        public final List<Atom.LeafAtom> leaves = new ArrayList();

        public ContainerAtom(int type, long size) {
            super(type);
            this.size = size;
        }

        /**
         * Returns the first leaf with a matching type in insertion order, or null if there is
         * none; getContainer does the same over child containers.
         */
        public Atom.LeafAtom getLeaf(int type) {
            int childCount = this.leaves.size();
            for (int i = 0; i < childCount; i++) {
                Atom.LeafAtom atom = this.leaves.get(i);
                if (atom.type == type) {
                    return atom;
                }
            }
            return null;
        }

        public Atom.ContainerAtom getContainer(int type) {
            int childCount = this.containers.size();
            for (int i = 0; i < childCount; i++) {
                Atom.ContainerAtom atom = this.containers.get(i);
                if (atom.type == type) {
                    return atom;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return Atom.typeToString(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
        }
    }
}
