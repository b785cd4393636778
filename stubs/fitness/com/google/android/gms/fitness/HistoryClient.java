/*
 * Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness, not served here),
 * written from this project's one caller (o.GoogleFitStepSource): the called members only. The device's step
 * history is not rebuilt: the history client answers that there is no recorded data.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {
    /** No step history is recorded on this device: the response holds no buckets and no data sets. */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Tasks.forResult(new DataReadResponse());
    }
}
