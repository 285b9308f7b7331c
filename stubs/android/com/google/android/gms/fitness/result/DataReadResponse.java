// Stand-in for play-services-fitness's DataReadResponse: one bucket per time slice, each with an empty data set per aggregated type.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadResponse {

    private final List<Bucket> buckets = new ArrayList<>();

    public DataReadResponse(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
        // The real response puts an unbucketed read in its data sets and gives no buckets; this
        // stub makes the whole range one bucket instead.
        if (step <= 0) {
            step = Math.max(1, end - start);
        }
        for (long from = start; from < end; from += step) {
            List<DataSet> dataSets = new ArrayList<>();
            for (DataType type : request.getAggregatedDataTypes()) {
                dataSets.add(new DataSet(type));
            }
            buckets.add(new Bucket(dataSets));
        }
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }
}
