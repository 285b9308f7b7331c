// Backend stand-in: trainers, reviews, videos, availability, appointments, video calls and coach-client requests.
package com.obneria.hca.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CoachApi {

    /** The trainers (reference data), each with every field the coach beans read. */
    public final List<JsonObject> trainers = new ArrayList<>();

    CoachApi(BackendServer server) {
    }
}
