// Stand-in for play-services-fitness's DataReadRequest: aggregated types over a time range, bucketed by time.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {

    private final List<DataType> aggregatedTypes;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;

    private DataReadRequest(Builder builder) {
        aggregatedTypes = builder.aggregatedTypes;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        bucketMillis = builder.bucketMillis;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedTypes;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {

        private final List<DataType> aggregatedTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        public Builder aggregate(DataType inputType, DataType outputType) {
            // The input type is dropped here, unlike the real builder; only the output type is
            // kept, and the response makes one empty data set per output type.
            aggregatedTypes.add(outputType);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            bucketMillis = unit.toMillis(duration);
            return this;
        }

        public DataReadRequest build() {
            // Nothing is checked here: the real builder rejects a request without a valid time
            // range, while this one builds it with zeros.
            return new DataReadRequest(this);
        }
    }
}
