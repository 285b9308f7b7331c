/*
 * Searches restaurants by text and selected cuisines and shows them in one list. A tapped
 * restaurant replaces the list with its menu, and a tapped menu item opens the logging screen. The
 * same adapter serves both views, and showingMenu records which one is shown, so a click is sent
 * either to getMenu or to ActivityAddMenuLog. Cuisine choices are loaded from the medical list at
 * creation. Each non-empty restaurant result is handed to GeoFenseManager.
 */
package com.obneria.hca.Search.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Other.GeoFenseManager;
import com.obneria.hca.Food.Activities.ActivityAddMenuLog;
import com.obneria.hca.Models.AllergyBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.MedicalData;
import com.obneria.hca.R;
import com.obneria.hca.Search.Beans.CuisineBean;
import com.obneria.hca.Search.Beans.MenuBean;
import com.obneria.hca.Search.Beans.RestaurantBean;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.CuisineFilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Restaurant search by text and cuisines. A restaurant shows its menu; a menu item opens
 * ActivityAddMenuLog to log a portion of it. Found restaurants are handed to GeoFenseManager.
 */
public class SearchActivity extends BaseActivity {

    EditText etSearch;
    CuisineFilterView cuisineFilterView;
    TextView tvHeader;
    ListView lvResults;
    /**
     * Shared by both list modes. Each load clears it and refills it from restaurants or menus.
     */
    ArrayAdapter<String> resultAdapter;
    List<CuisineBean> cuisineBeans = new ArrayList<>();
    /**
     * Both lists are replaced by assignment when a response arrives, so positions always refer to
     * the latest results.
     */
    List<RestaurantBean> restaurants = new ArrayList<>();
    List<MenuBean> menus = new ArrayList<>();
    /**
     * True while the list shows the menu of a restaurant, false while it shows restaurants.
     */
    boolean showingMenu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initBack();
        etSearch = findViewById(R.id.etSearch);
        cuisineFilterView = findViewById(R.id.cuisineFilterView);
        tvHeader = findViewById(R.id.tvHeader);
        lvResults = findViewById(R.id.lvResults);
        resultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvResults.setAdapter(resultAdapter);
        // A click is read against whichever list showingMenu says is on screen. The same position
        // means a restaurant in one mode and a menu item in the other.
        lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showingMenu) {
                    Intent intent = new Intent(SearchActivity.this, ActivityAddMenuLog.class);
                    // MenuBean is Serializable, so the item can travel as an extra.
                    intent.putExtra("data", menus.get(position));
                    startActivity(intent);
                } else {
                    getMenu(restaurants.get(position));
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchRestaurants();
                    return true;
                }
                return false;
            }
        });
        // Cuisines load when the screen is created, so the filter can be empty until they arrive.
        getCuisines();
    }

    private void getCuisines() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppPref.getUserId(this));
        ApiClient.getClient().create(ApiInterface.class).getMedicalList(map, AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, Response<ApiResp<MedicalData>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    cuisineBeans.clear();
                    // Each cuisine title from the medical data becomes a CuisineBean. Its selected
                    // flag starts false, the boolean default.
                    for (AllergyBean cuisine : response.body().getData().getCuisines())
                        cuisineBeans.add(new CuisineBean(cuisine.getTitle()));
                    cuisineFilterView.setCuisines(SearchActivity.this, cuisineBeans);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                Toast.makeText(SearchActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void searchRestaurants() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("search", etSearch.getText().toString());
        // The filter view supplies the selected cuisines already joined into the one string value
        // the request sends.
        map.put("cuisines", cuisineFilterView.getSelectedCuisines());
        ApiClient.getClient().create(ApiInterface.class).getRestaurantSearch(map, AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<List<RestaurantBean>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<RestaurantBean>>> call, Response<ApiResp<List<RestaurantBean>>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Switching showingMenu back to false makes clicks load a menu again, so a new
                    // search also leaves the menu view.
                    restaurants = response.body().getData();
                    showingMenu = false;
                    tvHeader.setText("Restaurants");
                    resultAdapter.clear();
                    for (RestaurantBean restaurant : restaurants)
                        resultAdapter.add(restaurant.getName() + "\n" + restaurant.getAddress());
                    // Geofences are set only for a non-empty result. A copy of the list is passed,
                    // so later reassignment of restaurants doesn't touch it.
                    if (!restaurants.isEmpty())
                        new GeoFenseManager(SearchActivity.this).setGeoFenses(new ArrayList<>(restaurants));
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<RestaurantBean>>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SearchActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The restaurant is final so the callback can use its name for the header after the response
     * arrives.
     */
    private void getMenu(final RestaurantBean restaurant) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // Only the restaurant's id is sent to load its menu.
        map.put("restaurant_id", restaurant.getId());
        ApiClient.getClient().create(ApiInterface.class).getMenu(map, AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<List<MenuBean>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<MenuBean>>> call, Response<ApiResp<List<MenuBean>>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // showingMenu becomes true only after the menu arrived. If the load fails, the
                    // restaurant list and its click behaviour stay.
                    menus = response.body().getData();
                    showingMenu = true;
                    tvHeader.setText(restaurant.getName() + " Menu");
                    resultAdapter.clear();
                    for (MenuBean menu : menus)
                        resultAdapter.add(menu.getTitle() + "\n" + menu.getEnergy() + " Kcal");
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<MenuBean>>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SearchActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
