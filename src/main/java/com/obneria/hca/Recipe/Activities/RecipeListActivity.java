/*
 * Pages through the server's recipe list with an optional search term and lets rows be deleted.
 * pageNo, totalPages, recipeToSearch and isLoading are shared by the search action, the scroll
 * listener, onResume and the request callbacks. A new search or a resume restarts at page 1, which
 * clears the list when its reply arrives, and reaching the bottom asks for the next page. Each
 * request remembers the page and search it was made for, and its reply is dropped if either has
 * changed since.
 */
package com.obneria.hca.Recipe.Activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Beans.RecipeBean;
import com.obneria.hca.Food.Beans.RecipeDataRecord;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Adapters.RecipeAdapter;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ItemClickListener;
import com.obneria.hca.Utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All recipes (recipes/get_list), searchable, a page more each time the end of the list is
 * reached. Own recipes can be edited or deleted from their row.
 */
public class RecipeListActivity extends BaseActivity {

    RecyclerView rvRecipes;
    EditText etSearch;
    RecipeAdapter recipeAdapter;
    List<RecipeBean> recipeBeanList = new ArrayList<>();
    /**
     * An empty string means no filter and is sent as is in the "search" field.
     */
    String recipeToSearch = "";
    int pageNo = 1;
    /**
     * Taken from each reply; starting at 1 blocks paging until the first page has loaded.
     */
    int totalPages = 1;
    /**
     * True while a request is in flight, so that scrolling does not start a second one.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_list);
        init();
    }

    private void init() {
        initBack();
        rvRecipes = findViewById(R.id.rvRecipes);
        etSearch = findViewById(R.id.etSearch);
        rvRecipes.setLayoutManager(new LinearLayoutManager(this));
        recipeAdapter = new RecipeAdapter(this, recipeBeanList, new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                removeRecipe(position);
            }
        });
        rvRecipes.setAdapter(recipeAdapter);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. The term is read once here, so
                // text typed afterwards is not used until the next search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    recipeToSearch = etSearch.getText().toString();
                    pageNo = 1;
                    getRecipes();
                    return true;
                }
                return false;
            }
        });
        rvRecipes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) returning false means the list is at its bottom. Example:
                // with totalPages 3 and pageNo 2, reaching the end loads page 3, and at pageNo 3
                // nothing more is requested.
                if (!isLoading && !recyclerView.canScrollVertically(1) && totalPages > pageNo) {
                    pageNo++;
                    getRecipes();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded from the first page, so edits and deletions made elsewhere show on return.
        pageNo = 1;
        getRecipes();
    }

    private void getRecipes() {
        showProgress();
        isLoading = true;
        Map<String, String> mapData = new HashMap<>();
        mapData.put("page_no", "" + pageNo);
        mapData.put("search", recipeToSearch);
        // Copies of this request's page and term, compared on reply to spot answers that a newer
        // request has overtaken.
        final int requestedPage = pageNo;
        final String requestedSearch = recipeToSearch;
        ApiClient.getClient().create(ApiInterface.class).getRecipeList(AppPref.getSecureToken(this), mapData).enqueue(new Callback<ApiResp<RecipeDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDataRecord>> call, Response<ApiResp<RecipeDataRecord>> response) {
                // A stale reply leaves isLoading and the progress view to the newer request, which
                // is still running.
                if (requestedPage != pageNo || !requestedSearch.equals(recipeToSearch))
                    return;
                isLoading = false;
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    RecipeDataRecord dataRecord = response.body().getData();
                    totalPages = Utils.convertToInt(dataRecord.getTotalPages());
                    // Page 1 replaces the rows and later pages append, so a new search or a resume
                    // never mixes old and new results.
                    if (pageNo == 1)
                        recipeBeanList.clear();
                    recipeBeanList.addAll(dataRecord.getRecipes());
                    recipeAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDataRecord>> call, Throwable t) {
                if (requestedPage != pageNo || !requestedSearch.equals(recipeToSearch))
                    return;
                isLoading = false;
                // Steps back so that the failed page is asked for again the next time the bottom
                // is reached; e.g. if page 3 fails, pageNo returns to 2.
                if (pageNo > 1)
                    pageNo--;
                hideProgress();
                Toast.makeText(RecipeListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void removeRecipe(final int position) {
        showProgress();
        Map<String, String> mapData = new HashMap<>();
        // The bean is kept rather than the index, so the right row is still removed if the list
        // changes before the reply arrives.
        final RecipeBean recipe = recipeBeanList.get(position);
        mapData.put("id", recipe.getId());
        ApiClient.getClient().create(ApiInterface.class).removeRecipeItem(AppPref.getSecureToken(this), mapData).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                showServerError(response.body());
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    recipeBeanList.remove(recipe);
                    recipeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(RecipeListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
