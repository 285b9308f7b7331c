// Backend stand-in: recipes and recipe ratings.
package com.obneria.hca.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RecipeApi {

    /** The recipes, each with every field RecipeBean reads, plus user_id (owner) and ingredients. */
    public final List<JsonObject> recipes = new ArrayList<>();

    RecipeApi(BackendServer server) {
    }
}
