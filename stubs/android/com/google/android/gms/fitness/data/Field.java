// Stand-in for play-services-fitness's Field: one named field of a data type.
package com.google.android.gms.fitness.data;

public final class Field {

    private final String name;

    Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
