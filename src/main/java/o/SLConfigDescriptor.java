/*
 * Descriptor whose single int, predefined, alone decides its string form, its equality and its
 * hash code.
 */
package o;

public class SLConfigDescriptor extends Descriptor {
    public int predefined;

    @Override
    public java.lang.String toString() {
        return "SLConfigDescriptor{predefined=" + this.predefined + '}';
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass keeps a subclass instance unequal to this class even when predefined
        // is the same.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.predefined == ((SLConfigDescriptor) obj).predefined;
    }

    @Override
    public int hashCode() {
        return this.predefined;
    }

    /**
     * Returns 3, and no method shown sets the field from it.
     */
    public static int defaultPredefined() {
        return 3;
    }
}
