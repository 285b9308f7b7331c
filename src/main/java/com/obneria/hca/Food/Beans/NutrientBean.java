package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One nutrient value of a food (value per 100 g) with its group and serving measures.
 * Serializable because FoodDetailBeanRecord and FoodLogObj carry it in Intent extras.
 */
public class NutrientBean implements Serializable {

    @SerializedName("nutrient_name")
    @Expose
    private String nutrientName;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    @SerializedName("measures")
    @Expose
    private List<MeasureBean> measures = null;

    public String getNutrientName() {
        return nutrientName;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<MeasureBean> getMeasures() {
        return measures;
    }
}
