// Stand-in for play-services-fitness's HistoryClient: no fitness data is recorded here, so every read answers buckets without data points.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {

    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Tasks.forResult(new DataReadResponse(request));
    }
}
