// Stand-in for play-services-fitness's Value: the value of one field in a data point.
package com.google.android.gms.fitness.data;

public final class Value {

    private final int value;

    Value(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
