package com.obneria.hca.Dashboard.listeners;

/**
 * Handles video-call accept/reject by case and session, and row taps.
 */
public interface NotificationItemClickListeners {

    void apiVideoCallAcceptReject(String caseId, String sessionId, int position, String status);

    void OnItemClick(int position);
}
