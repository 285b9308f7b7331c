// Stand-in for play-services-fitness's DataType: a named kind of fitness data and its fields.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "steps");
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "steps");
    public static final DataType TYPE_BASAL_METABOLIC_RATE = new DataType("com.google.calories.bmr", "calories");
    public static final DataType AGGREGATE_BASAL_METABOLIC_RATE_SUMMARY = new DataType("com.google.calories.bmr.summary", "average", "max", "min");
    public static final DataType TYPE_BODY_FAT_PERCENTAGE = new DataType("com.google.body.fat.percentage", "percentage");
    public static final DataType AGGREGATE_BODY_FAT_PERCENTAGE_SUMMARY = new DataType("com.google.body.fat.percentage.summary", "average", "max", "min");
    public static final DataType TYPE_HEART_POINTS = new DataType("com.google.heart_minutes", "intensity");
    public static final DataType AGGREGATE_HEART_POINTS = new DataType("com.google.heart_minutes.summary", "intensity", "duration");
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", "bpm");
    public static final DataType AGGREGATE_HEART_RATE_SUMMARY = new DataType("com.google.heart_rate.summary", "average", "max", "min");
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment", "activity");
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("com.google.activity.summary", "activity", "duration", "num_segments");
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "calories");
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "calories");
    public static final DataType TYPE_CYCLING_PEDALING_CADENCE = new DataType("com.google.cycling.pedaling.cadence", "rpm");
    public static final DataType TYPE_HYDRATION = new DataType("com.google.hydration", "volume");
    public static final DataType AGGREGATE_HYDRATION = new DataType("com.google.hydration", "volume");
    public static final DataType TYPE_WORKOUT_EXERCISE = new DataType("com.google.activity.exercise", "exercise", "repetitions", "resistance_type", "resistance", "duration");

    private final String name;
    private final List<Field> fields;

    private DataType(String name, String... fieldNames) {
        this.name = name;
        Field[] fields = new Field[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            // Each type makes its own Field objects, and Field has no equals here, so a field
            // matches only as the very object from getFields(); TYPE_STEP_COUNT_DELTA and
            // AGGREGATE_STEP_COUNT_DELTA hold two different "steps" fields.
            fields[i] = new Field(fieldNames[i]);
        }
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
