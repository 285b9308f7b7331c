/*
 * Gson model for an appointments response: the server's local and UTC date, day and time, today's
 * appointments, and pending appointments grouped by key. Fields missing from the JSON stay null,
 * and the getters then return null.
 */
package com.obneria.hca.appointment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class AppointmentBean {

    @SerializedName("local_date")
    @Expose
    private String localDate;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("utc_date")
    @Expose
    private String utcDate;

    /**
     * A LinkedHashMap keeps the keys in the JSON object's order, so a list built from its keys, as
     * AppointmentsGroupAdapter builds one, follows the server's order.
     */
    @SerializedName("pending_appointments")
    @Expose
    private LinkedHashMap<String, List<AppointmentTimeSlot>> timeSlot = null;

    @SerializedName("today_appointments")
    @Expose
    private List<TodayAppointment> todayAppointments = null;

    public List<TodayAppointment> getTodayAppointments() {
        return todayAppointments;
    }

    public void setTodayAppointments(List<TodayAppointment> todayAppointments) {
        this.todayAppointments = todayAppointments;
    }

    public String getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public LinkedHashMap<String, List<AppointmentTimeSlot>> getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(LinkedHashMap<String, List<AppointmentTimeSlot>> timeSlot) {
        this.timeSlot = timeSlot;
    }
}
