// Backend stand-in: restaurants, their menus and ratings.
package com.obneria.hca.backend;

public class RestaurantApi {

    RestaurantApi(BackendServer server) {
    }
}
