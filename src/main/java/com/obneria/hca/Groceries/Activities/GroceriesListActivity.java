/*
 * Shows a grocery screen with three lists filled from one server reply: a horizontal category
 * strip, a vertical grocery list for the selected category, and a horizontal bucket strip of
 * chosen items. Both network calls end by storing the reply's three lists in fields and calling
 * setValues, which builds new adapters for all of them. The currentName field carries the selected
 * category between calls and is sent as the "category" parameter, where an empty value stands for
 * all items. Checking a grocery sends is_bucket 1, and tapping a bucket item's remove icon sends
 * is_bucket 0.
 */
package com.obneria.hca.Groceries.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Activities.AddFoodActivity;
import com.obneria.hca.Groceries.Adapters.GroceryAdapter;
import com.obneria.hca.Groceries.Adapters.GroceryBucketAdapter;
import com.obneria.hca.Groceries.Adapters.GroceryCatAdapter;
import com.obneria.hca.Groceries.Beans.CategoryBean;
import com.obneria.hca.Groceries.Beans.GroceryBean;
import com.obneria.hca.Groceries.Beans.GroceryResp;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroceriesListActivity extends BaseActivity {
    RecyclerView rvBucket, rvGrocery, rvCategory;
    TextView tvNoData,tvOpenBucket;
    ImageView ivAddFood;
    LinearLayout llBottomLayout;


    GroceryAdapter groceryAdapter;
    GroceryCatAdapter groceryCatAdapter;
    /**
     * These lists are replaced on each reply rather than edited, and each adapter holds the same
     * list object as its field until setValues builds new adapters.
     */
    List<GroceryBean> groceryBeanList,groceryBucketList;
    GroceryBucketAdapter groceryBucketAdapter;
    List<CategoryBean> groceryCatList;
    /**
     * The selected category name sent with every request; it starts empty so the first load asks
     * for all items.
     */
    String currentName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery_list);
        init();
    }

    private void init() {
        initBack();
        rvBucket=findViewById(R.id.rvBucket);
        rvGrocery=findViewById(R.id.rvGrocery);
        rvCategory=findViewById(R.id.rvCategory);
        tvNoData=findViewById(R.id.tvNoData);

        LinearLayoutManager linearLayoutVertical=new LinearLayoutManager(this);
        rvGrocery.setLayoutManager(linearLayoutVertical);

        LinearLayoutManager linearLayoutHorizontal=new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false);
        rvBucket.setLayoutManager(linearLayoutHorizontal);

        LinearLayoutManager linearLayoutCategory=new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false);
        rvCategory.setLayoutManager(linearLayoutCategory);

        ivAddFood=findViewById(R.id.ivAddFood);
        ivAddFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent=new Intent(GroceriesListActivity.this, AddFoodActivity.class);
                startActivity(intent);
            }
        });

        tvOpenBucket=findViewById(R.id.tvOpenBucket);

        // Index 0 is the category marked selected in the first reply. The call is asynchronous, so
        // the lookups below finish before the reply is handled.
        getGroceryDetails(0);

        llBottomLayout=findViewById(R.id.llBottomLayout);

    }

    /**
     * Adds the grocery to the bucket (is_bucket 1) or removes it (is_bucket 0), then redraws every
     * list from the reply, which carries groceries, buckets and categories together.
     */
    private void addGroceryBucket(final GroceryBean groceryBean, int is_bucket) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("groceries_id", groceryBean.getGroceriesId() + "");
        params.put("is_bucket", is_bucket + "");
        params.put("category", currentName + "");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<GroceryResp>> call = apiInterface.addGroceryBucket(params,AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<GroceryResp>>() {
            @Override
            public void onResponse(Call<ApiResp<GroceryResp>> call, Response<ApiResp<GroceryResp>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    if (response.isSuccessful() && response.body().getCode() == 200) {
                        GroceryResp groceryResp=response.body().getData();
                        // When no category has been chosen, the first category is flagged selected
                        // before the lists are swapped in.
                        if (currentName==null || currentName.equalsIgnoreCase(""))
                            groceryResp.getCategory().get(0).setSelected(true);

                        groceryBeanList=groceryResp.getGroceries();
                        groceryBucketList=groceryResp.getBuckets();
                        groceryCatList=groceryResp.getCategory();

                        setValues();
                    } else
                        showServerError(response.body());
                } else
                    showServerError(response.body());


            }

            @Override
            public void onFailure(Call<ApiResp<GroceryResp>> call, Throwable t) {
                hideProgress();
                Toast.makeText(GroceriesListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the lists for currentName and marks the category at position as selected. The caller
     * passes the index the user tapped, or 0 on first load, so the index refers to the same
     * category in the new reply.
     */
    private void getGroceryDetails(final int position) {
        showProgress();
        Map<String, String> params = new HashMap<>();

        params.put("category", currentName + "");


        Log.d("details_current name",currentName);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<GroceryResp>> call = apiInterface.getGroceryList(params,AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<GroceryResp>>() {
            @Override
            public void onResponse(Call<ApiResp<GroceryResp>> call, Response<ApiResp<GroceryResp>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {

                    GroceryResp groceryResp=response.body().getData();
                    if (currentName!=null)
                        currentName.equalsIgnoreCase("");

                    // The reply's category list replaces the old one, so the selection made on tap
                    // is lost and has to be set again here.
                    groceryResp.getCategory().get(position).setSelected(true);
                    groceryBeanList=groceryResp.getGroceries();
                    groceryBucketList=groceryResp.getBuckets();
                    groceryCatList=groceryResp.getCategory();

                    setValues();
                } else
                    showServerError(response.body());


            }

            @Override
            public void onFailure(Call<ApiResp<GroceryResp>> call, Throwable t) {
                hideProgress();
                Toast.makeText(GroceriesListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the adapters from the current fields. It is called only from the reply handlers,
     * which Retrofit runs on the main thread, so touching the views here is allowed.
     */
    private void setValues() {
        if (groceryBeanList!=null && groceryBeanList.size()>0) {
            // The click index is read from groceryBeanList when the click happens, and that is the
            // list this adapter was given until the next reply replaces both.
            groceryAdapter = new GroceryAdapter(GroceriesListActivity.this, groceryBeanList, new ItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    GroceryBean searchFood = groceryBeanList.get(position);
                    addGroceryBucket(searchFood, 1);
                }
            });
            rvGrocery.setAdapter(groceryAdapter);
            tvNoData.setVisibility(View.GONE);
            rvGrocery.setVisibility(View.VISIBLE);
        }else{
            // A null or empty grocery list shows the no-data text instead of the list.
            tvNoData.setVisibility(View.VISIBLE);
            rvGrocery.setVisibility(View.GONE);
        }



        // The category strip is built even when there are no groceries, so the user can still
        // switch categories.
        groceryCatAdapter = new GroceryCatAdapter(GroceriesListActivity.this, groceryCatList, new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                // Clears every other flag so only the tapped category stays selected until the
                // reload sets the flag on the fresh list.
                for (int i=0;i<groceryCatList.size();i++) {

                    if (position==i) {
                        groceryCatList.get(i).setSelected(true);
                    }else {
                        groceryCatList.get(i).setSelected(false);
                    }

                }

                currentName=groceryCatList.get(position).getGroceryCategory();
                Log.d("currentName",String.valueOf(position));
                // The comparison ignores case, so "All Items" and "all items" both become the
                // empty filter that asks for everything.
                if (currentName.equalsIgnoreCase("all items"))
                    currentName="";


                getGroceryDetails(position);
            }
        });
        rvCategory.setAdapter(groceryCatAdapter);


        Log.d("groceryBucketList",String.valueOf(groceryBucketList));


        if (groceryBucketList!=null) {

            // A reply without buckets skips the bucket strip.
            groceryBucketAdapter = new GroceryBucketAdapter(GroceriesListActivity.this, groceryBucketList, new ItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    // The item stays in the shared list until the server reply replaces the
                    // whole bucket list through setValues.
                    GroceryBean groceryBean=groceryBucketList.get(position);
                    addGroceryBucket(groceryBean,0);
                    // Redraws the grocery list right away. The bucket strip itself changes only
                    // when addGroceryBucket's reply reaches setValues.
                    if (groceryAdapter!=null)
                        groceryAdapter.notifyDataSetChanged();
                }
            });

            rvBucket.setAdapter(groceryBucketAdapter);
        } else {
            // Clearing the adapter removes the previous reply's bucket chips from the strip.
            rvBucket.setAdapter(null);
        }
    }


}
