// Backend stand-in: water log and body measurements.
package com.obneria.hca.backend;

public class BodyApi {

    BodyApi(BackendServer server) {
    }
}
