// Backend stand-in: food items, search, favourites, the food log, substitutes and food-log comments.
package com.obneria.hca.backend;

public class FoodApi {

    FoodApi(BackendServer server) {
    }
}
