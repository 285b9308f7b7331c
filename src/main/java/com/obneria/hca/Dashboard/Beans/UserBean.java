/*
 * Carries two fields Gson reads from a user record, allergic_condition_ids and
 * medical_condition_ids, each kept as the raw JSON string and exposed through read-only getters.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBean {

    @SerializedName("allergic_condition_ids")
    @Expose
    private String allergicConditionIds;
    @SerializedName("medical_condition_ids")
    @Expose
    private String medicalConditionIds;

    public String getAllergicConditionIds() {
        return allergicConditionIds;
    }

    public String getMedicalConditionIds() {
        return medicalConditionIds;
    }

}
