/*
 * Immutable holder of five strings whose equality and hash code both use every field, with nulls
 * allowed and handled, so equal instances behave consistently as hash-map or set keys.
 */
package o;

import java.util.Objects;

public final class StringQuintet {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;

    public StringQuintet(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(other instanceof StringQuintet)) {
            return false;
        }
        StringQuintet stringQuintet = (StringQuintet) other;
        // Objects.equals treats two nulls as equal, so a field that is null on both sides still
        // matches.
        if (Objects.equals(this.first, stringQuintet.first) && Objects.equals(this.second, stringQuintet.second) && Objects.equals(this.third, stringQuintet.third) && Objects.equals(this.fourth, stringQuintet.fourth) && Objects.equals(this.fifth, stringQuintet.fifth)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String first = this.first;
        // Starts at 0 so a null fifth field contributes nothing, the same as the other null
        // fields.
        int fifthHash = 0;
        int firstHash = first != null ? first.hashCode() : 0;
        String second = this.second;
        int secondHash = second != null ? second.hashCode() : 0;
        String third = this.third;
        int thirdHash = third != null ? third.hashCode() : 0;
        String fourth = this.fourth;
        int fourthHash = fourth != null ? fourth.hashCode() : 0;
        String fifth = this.fifth;
        if (fifth != null) {
            fifthHash = fifth.hashCode();
        }
        // Seeds with 17 (17 * 31 = 527) and folds each field in as h * 31 + hash; with all five
        // fields null this gives 527 * 31^4 = 486695567, and larger sums wrap around in int
        // arithmetic.
        return ((((((((firstHash + 527) * 31) + secondHash) * 31) + thirdHash) * 31) + fourthHash) * 31) + fifthHash;
    }
}
