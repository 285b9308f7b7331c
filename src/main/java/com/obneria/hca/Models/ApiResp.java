/*
 * Retrofit's declared type, such as ApiResp<RewardsResp>, tells Gson what to build for data.
 */
package com.obneria.hca.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every backend answer: {"code":200,"status":1,"message":"...","data":...}.
 * Only code 200 means success.
 */
public class ApiResp<T> {
    /**
     * code is an Integer, so a missing key stays null. Callers compare getCode() == 200 against an
     * int literal, which unboxes it and compares values.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * status is a primitive, so a missing key reads as 0.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
