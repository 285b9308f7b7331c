package com.obneria.hca.Dashboard.listeners;

/**
 * Handles video-call accept/reject by channel and user, and row taps.
 */
public interface NotificationItemClickListeners {

    void apiVideoCallAcceptReject(String channelName, String userId, int status, String appointmentId);

    void OnItemClick(int position);
}
