/*
 * Holds the metering points for three point lists (ae, af, awb) plus a timeout, built through the
 * nested Builder. The Builder sorts each added point into one or more lists by a bit mask, and the
 * settings constructor wraps the builder's lists as unmodifiable views.
 */
package o;

import androidx.camera.core.MeteringPoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MeteringSettings {
    private final List<MeteringPoint> aePoints;
    private final List<MeteringPoint> afPoints;
    private final List<MeteringPoint> awbPoints;
    private final long timeoutMs;

    public MeteringSettings(Builder builder) {
        this.aePoints = Collections.unmodifiableList(builder.aePoints);
        this.afPoints = Collections.unmodifiableList(builder.afPoints);
        this.awbPoints = Collections.unmodifiableList(builder.awbPoints);
        this.timeoutMs = builder.timeoutMs;
    }

    public long getTimeoutMs() {
        return this.timeoutMs;
    }

    public List<MeteringPoint> getAePoints() {
        return this.aePoints;
    }

    public List<MeteringPoint> getAfPoints() {
        return this.afPoints;
    }

    public List<MeteringPoint> getAwbPoints() {
        return this.awbPoints;
    }

    /**
     * A timeout of zero or below means none; the builder starts it at 5000.
     */
    public boolean hasTimeout() {
        return this.timeoutMs > 0;
    }

    public static final class Builder {
        final List<MeteringPoint> aePoints;
        final List<MeteringPoint> afPoints;
        final List<MeteringPoint> awbPoints;
        long timeoutMs;

        public Builder(MeteringPoint meteringPoint) {
            // Mask 7 is 1|2|4, so the point goes into all three lists.
            this(meteringPoint, 7);
        }

        public Builder(MeteringPoint meteringPoint, int meterType) {
            this.aePoints = new ArrayList();
            this.afPoints = new ArrayList();
            this.awbPoints = new ArrayList();
            this.timeoutMs = 5000L;
            addMeteringArea(meteringPoint, meterType);
        }

        // meterType is a bit mask: 1, 2 and 4 select the three point lists.
        public final Builder addMeteringArea(MeteringPoint meteringPoint, int meterType) {
            if (meteringPoint != null) {
                boolean addToAwb = true;
                // Only masks 1 to 7 pass; for example 5 is 1|4, adding the point to ae and awb but
                // not af. Zero, negatives and values above 7 throw. A null point is rejected
                // before the mask is checked.
                if (meterType > 0 && meterType <= 7) {
                    if ((meterType & 1) != 0) {
                        this.aePoints.add(meteringPoint);
                    }
                    if ((meterType & 2) != 0) {
                        this.afPoints.add(meteringPoint);
                    }
                    // Bit 4 alone decides the awb list.
                    if ((meterType & 4) == 0) {
                        addToAwb = false;
                    }
                    if (addToAwb) {
                        this.awbPoints.add(meteringPoint);
                    }
                    return this;
                }
                throw new IllegalArgumentException("Invalid metering mode " + meterType);
            }
            throw new IllegalArgumentException("Point cannot be null.");
        }
    }
}
