/*
 * Callbacks for an appointment row's actions: starting a call, rescheduling and cancelling, each
 * keyed by ids.
 */
package com.obneria.hca.appointment.listeners;

public interface UpcomingAppoinmentListener {

    void onItemCLick(String appointmentId, String trainerId, String videoType);

    void onRescheduleClick(String appointmentId, String trainerId);

    void onCancelAppointmentClick(String appointmentId);
}
