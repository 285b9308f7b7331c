/*
 * Gson model for the upcoming-appointments response, with the same date, day, time and today's
 * list as AppointmentBean, but its grouped appointments come from the "appointments_list" key.
 * Fields absent from the JSON stay null.
 */
package com.obneria.hca.appointment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class UpcomingAppointment {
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
     * Null rather than empty when the JSON has no "today_appointments" key.
     */
    @SerializedName("today_appointments")
    @Expose
    private List<TodayAppointment> todayAppointments = null;

    /**
     * A LinkedHashMap keeps the groups in JSON order; each key maps to a list of appointments, the
     * shape AppointmentsGroupAdapter takes.
     */
    @SerializedName("appointments_list")
    @Expose
    private LinkedHashMap<String, List<AppointmentTimeSlot>> todaysAppointmentsList;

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

    public List<TodayAppointment> getTodayAppointments() {
        return todayAppointments;
    }

    public void setTodayAppointments(List<TodayAppointment> todayAppointments) {
        this.todayAppointments = todayAppointments;
    }

    public LinkedHashMap<String, List<AppointmentTimeSlot>> getTodaysAppointmentsList() {
        return todaysAppointmentsList;
    }

    public void setTodaysAppointmentsList(LinkedHashMap<String, List<AppointmentTimeSlot>> todaysAppointmentsList) {
        this.todaysAppointmentsList = todaysAppointmentsList;
    }
}
