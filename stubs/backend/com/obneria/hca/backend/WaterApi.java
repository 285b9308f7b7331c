// Backend stand-in: the water log.
package com.obneria.hca.backend;

public class WaterApi {

    WaterApi(BackendServer server) {
    }
}
