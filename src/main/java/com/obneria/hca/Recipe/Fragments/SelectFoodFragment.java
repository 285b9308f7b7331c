/*
 * Searches foods by text and lists the results, then passes a tapped result on to a picking screen
 * and forwards what that screen answers to the host activity. Search results land in foodBeanList,
 * which the adapter shares, so a tapped position indexes that same list. selectFood starts one of
 * two activities under request code SELECT_FOOD, and onActivityResult accepts only that code. It
 * wraps the answer in a list and finishes the host.
 */
package com.obneria.hca.Recipe.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.FoodDataRecord;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.SelectRecipeIngrediantActivity;
import com.obneria.hca.Recipe.Adapters.RecipeFoodAdapter;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Food" tab of SelectIngActivity: food search. A picked food (or the ingredients chosen from a
 * picked recipe) is returned by the host activity as a list of FoodBean under "data".
 */
public class SelectFoodFragment extends BaseFragment {
    /**
     * Request code that onActivityResult checks, so only answers to the screens started by
     * selectFood are handled.
     */
    private static final int SELECT_FOOD = 102;

    View myView;
    EditText etSearch;
    RecyclerView rvFoods;
    /**
     * The same list instance is given to the adapter. searchFood refills it in place and doesn't
     * assign a new list, so the adapter keeps drawing from it.
     */
    List<FoodBean> foodBeanList = new ArrayList<>();
    RecipeFoodAdapter foodAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_select_food, container, false);
        etSearch = myView.findViewById(R.id.etSearch);
        rvFoods = myView.findViewById(R.id.rvFoods);
        rvFoods.setLayoutManager(new LinearLayoutManager(mContext));
        // The clicked position indexes foodBeanList directly, so adapter rows must stay in the
        // same order as the list.
        foodAdapter = new RecipeFoodAdapter(mContext, foodBeanList, new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                selectFood(foodBeanList.get(position));
            }
        });
        rvFoods.setAdapter(foodAdapter);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Returning false for any other
                // action leaves that action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFood(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        return myView;
    }

    private void searchFood(String foodToSearch) {
        showProgress();
        Map<String, String> data = new HashMap<>();
        data.put("search", foodToSearch);
        // Only page 1 is requested, so results past the first page are never loaded here.
        data.put("page_no", "1");
        data.put("type", "all");
        ApiClient.getClient().create(ApiInterface.class).getSearchedFoods(data, AppPref.getSecureToken(mContext)).enqueue(new Callback<ApiResp<FoodDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDataRecord>> call, Response<ApiResp<FoodDataRecord>> response) {
                hideProgress();
                // A result counts as good only when the HTTP call succeeded and the body's own
                // code is 200. Anything else goes to showServerError with the body.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // The old results are cleared before the new ones are added, so a new search
                    // replaces the list and doesn't append to it.
                    foodBeanList.clear();
                    foodBeanList.addAll(response.body().getData().getFoods());
                    foodAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDataRecord>> call, Throwable t) {
                hideProgress();
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Food items open the serving screen; anything else is a recipe, whose ingredients can be
     * picked.
     */
    private void selectFood(FoodBean bean) {
        Intent intent;
        // The source is matched to a fixed value, ignoring case. On a match the serving screen
        // opens and gets the source and ndb_number too. Every other source is treated as a recipe.
        if (bean.getSource().equalsIgnoreCase("fatsecret")) {
            intent = new Intent(mContext, ActivitySelectFood.class);
            intent.putExtra("source", bean.getSource());
            intent.putExtra("ndb_number", bean.getNdbNumber());
        } else {
            intent = new Intent(mContext, SelectRecipeIngrediantActivity.class);
        }
        // Both targets get the bean's id under "data", not the bean itself.
        intent.putExtra("data", bean.getId());
        startActivityForResult(intent, SELECT_FOOD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer is handled only when it is for SELECT_FOOD, was confirmed with RESULT_OK and
        // carries "data". A cancelled or empty answer leaves this screen open.
        if (requestCode == SELECT_FOOD && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("data")) {
            Serializable item = data.getSerializableExtra("data");
            ArrayList<FoodBean> selection = new ArrayList<>();
            // The answer may be one FoodBean or a list of them. Either way it ends up in one
            // ArrayList, so the host always receives a list. For example, a single picked food
            // becomes a list of size 1.
            if (item instanceof FoodBean)
                selection.add((FoodBean) item);
            else
                selection.addAll((List<FoodBean>) item);
            // The host activity returns the list under "data" and closes, which ends the whole
            // selection.
            getLifecycleActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", selection));
            getLifecycleActivity().finish();
        }
    }
}
