// Backend stand-in: contact messages and user locations.
package com.obneria.hca.backend;

public class MiscApi {

    MiscApi(BackendServer server) {
    }
}
