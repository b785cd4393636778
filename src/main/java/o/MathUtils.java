/*
 * Integer division rounded by a chosen RoundingMode.
 */
package o;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class MathUtils {
    static {
        new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);
    }

    /**
     * Scale 0 keeps the quotient whole, so toBigIntegerExact cannot throw; 7/2 with HALF_UP gives
     * 4. A zero divisor throws ArithmeticException.
     */
    public static BigInteger divideRounded(BigInteger bigInteger, BigInteger bigInteger2, RoundingMode roundingMode) {
        return new BigDecimal(bigInteger).divide(new BigDecimal(bigInteger2), 0, roundingMode).toBigIntegerExact();
    }
}
