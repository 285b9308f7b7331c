/*
 * Supplies auto-complete suggestions from a list the caller loads with setData. Its filter does no
 * matching: for any non-null text it publishes the whole list, so the dropdown shows exactly what
 * was last loaded.
 */
package com.obneria.hca.Food.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> mlistData = new ArrayList<>();

    public AutoSuggestAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Copies the given items into the adapter's own list, replacing the old ones. It does not
     * notify, so the dropdown refreshes on the next filter pass.
     */
    public void setData(List<String> list) {
        mlistData.clear();
        mlistData.addAll(list);
    }

    /**
     * getCount and getItem read mlistData instead of ArrayAdapter's internal storage, which stays
     * empty because the constructor passes no items.
     */
    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    /**
     * Used to Return the full object directly from adapter.
     */
    public String getObject(int position) {
        return mlistData.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the results empty with count 0, which makes
                // publishResults invalidate the data set.
                if (constraint != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return myFilter;
    }
}
