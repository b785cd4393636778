/*
 * Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness, not served here),
 * written from this project's one caller (o.GoogleFitStepSource): the called members only. The device's step
 * history is not rebuilt: the history client answers that there is no recorded data.
 */
package com.google.android.gms.fitness.data;

public final class Value {
    private final int value;

    public Value(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
