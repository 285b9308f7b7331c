/*
 * Collects diet preferences during profile setup: where the user eats, spending per meal, and any
 * number of cuisines. Two plain spinners copy their chosen string into a label, and a searchable
 * multi-select spinner builds a comma-separated id string from the cuisine list. Each label opens
 * its spinner when tapped, so the labels are what the user sees. The cuisine list comes from
 * setCuisineList or, failing that, from the host, which must be AddProfileActivity for the cast to
 * succeed. The getters let that host read the answers.
 */
package com.obneria.hca.SplashLoginSignup.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Models.AllergyBean;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.AddProfileActivity;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DietProfileFragment  extends BaseFragment {

    View mainView;

    Spinner spFood,spMeal;
    MultiSpinnerSearch spCuisine;
    TextView tvFood,tvCuisine,tvMeal;
    List<AllergyBean> cuisineList;
    /**
     * Holds comma-separated cuisine ids with no spaces and is rebuilt on every selection change.
     * It stays empty until the user ticks a cuisine.
     */
    String selectedCuisines = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_dietprofile,null);

        init();

        return mainView;
    }

    private void init(){
        spFood = mainView.findViewById(R.id.spFood);
        spCuisine = mainView.findViewById(R.id.spCuisine);
        spMeal = mainView.findViewById(R.id.spMeal);
        tvFood = mainView.findViewById(R.id.tvFood);
        tvCuisine = mainView.findViewById(R.id.tvCuisine);
        tvMeal = mainView.findViewById(R.id.tvMeal);

        setSpinner(spFood,tvFood,getResources().getStringArray(R.array.where_you_eat));

        setSpinner(spMeal,tvMeal,getResources().getStringArray(R.array.spend_on_each_meal));

        if(cuisineList == null) cuisineList = ((AddProfileActivity)getLifecycleActivity()).getcuisinesListList();

        setCuisines();

    }

    private void setCuisines(){
        List<KeyPairBoolData> listArray1 = new ArrayList<>();

        if(cuisineList == null){
            cuisineList = ((AddProfileActivity)getLifecycleActivity()).getcuisinesListList();
        }

        // If neither the setter nor the activity supplied a list, the cuisine spinner gets no
        // items and tapping its label does nothing.
        if(cuisineList == null) return;

        for (int i =0;i<cuisineList.size();i++)
        {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setName(cuisineList.get(i).getTitle());
            h.setId(Utils.convertToLong(cuisineList.get(i).getId()));
            h.setSelected(false);
            listArray1.add(h);
        }

        spCuisine.setItems(listArray1, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

                // Both strings are rebuilt from scratch, so deselected items drop out. For
                // example, ticking ids 3 and 7 gives "3,7", while the label shows the two names
                // joined by ", ".
                selectedCuisines = "";
                String selectedNames = "";

                for (int i = 0; i < items.size(); i++) {

                    if (items.get(i).isSelected()) {
                        // The log looks up cuisineList by the spinner's position, so it relies on
                        // the items keeping the same order as cuisineList.
                        Log.i("Spinner", i + " : " + cuisineList.get(i).getTitle());

                        if(selectedCuisines.length() == 0) {
                            selectedCuisines = "" + items.get(i).getId();
                            selectedNames = items.get(i).getName();
                        }
                        else {
                            selectedCuisines = selectedCuisines + ","+items.get(i).getId();
                            selectedNames = selectedNames + ", "+items.get(i).getName();
                        }
                    }
                }

                tvCuisine.setText(selectedNames);

            }
        });

        tvCuisine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spCuisine.performClick();
            }
        });

    }

    public void setSpinner(final Spinner spn, final TextView tvData, String[] array){
        // Arrays.asList wraps the resource array in a fixed-size list, used both by the adapter
        // and to look up the picked string.
        final List stringsList = Arrays.asList(array);

        ArrayAdapter stringArrayAdapter = new ArrayAdapter(getContext(), R.layout.raw_spinner, stringsList);
        spn.setAdapter(stringArrayAdapter);

        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spn.performClick();
            }
        });

        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports its initial selection, so the label shows the first entry
                // before the user picks anything.
                tvData.setText((CharSequence) stringsList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public void setCuisineList(List<AllergyBean> cuisineList) {
        this.cuisineList = cuisineList;
    }

    public String getFood(){
        String value = "";
        // Null-safe, so it returns an empty string if called before the view exists.
        if(tvFood != null && tvFood.getText() != null)
            value = tvFood.getText().toString();
        return value;
    }

    public String getMeal(){
        // Needs the view to exist first, since tvMeal is only assigned in init.
        return tvMeal.getText().toString();
    }

    public String getCuisine(){
        return selectedCuisines;
    }


}
