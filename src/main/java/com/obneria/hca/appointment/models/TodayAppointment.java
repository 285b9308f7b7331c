package com.obneria.hca.appointment.models;

/**
 * Entry of "today_appointments" in AppointmentBean and UpcomingAppointment. No caller reads a member
 * of it, so it holds nothing.
 */
public class TodayAppointment {
}
