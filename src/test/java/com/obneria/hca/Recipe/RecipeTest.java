/*
 * Robolectric tests of the recipe screens against the shared test backend. They cover browsing,
 * searching, details, reviews, deleting, creating from a recipe's ingredients and from food
 * search, editing, sharing, paging and form checks. Each test starts with dashboard(), which trims
 * the backend to recipes whose created_by is "1" and signs in a fresh user. Tests then drive
 * screens by clicks and pass activity results between them by hand. Helpers build the next started
 * activity, lay out RecyclerViews to reach row views, and add recipes owned by the user;
 * assertions read the backend's recipe store directly.
 */
package com.obneria.hca.Recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.CreateRecipeActivity;
import com.obneria.hca.Recipe.Activities.EditRecipeActivity;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Recipe.Activities.RecipeListActivity;
import com.obneria.hca.Recipe.Activities.RecipeRatingActivity;
import com.obneria.hca.Recipe.Activities.SelectIngActivity;
import com.obneria.hca.Recipe.Activities.SelectRecipeIngrediantActivity;
import com.obneria.hca.TestBackend;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.backend.RecipeApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecipeTest {

    /**
     * Shared handle on the backend's recipe data, which tests change and check directly.
     */
    static final RecipeApi RECIPES = TestBackend.SERVER.recipes;

    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    /**
     * The backend record of the user signed in by the latest dashboard() call; ownRecipe stamps
     * its id on new recipes.
     */
    private JsonObject user;

    private DashboardActivity dashboard(String email) {
        // The static home data is cleared so the wait below ends only on this dashboard's load,
        // not on a value left by an earlier test.
        HomeFragment.dashboardInfo = null;
        synchronized (TestBackend.SERVER.store) {
            // Recipes whose created_by is not "1" are removed under the store lock, so lists and
            // counts start from the same set in every test.
            RECIPES.recipes.removeIf(recipe -> !recipe.get("created_by").getAsString().equals("1"));
        }
        user = TestBackend.signIn(RuntimeEnvironment.getApplication(), email, true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The dashboard counts as ready once its home data has arrived from the backend.
        TestBackend.idleUntil(() -> HomeFragment.dashboardInfo != null);
        return dashboard;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started Intent off the activity's queue and checks that it targets type.
        // It then builds and sets up that activity from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // Measuring at an exact 1080×4000 and laying out binds view holders for the rows that fit,
        // so position must be among them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Lays the list out for each position and returns the first row whose name matches exactly,
     * failing the test when none does.
     */
    static int rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i).findViewById(R.id.tvRecipeName)).getText().toString().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private RecipeListActivity recipeList(DashboardActivity dashboard) {
        // The list screen counts as open once its first recipes are shown.
        dashboard.findViewById(R.id.tvRecipes).performClick();
        RecipeListActivity list = next(dashboard, RecipeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvRecipes);
        TestBackend.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /** A recipe of the signed-in user, as create_recipe stores it. */
    private JsonObject ownRecipe(String name) {
        synchronized (TestBackend.SERVER.store) {
            // A deep copy of recipe 3 gives the new recipe the same ingredients and numbers, while
            // later edits leave recipe 3 untouched. The copy gets a new store id and the user as
            // creator and owner, and goes first in the list.
            JsonObject recipe = RECIPES.recipeById("3").deepCopy();
            recipe.addProperty("id", TestBackend.SERVER.store.nextId());
            recipe.addProperty("recipe_name", name);
            recipe.add("created_by", user.get("id"));
            recipe.add("user_id", user.get("id"));
            RECIPES.recipes.add(0, recipe);
            return recipe;
        }
    }

    @Test
    public void browseSearchAndViewRecipe() {
        RecipeListActivity list = recipeList(dashboard("browse@example.test"));
        RecyclerView rv = list.findViewById(R.id.rvRecipes);
        View bowl = row(rv, rowOf(rv, "Chicken rice bowl"));
        // 330 + 390 + 52.5 kcal over 2 servings, truncated.
        assertEquals("Calories: 386Kcal", ((TextView) bowl.findViewById(R.id.tvEnergy)).getText().toString());
        // The delete icon is hidden on a recipe the user did not create.
        assertEquals(View.GONE, bowl.findViewById(R.id.ivDeleteRecipe).getVisibility());

        EditText search = list.findViewById(R.id.etSearch);
        search.setText("lentil");
        // The search shows a progress dialog. It is captured at once so the wait ends when the
        // search reply hides it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Dialog progress = ShadowDialog.getLatestDialog();
        TestBackend.idleUntil(() -> !progress.isShowing());
        // Only the recipes named with "lentil" (other groups' tests may add some of their own).
        long lentils = RECIPES.recipes.stream()
                .filter(recipe -> recipe.get("recipe_name").getAsString().toLowerCase().contains("lentil")).count();
        // Requiring fewer matches than recipes shows the search really narrowed the list.
        assertTrue(lentils < RECIPES.recipes.size());
        assertEquals(lentils, rv.getAdapter().getItemCount());

        row(rv, rowOf(rv, "Lentil salad")).findViewById(R.id.llParent).performClick();
        ReceipeDetailsActivity details = next(list, ReceipeDetailsActivity.class);
        TextView name = details.findViewById(R.id.tvRecipeName);
        TestBackend.idleUntil(() -> name.length() > 0);
        assertEquals("Lentil salad", name.getText().toString());
        // Serving calories, ingredient count and the high-in label come from the stored Lentil
        // salad.
        assertEquals("Serving Calorie: 193Kcal", ((TextView) details.findViewById(R.id.tvCalories)).getText().toString());
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.rvIngredients)).getAdapter().getItemCount());
        assertEquals("High in Carbs", ((TextView) details.findViewById(R.id.tvHighProtein)).getText().toString());
    }

    @Test
    public void rateAndReadReviews() {
        dashboard("rate@example.test");
        // A fresh recipe owned by the user starts with no reviews, so the count reads 0.
        JsonObject recipe = ownRecipe("Rated salad");
        ReceipeDetailsActivity details = details(recipe.get("id").getAsString());
        TextView reviews = details.findViewById(R.id.tvReviews);
        assertEquals("Reviews (0)", reviews.getText().toString());

        details.findViewById(R.id.tvPostReview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Publishing without a rating is refused with a toast.
        dialog.findViewById(R.id.btnPublish).performClick();
        assertEquals("Please provide rating.", ShadowToast.getTextOfLatestToast());
        ((ScaleRatingBar) dialog.findViewById(R.id.simpleRatingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.etDetail)).setText("Fresh and filling");
        // With four stars and a text the review is posted. The dialog closes and the count becomes
        // 1 once the reply arrives.
        dialog.findViewById(R.id.btnPublish).performClick();
        TestBackend.idleUntil(() -> reviews.getText().toString().equals("Reviews (1)"));
        assertEquals("Reviews (1)", reviews.getText().toString());
        assertFalse(dialog.isShowing());
        // The first stored rating is taken as the one just posted, and its value comes back as
        // 4.0.
        JsonObject stored = RECIPES.ratings.get(0);
        assertEquals("4.0", stored.get("rating").getAsString());
        assertEquals("Fresh and filling", stored.get("review").getAsString());

        details.findViewById(R.id.llRating).performClick();
        RecipeRatingActivity rating = next(details, RecipeRatingActivity.class);
        RecyclerView comments = rating.findViewById(R.id.rvComments);
        TestBackend.idleUntil(() -> comments.getAdapter() != null);
        assertEquals("Reviews (1)", ((TextView) rating.findViewById(R.id.tvReviewCount)).getText().toString());
        // With a single four-star review, the four-star bar is at 100, the five-star bar at 0, and
        // the average shows as 4.
        assertEquals(100, ((SeekBar) rating.findViewById(R.id.sb4)).getProgress());
        assertEquals(0, ((SeekBar) rating.findViewById(R.id.sb5)).getProgress());
        assertEquals("4", ((TextView) rating.findViewById(R.id.tvRate)).getText().toString());
        assertEquals("Rated salad", ((TextView) rating.findViewById(R.id.tvName)).getText().toString());
        assertEquals(1, comments.getAdapter().getItemCount());
    }

    @Test
    public void deleteMyRecipe() {
        DashboardActivity dashboard = dashboard("delete@example.test");
        JsonObject mine = ownRecipe("My soup");
        RecipeListActivity list = recipeList(dashboard);
        RecyclerView rv = list.findViewById(R.id.rvRecipes);
        // The count before deleting includes the user's own recipe, whose edit icon is visible.
        int count = rv.getAdapter().getItemCount();
        View row = row(rv, rowOf(rv, "My soup"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivEditRecipe).getVisibility());

        // The test waits for the list to shrink by one, and the recipe must also be gone from the
        // backend.
        row.findViewById(R.id.ivDeleteRecipe).performClick();
        TestBackend.idleUntil(() -> rv.getAdapter().getItemCount() == count - 1);
        assertEquals(count - 1, rv.getAdapter().getItemCount());
        assertNull(RECIPES.recipeById(mine.get("id").getAsString()));
        assertEquals("Recipe removed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createAndEditRecipe() {
        DashboardActivity dashboard = dashboard("create@example.test");
        // a completed profile: the login screen keeps the weight on the device
        AppPref.saveUserWeight(dashboard, "70");
        // An owned copy of recipe 3 named Egg lentils gives the My Recipe tab its single entry.
        ownRecipe("Egg lentils");
        dashboard.findViewById(R.id.tvCreateRecipe).performClick();
        CreateRecipeActivity create = next(dashboard, CreateRecipeActivity.class);
        ((EditText) create.findViewById(R.id.etRecipeName)).setText("Lunch box");
        ((EditText) create.findViewById(R.id.etServings)).setText("2");

        // Ingredients: "My Recipe" tab, one recipe, its first ingredient.
        create.findViewById(R.id.tvAddIngredient).performClick();
        // Add ingredient starts the selector for a result. Its Intent is kept so the result can be
        // routed back.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        SelectIngActivity select = Robolectric.buildActivity(SelectIngActivity.class, pick).setup().get();
        ((ViewPager) select.findViewById(R.id.vpAddIngredients)).setCurrentItem(1);
        TestBackend.idleUntil(() -> {
            ListView recipes = select.findViewById(R.id.lvRecipes);
            return recipes != null && recipes.getAdapter().getCount() > 0;
        });
        ListView recipes = select.findViewById(R.id.lvRecipes);
        assertEquals("Egg lentils", recipes.getAdapter().getItem(0));
        // Clicking the first recipe opens its ingredient list for a result.
        recipes.performItemClick(recipes.getAdapter().getView(0, null, recipes), 0, 0);
        Intent ingredientsIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        SelectRecipeIngrediantActivity ingredients = Robolectric.buildActivity(SelectRecipeIngrediantActivity.class,
                ingredientsIntent).setup().get();
        RecyclerView rvIngredients = ingredients.findViewById(R.id.rvIngredients);
        TestBackend.idleUntil(() -> rvIngredients.getAdapter() != null);
        ((CheckBox) row(rvIngredients, 0).findViewById(R.id.cbIngredient)).setChecked(true);
        // The first ingredient is checked and added. Each result is then passed up by hand, from
        // ingredients to selector and from selector to create screen, as the framework would
        // deliver them.
        ingredients.findViewById(R.id.btnAdd).performClick();
        shadowOf(select).receiveResult(ingredientsIntent, Activity.RESULT_OK, shadowOf(ingredients).getResultIntent());
        assertTrue(select.isFinishing());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals(1, ((RecyclerView) create.findViewById(R.id.rvIngredients)).getAdapter().getItemCount());

        // And the "Food" tab: search "egg", pick it, add its serving.
        create.findViewById(R.id.tvAddIngredient).performClick();
        pick = shadowOf(create).getNextStartedActivityForResult().intent;
        SelectIngActivity foodTab = Robolectric.buildActivity(SelectIngActivity.class, pick).setup().get();
        EditText search = foodTab.findViewById(R.id.etSearch);
        search.setText("egg");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView foods = foodTab.findViewById(R.id.rvFoods);
        // Searching "egg" finds exactly one food.
        TestBackend.idleUntil(() -> foods.getAdapter().getItemCount() > 0);
        assertEquals(1, foods.getAdapter().getItemCount());
        row(foods, 0).findViewById(R.id.rlParent).performClick();
        Intent foodIntent = shadowOf(foodTab).getNextStartedActivityForResult().intent;
        ActivitySelectFood food = Robolectric.buildActivity(ActivitySelectFood.class, foodIntent).setup().get();
        TextView foodName = food.findViewById(R.id.tvItemName);
        TestBackend.idleUntil(() -> foodName.getText().toString().equals("Boiled egg"));
        // Adding the food's serving returns it through the same two result hops.
        food.findViewById(R.id.btnAdd).performClick();
        shadowOf(foodTab).receiveResult(foodIntent, Activity.RESULT_OK, shadowOf(food).getResultIntent());
        assertTrue(foodTab.isFinishing());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(foodTab).getResultIntent());
        assertEquals(2, ((RecyclerView) create.findViewById(R.id.rvIngredients)).getAdapter().getItemCount());

        // Saving posts the recipe, the screen finishes on success, and the new recipe is first in
        // the store.
        create.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(create::isFinishing);
        JsonObject saved = RECIPES.recipes.get(0);
        assertEquals("Lunch box", saved.get("recipe_name").getAsString());
        assertEquals(user.get("id").getAsString(), saved.get("created_by").getAsString());
        // Ingredients keep the order they were added: the recipe's lentils, then the egg.
        assertEquals("Lentils, boiled", saved.getAsJsonArray("ingredients").get(0).getAsJsonObject().get("item_name").getAsString());
        assertEquals("Boiled egg", saved.getAsJsonArray("ingredients").get(1).getAsJsonObject().get("item_name").getAsString());
        // 348 kcal of lentils and one large egg (50 g, 77.5 kcal)
        assertEquals("425.5", saved.get("total_energy").getAsString());
        // 300 g of lentils and 50 g of egg over 2 servings
        assertEquals("175", saved.get("serving_size").getAsString());

        RecipeListActivity list = recipeList(dashboard);
        RecyclerView rv = list.findViewById(R.id.rvRecipes);
        // The user's own recipe shows an edit icon, which opens the edit screen loaded from the
        // backend.
        row(rv, rowOf(rv, "Lunch box")).findViewById(R.id.ivEditRecipe).performClick();
        EditRecipeActivity edit = next(list, EditRecipeActivity.class);
        EditText name = edit.findViewById(R.id.etRecipeName);
        TestBackend.idleUntil(() -> name.length() > 0);
        assertEquals("Lunch box", name.getText().toString());
        name.setText("Lunch box XL");
        ((EditText) edit.findViewById(R.id.etServings)).setText("3");
        edit.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(edit::isFinishing);
        // saved is the stored object read again, so the edit changed it in place. Its 350 g over 3
        // servings is 116.67, stored as 117.
        assertEquals("Lunch box XL", saved.get("recipe_name").getAsString());
        assertEquals("117", saved.get("serving_size").getAsString());
    }

    @Test
    public void shareRecipe() {
        RecipeListActivity list = recipeList(dashboard("share@example.test"));
        RecyclerView rv = list.findViewById(R.id.rvRecipes);
        row(rv, rowOf(rv, "Lentil salad")).findViewById(R.id.ivShare).performClick();
        // Sharing from the list starts a chooser that wraps a send Intent whose text is the
        // recipe's link.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://hca.example.test/recipe/3", send.getStringExtra(Intent.EXTRA_TEXT));

        // The details screen shares the same link for recipe 3.
        ReceipeDetailsActivity details = details("3");
        details.findViewById(R.id.ivShare).performClick();
        send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://hca.example.test/recipe/3", send.getStringExtra(Intent.EXTRA_TEXT));
        // A recipe without a link of more than five characters is not shared.
        JsonObject bare = ownRecipe("No link");
        // "none" has only four characters, so this recipe has no link to share.
        bare.addProperty("recipe_url", "none");
        details = details(bare.get("id").getAsString());
        // Queued Intents are drained first, so the check after the click sees only what the click
        // started.
        while (shadowOf(details).getNextStartedActivity() != null) {
            // earlier screens' requests
        }
        details.findViewById(R.id.ivShare).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    private static ReceipeDetailsActivity details(String id) {
        // Opens details for the id through the menu_id extra and waits until the name has loaded.
        ReceipeDetailsActivity details = Robolectric.buildActivity(ReceipeDetailsActivity.class,
                new Intent().putExtra("menu_id", id)).setup().get();
        TextView name = details.findViewById(R.id.tvRecipeName);
        TestBackend.idleUntil(() -> name.length() > 0);
        return details;
    }

    @Test
    public void recipeListPagesFormChecksAndMissingRecipe() {
        DashboardActivity dashboard = dashboard("rules@example.test");
        // Eleven owned recipes named "Paged dish" make the search span two pages of ten.
        for (int i = 1; i <= 11; i++) {
            ownRecipe("Paged dish " + i);
        }
        RecipeListActivity list = recipeList(dashboard);
        RecyclerView rv = list.findViewById(R.id.rvRecipes);
        EditText search = list.findViewById(R.id.etSearch);
        search.setText("paged");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The unsearched first page has 10 rows too: wait for the search's answer to close the progress.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestBackend.idleUntil(() -> !progress.isShowing());
        assertEquals(10, rv.getAdapter().getItemCount());
        // The end of page 1 of 2 asks for page 2, which adds the last one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        // A 300 px tall list scrolled far down reaches its last row, which asks for page 2.
        rv.scrollBy(0, 100000);
        TestBackend.idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals(11, rv.getAdapter().getItemCount());

        dashboard.findViewById(R.id.tvCreateRecipe).performClick();
        CreateRecipeActivity create = next(dashboard, CreateRecipeActivity.class);
        View save = create.findViewById(R.id.btnSave);
        // Save checks the name first, then servings above 0, then ingredients. Each fails with its
        // own toast and the screen stays open.
        save.performClick();
        assertEquals("Please enter recipe name", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etRecipeName)).setText("Empty");
        ((EditText) create.findViewById(R.id.etServings)).setText("0");
        save.performClick();
        assertEquals("Please enter number of servings", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etServings)).setText("1");
        save.performClick();
        assertEquals("Please add ingredients", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // A recipe the server no longer has closes the details screen with its message.
        ReceipeDetailsActivity details = Robolectric.buildActivity(ReceipeDetailsActivity.class,
                new Intent().putExtra("menu_id", "999999")).setup().get();
        // No stored recipe has id 999999, so the screen finishes and shows the server's message.
        TestBackend.idleUntil(details::isFinishing);
        assertTrue(details.isFinishing());
        assertEquals("Recipe not found", ShadowToast.getTextOfLatestToast());
    }
}
