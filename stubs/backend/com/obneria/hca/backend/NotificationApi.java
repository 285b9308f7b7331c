// Backend stand-in: notifications and notification settings.
package com.obneria.hca.backend;

public class NotificationApi {

    NotificationApi(BackendServer server) {
    }
}
