// Stand-in for play-services-fitness's DataPoint: values of a data type's fields (no points are ever recorded here).
package com.google.android.gms.fitness.data;

import java.util.Map;

public final class DataPoint {

    private final DataType dataType;
    private final Map<Field, Value> values;

    DataPoint(DataType dataType, Map<Field, Value> values) {
        this.dataType = dataType;
        this.values = values;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Value getValue(Field field) {
        return values.get(field);
    }
}
