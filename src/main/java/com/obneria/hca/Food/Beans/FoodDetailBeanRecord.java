/*
 * Pairs one food record with its list of nutrients, matching a JSON object with the keys "record"
 * and "nutrients".
 */
package com.obneria.hca.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FoodDetailBeanRecord implements Serializable {

    @SerializedName("record")
    @Expose
    private FoodBean record;
    @SerializedName("nutrients")
    @Expose
    private List<NutrientBean> nutrients = null;

    public FoodBean getRecord() {
        return record;
    }

    public void setRecord(FoodBean record) {
        this.record = record;
    }

    public List<NutrientBean> getNutrients() {
        return nutrients;
    }

    public void setNutrients(List<NutrientBean> nutrients) {
        this.nutrients = nutrients;
    }
}
