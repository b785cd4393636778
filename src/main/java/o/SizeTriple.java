/*
 * Holds three Size values behind abstract getters. of returns a SizeTripleImpl, and the
 * package-private constructor keeps subclasses within this package.
 */
package o;

import android.util.Size;

public abstract class SizeTriple {
    SizeTriple() {}

    public static SizeTriple of(Size firstSize, Size secondSize, Size thirdSize) {
        return new SizeTripleImpl(firstSize, secondSize, thirdSize);
    }

    public abstract Size getFirstSize();

    public abstract Size getSecondSize();

    public abstract Size getThirdSize();

}
