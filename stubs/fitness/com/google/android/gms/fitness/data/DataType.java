/*
 * Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness, not served here),
 * written from this project's one caller (o.GoogleFitStepSource): the called members only. The device's step
 * history is not rebuilt: the history client answers that there is no recorded data.
 */
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", new Field("steps"));
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", new Field("steps"));
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", new Field("distance"));

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field field) {
        this.name = name;
        this.fields = Collections.singletonList(field);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
