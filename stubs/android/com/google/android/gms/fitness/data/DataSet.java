// Stand-in for play-services-fitness's DataSet: the data points of one data type.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {

    private final DataType dataType;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    public DataSet(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
