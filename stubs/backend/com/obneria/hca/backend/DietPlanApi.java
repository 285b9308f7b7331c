// Backend stand-in: diet plans and their items, and groceries.
package com.obneria.hca.backend;

public class DietPlanApi {

    DietPlanApi(BackendServer server) {
    }
}
