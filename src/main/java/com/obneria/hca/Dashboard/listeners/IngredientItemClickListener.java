/*
 * Callbacks for ingredient rows; deletion also carries the row position, and substitution receives
 * a whole RecipeIngredients object.
 */
package com.obneria.hca.Dashboard.listeners;

import com.obneria.hca.Dashboard.Beans.RecipeIngredients;

public interface IngredientItemClickListener {
    void OnLikeClicked(String id, String type);

    void onDeleteSubstitute(String id, int position);

    void onSubstituteIngredients(RecipeIngredients recipeIngredients);
}
