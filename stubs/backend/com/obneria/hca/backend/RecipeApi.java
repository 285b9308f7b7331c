// Backend stand-in: recipes and recipe ratings.
package com.obneria.hca.backend;

public class RecipeApi {

    RecipeApi(BackendServer server) {
    }
}
