/*
 * Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness, not served here),
 * written from this project's one caller (o.GoogleFitStepSource): the called members only. The device's step
 * history is not rebuilt: the history client answers that there is no recorded data.
 */
package com.google.android.gms.fitness.data;

import java.util.List;

public final class DataSet {
    private final List<DataPoint> dataPoints;

    public DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
