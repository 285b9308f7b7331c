// Backend stand-in: trainers, reviews, videos, availability, appointments, video calls and coach-client requests.
package com.obneria.hca.backend;

public class CoachApi {

    CoachApi(BackendServer server) {
    }
}
