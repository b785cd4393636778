/*
 * Immutable holder of three strings with value equality, where any field may be null. equals and
 * hashCode use the same three fields, so equal triples hash alike.
 */
package o;

import java.util.Objects;

public final class StringTriple {
    public final String second;
    public final String third;
    public final String first;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rejects instances of any other class; since this class is final, no
        // subclass can match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StringTriple other = (StringTriple) obj;
        // Objects.equals lets two null fields match, while a null field and a non-null field
        // differ.
        if (Objects.equals((Object) this.first, (Object) other.first) && Objects.equals((Object) this.second, (Object) other.second) && Objects.equals((Object) this.third, (Object) other.third)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes as ((first*31)+second)*31+third, with a null first, second or third counting as 0. This
        // keeps it consistent with equals, which treats nulls as comparable.
        int hashCode = Objects.hashCode(this.first);
        String second = this.second;
        int i = 0;
        int hashCode2 = ((hashCode * 31) + (second != null ? second.hashCode() : 0)) * 31;
        String third = this.third;
        if (third != null) {
            i = third.hashCode();
        }
        return hashCode2 + i;
    }
}
