// Stand-in for multispinnerfilter's SingleSpinnerSearch: a spinner whose click opens a dialog list (with an optional search box) to pick one item or clear the pick.
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class SingleSpinnerSearch extends Spinner {

    private List<KeyPairBoolData> items = new ArrayList<>();
    private SingleSpinnerListener listener;
    private boolean searchEnabled;
    private String searchHint = "";

    public SingleSpinnerSearch(Context context) {
        super(context);
    }

    public SingleSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public void setItems(List<KeyPairBoolData> items, SingleSpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        showSelection(null);
    }

    /**
     * Typing in the search box keeps the items whose name contains the text (any case).
     */
    @Override
    public boolean performClick() {
        final List<KeyPairBoolData> shown = new ArrayList<>(items);
        final ArrayAdapter<KeyPairBoolData> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shown);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (searchEnabled) {
            EditText search = new EditText(getContext());
            search.setHint(searchHint);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().toLowerCase();
                    shown.clear();
                    for (KeyPairBoolData item : items) {
                        if (item.getName() != null && item.getName().toLowerCase().contains(text)) {
                            shown.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            content.addView(search);
        }
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        content.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(content)
                .setNeutralButton("Clear", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        for (KeyPairBoolData item : items) {
                            item.setSelected(false);
                        }
                        showSelection(null);
                        listener.onClear();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyPairBoolData picked = shown.get(position);
                for (KeyPairBoolData item : items) {
                    item.setSelected(item == picked);
                }
                showSelection(picked);
                dialog.dismiss();
                listener.onItemsSelected(picked);
            }
        });
        dialog.show();
        return true;
    }

    private void showSelection(KeyPairBoolData picked) {
        List<String> shown = new ArrayList<>();
        shown.add(picked == null ? "" : picked.getName());
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, shown));
    }
}
