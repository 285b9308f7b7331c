// Backend stand-in: body measurements.
package com.obneria.hca.backend;

public class BodyApi {

    BodyApi(BackendServer server) {
    }
}
