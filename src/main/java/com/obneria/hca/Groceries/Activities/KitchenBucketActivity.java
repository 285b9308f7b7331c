/*
 * Shows a vertical grocery list built with no data and no click listener, so the adapter reports
 * zero items and no row is ever bound.
 */
package com.obneria.hca.Groceries.Activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.Groceries.Adapters.GroceryAdapter;
import com.obneria.hca.R;

public class KitchenBucketActivity extends BaseActivity {
    RecyclerView rvGrocery;

    GroceryAdapter groceryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchenbucket);

        init();
    }

    private void init() {
        initBack();
        rvGrocery=findViewById(R.id.rvGrocery);

        // onBindViewHolder reads the list without a null check, so passing null relies on
        // getItemCount returning 0 for a null list.
        groceryAdapter= new GroceryAdapter(this,null,null);
        LinearLayoutManager linearLayoutVertical=new LinearLayoutManager(this);
        rvGrocery.setLayoutManager(linearLayoutVertical);
        rvGrocery.setAdapter(groceryAdapter);
    }
}
