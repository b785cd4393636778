/*
 * Polynomial over a GaloisField whose coefficients are stored highest degree first and normalized
 * so that coefficients[0] is nonzero unless the polynomial is zero, written {0}. divide is long
 * division built on the other operations: on each pass multiplyByMonomial scales and shifts the
 * divisor to the remainder's leading term, addOrSubtract combines it into the remainder, and the
 * matching monomial is added to the quotient. toString prints each coefficient as a power of a
 * through the field's log table.
 */
package o;

final class GfPoly {
    final GaloisField field;
    final int[] coefficients;

    /**
     * Rejects an empty array; an array of one element or without a leading zero is kept by
     * reference, not copied.
     */
    GfPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Index 0 is already known to be zero here, so the scan starts at 1; {0,0,3,5} gives
        // firstNonZero 2 and stores {3,5}.
        int firstNonZero = 1;
        if (length > 1 && coefficients[0] == 0) {
            // Strip leading zero coefficients
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // All-zero input collapses to {0}, the single form of the zero polynomial.
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int newLength = length - firstNonZero;
            this.coefficients = new int[newLength];
            System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, newLength);
            return;
        }
        this.coefficients = coefficients;
    }

    /**
     * Combines term by term with GaloisField.addOrSubtract; if either side is the zero polynomial
     * the other is returned as is, and different fields throw.
     */
    private GfPoly addOrSubtract(GfPoly gfPoly) {
        int[] smaller;
        if (this.field.equals(gfPoly.field)) {
            int[] larger = this.coefficients;
            if (larger[0] != 0) {
                smaller = gfPoly.coefficients;
                if (smaller[0] != 0) {
                    if (larger.length <= smaller.length) {
                        int[] temp = larger;
                        larger = smaller;
                        smaller = temp;
                    }
                    int[] sum = new int[larger.length];
                    // length counts the high-degree terms that only the longer array has; those
                    // are copied and the rest line up at the low end, so lengths 4 and 2 copy
                    // sum[0..1] and combine smaller[0..1] with larger[2..3].
                    int length = larger.length - smaller.length;
                    System.arraycopy(larger, 0, sum, 0, length);
                    for (int i = length; i < larger.length; i++) {
                        sum[i] = GaloisField.addOrSubtract(smaller[i - length], larger[i]);
                    }
                    return new GfPoly(this.field, sum);
                }
                return this;
            }
            return gfPoly;
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    /**
     * Returns this times coefficient·x^degree, and a zero coefficient gives the field's zero;
     * {2,1} with degree 2 gives {2·c,1·c,0,0}, the trailing slots staying zero from array
     * initialization.
     */
    final GfPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.field.zero;
        }
        int length = this.coefficients.length;
        int[] product = new int[degree + length];
        for (int index = 0; index < length; index++) {
            product[index] = this.field.multiply(this.coefficients[index], coefficient);
        }
        return new GfPoly(this.field, product);
    }

    final GfPoly[] divide(GfPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (other.coefficients[0] == 0) {
            throw new IllegalArgumentException("Divide by 0");
        }
        GfPoly quotient = this.field.zero;
        int[] otherCoefficients = other.coefficients;
        int otherDegree = otherCoefficients.length - 1;
        // otherDegree is the length minus 1, so this index is 0: the divisor's leading
        // coefficient.
        int denominatorLeadingTerm = otherCoefficients[otherCoefficients.length - 1 - otherDegree];
        GaloisField galoisField = this.field;
        if (denominatorLeadingTerm == 0) {
            throw new ArithmeticException();
        }
        // Multiplicative inverse of the leading term
        int inverseDenominatorLeadingTerm = galoisField.expTable[galoisField.size
                - galoisField.logTable[denominatorLeadingTerm] - 1];
        GfPoly remainder = this;
        while (true) {
            int[] remainderCoefficients = remainder.coefficients;
            int remainderDegree = remainderCoefficients.length - 1;
            int[] divisorCoefficients = other.coefficients;
            if (remainderDegree < divisorCoefficients.length - 1 || remainderCoefficients[0] == 0) {
                return new GfPoly[]{quotient, remainder};
            }
            // For example, remainder degree 5 and divisor degree 2 give degreeDifference 3.
            int degreeDifference = remainderCoefficients.length - 1 - (divisorCoefficients.length - 1);
            GaloisField scaleField = this.field;
            int leadingDegree = remainderCoefficients.length - 1;
            // The index is 0 again, so scale is the remainder's leading coefficient times the
            // divisor's inverted one, giving term the same leading coefficient and degree as the
            // remainder.
            int scale = scaleField.multiply(remainderCoefficients[remainderCoefficients.length
                    - 1 - leadingDegree], inverseDenominatorLeadingTerm);
            GfPoly term = other.multiplyByMonomial(degreeDifference, scale);
            GaloisField monomialField = this.field;
            if (degreeDifference < 0) {
                break;
            }
            GfPoly iterationQuotient;
            if (scale == 0) {
                iterationQuotient = monomialField.zero;
            } else {
                // A length of degreeDifference+1 with scale first encodes
                // scale·x^degreeDifference, for example {scale,0,0,0} for a difference of 3.
                degreeDifference++;
                int[] monomialCoefficients = new int[degreeDifference];
                monomialCoefficients[0] = scale;
                iterationQuotient = new GfPoly(monomialField, monomialCoefficients);
            }
            // Each pass adds the monomial to the quotient and combines term, whose leading
            // coefficient matches, into the remainder.
            quotient = quotient.addOrSubtract(iterationQuotient);
            remainder = remainder.addOrSubtract(term);
        }
        throw new IllegalArgumentException();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder((this.coefficients.length - 1) << 3);
        // length is the exponent, counting down to 0, and the index (coeffs.length-1)-length maps
        // it to the highest-first storage.
        for (int length = this.coefficients.length - 1; length >= 0; length--) {
            int[] coeffs = this.coefficients;
            int i = coeffs[(coeffs.length - 1) - length];
            if (i != 0) {
                if (i < 0) {
                    sb.append(" - ");
                    i = -i;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // The coefficient is left out only when it is 1 on a non-constant term, so 1·x^2
                // prints as x^2.
                if (length == 0 || i != 1) {
                    GaloisField galoisField = this.field;
                    if (i == 0) {
                        throw new IllegalArgumentException();
                    }
                    // A log of 0 prints 1, a log of 1 prints a, and a log of 3 prints a^3.
                    int alphaPower = galoisField.logTable[i];
                    if (alphaPower == 0) {
                        sb.append('1');
                    } else if (alphaPower == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(alphaPower);
                    }
                }
                if (length != 0) {
                    if (length == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(length);
                    }
                }
            }
        }
        return sb.toString();
    }
}
