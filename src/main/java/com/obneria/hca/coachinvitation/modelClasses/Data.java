/*
 * Gson maps the records array into the list, which stays null when the key is missing. The setter
 * lets code replace the list after parsing.
 */
package com.obneria.hca.coachinvitation.modelClasses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of client_request/get_request_list.
 */
public class Data {

    @SerializedName("records")
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }
}
