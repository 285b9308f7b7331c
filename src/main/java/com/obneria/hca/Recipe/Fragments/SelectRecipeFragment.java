/*
 * Lists the user's own recipes by name and opens the ingredient picker for a tapped recipe, then
 * forwards that picker's answer unchanged to the host activity. Recipes load once, when the view
 * is created. recipeBeanList and the adapter's name list are filled in the same order, so a
 * clicked position picks the matching bean. onActivityResult reacts only to the SELECT_RECIPE
 * request code.
 */
package com.obneria.hca.Recipe.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Food.Beans.RecipeDataRecord;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.SelectRecipeIngrediantActivity;
import com.obneria.hca.Utils.AppPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "My Recipe" tab of SelectIngActivity: my recipes by name. A tapped recipe opens
 * SelectRecipeIngrediantActivity, and what it answers is returned by the host activity.
 */
public class SelectRecipeFragment extends BaseFragment {
    /**
     * Request code matched in onActivityResult. It differs from SelectFoodFragment's 102.
     */
    private static final int SELECT_RECIPE = 103;

    ListView lvRecipes;
    /**
     * The beans behind the rows. The adapter holds only their names, so the two must stay in the
     * same order for positions to match.
     */
    List<RecipeBean> recipeBeanList = new ArrayList<>();
    ArrayAdapter<String> recipeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_select_recipe, container, false);
        lvRecipes = myView.findViewById(R.id.lvRecipes);
        recipeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvRecipes.setAdapter(recipeAdapter);
        lvRecipes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SelectRecipeIngrediantActivity.class);
                // The whole bean is passed under "data", whereas SelectFoodFragment passes only an
                // id to the same activity.
                intent.putExtra("data", recipeBeanList.get(position));
                startActivityForResult(intent, SELECT_RECIPE);
            }
        });
        // The load starts as soon as the view is created. Until the response arrives the list is
        // empty, so there is nothing to tap.
        getMyRecipes();
        return myView;
    }

    private void getMyRecipes() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("page_no", "1");
        // An empty search on page 1 asks for the first page of all the user's recipes, with no
        // name filter.
        mapData.put("search", "");
        ApiClient.getClient().create(ApiInterface.class).getMyRecipeList(AppPref.getSecureToken(mContext), mapData).enqueue(new Callback<ApiResp<RecipeDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDataRecord>> call, Response<ApiResp<RecipeDataRecord>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    recipeBeanList.clear();
                    recipeBeanList.addAll(response.body().getData().getRecipes());
                    // The adapter is cleared and then refilled with one name per bean, in
                    // recipeBeanList order, which keeps row positions aligned with the beans.
                    recipeAdapter.clear();
                    for (RecipeBean recipeBean : recipeBeanList)
                        recipeAdapter.add(recipeBean.getRecipeName());
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDataRecord>> call, Throwable t) {
                // On a network failure both lists keep what they held before.
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result intent is passed on to the host as it is. Unlike SelectFoodFragment,
        // it isn't unpacked or checked for "data".
        if (requestCode == SELECT_RECIPE && resultCode == Activity.RESULT_OK && data != null) {
            getLifecycleActivity().setResult(Activity.RESULT_OK, data);
            getLifecycleActivity().finish();
        }
    }
}
