/*
 * Shows a dialog that loads one food item's details by id, lets the user pick a unit and quantity,
 * and previews what that serving adds to the day's fat, carbs, protein and energy against the
 * goals. The constructor builds the views and then sends an asynchronous request, and the response
 * handler fills the labels and the unit spinner. Each unit change or non-empty quantity edit runs
 * setNutrientValues, which converts the serving to grams, scales the per-100 g nutrient values and
 * adds them to the totals in HomeFragment.dashboardInfo. The record, grams and the four food*
 * fields are shared state that getFoodBean later packs into a FoodBean for whoever set the Add
 * button listener.
 */
package com.obneria.hca.Food.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.Dashboard.Beans.DashboardIntBean;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hca.Food.Beans.MeasureBean;
import com.obneria.hca.Food.Beans.NutrientBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServingDialog extends Dialog {
    Context mContext;
    FoodBean foodBean;
    FoodDetailBeanRecord foodDetailBeanRecord;
    View.OnClickListener okButtonListener, cancelButtonListener;
    Spinner spnUnit;
    EditText etQty;
    Button btnAdd, btnCancel;
    TextView tvName, tvFat, tvFatPct, tvFatCal, tvCarbs, tvCarbsPct, tvCarbsCal, tvProtein, tvProteinPct, tvProteinCal, tvCalories, tvDataSource, tvTotalNutrients;
    /**
     * grams starts at 100 and keeps its last value when the selected unit matches no measure
     * label. The food* fields stay 0 until setNutrientValues first runs.
     */
    double grams = 100, foodFats, foodCarbs, foodProtein, foodCalories;
    SeekBar sbFat, sbNetCarbs, sbProtein;

    public ServingDialog(Context mContext, int themeResId, FoodBean foodBean) {
        super(mContext, themeResId);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        this.mContext = mContext;
        setContentView(R.layout.dialog_editserving);
        setCanceledOnTouchOutside(true);
        this.foodBean = foodBean;
        // The id of the passed bean is what getFoodDetails sends, and the same bean object is
        // later filled in and returned by getFoodBean.
        this.itemId = foodBean.getId();
        initViews();
        // The request is asynchronous, so the dialog can be shown before the record exists. Until
        // the response arrives, foodDetailBeanRecord stays null and the spinner has no items.
        getFoodDetails();
    }

    String itemId;

    public ServingDialog(Context mContext, int themeResId, String id) {
        super(mContext, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        this.mContext = mContext;
        setContentView(R.layout.dialog_editserving);
        setCanceledOnTouchOutside(true);
        // foodBean stays null on this path, so getFoodBean creates a new bean from the loaded
        // record's id.
        this.itemId = id;
        initViews();
        getFoodDetails();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initViews() {
        tvName = findViewById(R.id.tvName);
        tvFat = findViewById(R.id.tvFat);
        tvFatPct = findViewById(R.id.tvFatPct);
        tvFatCal = findViewById(R.id.tvFatCal);
        tvCarbs = findViewById(R.id.tvCarbs);
        tvCarbsCal = findViewById(R.id.tvCarbsCal);
        tvCarbsPct = findViewById(R.id.tvCarbsPct);
        tvProtein = findViewById(R.id.tvProtein);
        tvProteinCal = findViewById(R.id.tvProteinCal);
        tvProteinPct = findViewById(R.id.tvProteinPct);
        tvTotalNutrients = findViewById(R.id.tvTotalNutrients);
        tvDataSource = findViewById(R.id.tvDataSource);

        spnUnit = findViewById(R.id.spnUnit);
        etQty = findViewById(R.id.etQty);

        btnAdd = findViewById(R.id.btnAdd);
        btnCancel = findViewById(R.id.btnCancel);

        sbFat = findViewById(R.id.sbFat);
        sbNetCarbs = findViewById(R.id.sbNetCarbs);
        sbProtein = findViewById(R.id.sbProtein);

        tvCalories = findViewById(R.id.tvCalories);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvTotalNutrients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FoodNutriSummaryActivity.class);
                // The record is read when the view is tapped, so it is null if the details request
                // has not completed or did not succeed.
                intent.putExtra("data", foodDetailBeanRecord);
                mContext.startActivity(intent);
            }
        });
    }

    private void getFoodDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("id", itemId);
        // The only request parameter is the item id, and the stored secure token goes as a
        // separate argument.
        Call<ApiResp<FoodDetailBeanRecord>> apiResponseCall = ApiClient.getClient().create(ApiInterface.class).getFoodDetails(params, AppPref.getSecureToken(mContext));
        apiResponseCall.enqueue(new Callback<ApiResp<FoodDetailBeanRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDetailBeanRecord>> call, Response<ApiResp<FoodDetailBeanRecord>> response) {
                // Only an HTTP success whose body code is 200 counts as loaded; anything else
                // shows the response's status message in a toast.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<FoodDetailBeanRecord> apiRes = response.body();
                    foodDetailBeanRecord = apiRes.getData();
                    if (foodDetailBeanRecord != null) {
                        setValues();
                    } else {
                        Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDetailBeanRecord>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setValues() {
        tvFat.setText(foodDetailBeanRecord.getRecord().getCholesterol());
        tvCarbs.setText(foodDetailBeanRecord.getRecord().getCarbohydrate());
        tvProtein.setText(foodDetailBeanRecord.getRecord().getProtein());
        tvDataSource.setText("Data Source: " + foodDetailBeanRecord.getRecord().getSource());
        tvName.setText(foodDetailBeanRecord.getRecord().getItemName());
        // The quantity is set before the TextWatcher below is attached, so this initial text does
        // not trigger a recalculation by itself.
        etQty.setText(foodDetailBeanRecord.getRecord().getItemQuantity());
        List<String> unitList = new ArrayList<>();
        List<MeasureBean> measureList = new ArrayList<>();
        // Only the first nutrient's measures feed the unit list, and setNutrientValues and
        // getFoodBean look labels up in that same list.
        if (foodDetailBeanRecord.getNutrients().size() > 0) {
            if (foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0) {
                measureList.addAll(foodDetailBeanRecord.getNutrients().get(0).getMeasures());
            }
        }
        tvTotalNutrients.setText(foodDetailBeanRecord.getNutrients().size() + " LISTED NUTRIENTS");
        for (int i = 0; i < measureList.size(); i++) {
            unitList.add(measureList.get(i).getLabel());
        }
        // The two fixed units are appended after the food's own measures. Their exact strings are
        // what setNutrientValues and getFoodBean compare against, so all three places must change
        // together.
        unitList.add("oz - 28g");
        unitList.add("gm - 1g");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.raw_spinner, unitList);
        spnUnit.setAdapter(adapter);
        spnUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setNutrientValues();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        etQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field does not recalculate, so the previous values stay on screen
                // until a digit is typed again.
                if (charSequence.toString().length() >= 1) {
                    setNutrientValues();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    private void setNutrientValues() {
        // The fixed units are checked first, so a measure labelled the same as one of them is
        // handled as that fixed unit.
        if (((String) spnUnit.getSelectedItem()).equalsIgnoreCase("oz - 28g")) {
            grams = Constants.OZ_VALUE * Utils.convertToInt(etQty.getText().toString());
        } else if (((String) spnUnit.getSelectedItem()).equalsIgnoreCase("gm - 1g")) {
            grams = Utils.convertToInt(etQty.getText().toString());
        } else {
            if (foodDetailBeanRecord != null && foodDetailBeanRecord.getNutrients() != null && foodDetailBeanRecord.getNutrients().size() > 0) {
                if (foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null && foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0) {
                    // There is no break, so if several measures share the selected label, the last
                    // one sets grams. For example, a measure with eqv 50 and quantity 2 gives 100
                    // g.
                    for (int i = 0; i < foodDetailBeanRecord.getNutrients().get(0).getMeasures().size(); i++) {
                        if (foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getLabel().equalsIgnoreCase((String) spnUnit.getSelectedItem())) {
                            grams = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getEqv() * Utils.convertToInt(etQty.getText().toString());
                        }
                    }
                }
            }
        }
        Log.e("Grams Found ", "" + grams);

        // Each value is per 100 g scaled to the serving. For example, Protein 20 at 150 g gives
        // 30.
        foodProtein = getNutrientCalculation("Protein", grams);   // ( protein*grams)/100
        foodCalories = getNutrientCalculation("Energy", grams);
        foodCarbs = getNutrientCalculation("Carbohydrate, by difference", grams);
        foodFats = getNutrientCalculation("Total lipid (fat)", grams);

        DashboardIntBean dashBoardIntBean = DashboardIntBean.getDashBoardIntBean(HomeFragment.dashboardInfo);

        Log.e("FOOD NUTRI:", "Pro:" + foodProtein + " Fat:" + foodFats + " Carbs:" + foodCarbs);
        // The serving is added to what the dashboard already records as taken, so the bars and
        // percentages show the day's total after this serving.
        double proteinT = dashBoardIntBean.getProteinTaken() + foodProtein;
        dashBoardIntBean.getEnergyTaken();
        double carbsT = dashBoardIntBean.getCarbohydrateTaken() + foodCarbs;
        double fatsT = dashBoardIntBean.getLipidFatTaken() + foodFats;


        Log.e("Total NUTRI:", "Pro:" + proteinT + " Fat:" + fatsT + " Carbs:" + carbsT);
        // The int cast truncates. For example, 40 taken plus 30 from this serving against a goal
        // of 140 gives 70 * 100 / 140 = 50. A goal of 0 makes the double division infinite, which
        // the cast turns into Integer.MAX_VALUE, or into 0 when the total is also 0.
        int pctProtein = (int) ((proteinT * 100) / dashBoardIntBean.getGoalProtein());
        int pctCarbs = (int) ((carbsT * 100) / dashBoardIntBean.getGoalCarbohydrate());
        int pctFats = (int) ((fatsT * 100) / dashBoardIntBean.getGoalLipidFat());
        Log.e("Total PCT:", "Pro:" + pctProtein + " Fat:" + pctFats + " Carbs:" + pctCarbs);

        // setProgress clamps values outside the seek bar's range, so totals past the goal show as
        // a full bar while the text still shows the real percentage.
        sbFat.setProgress(pctFats);
        sbNetCarbs.setProgress(pctCarbs);
        sbProtein.setProgress(pctProtein);
        tvCalories.setText("" + format(foodCalories));
        // The percentage here is for the day's total including this serving, while the number
        // after it is this serving's amount alone.
        tvFat.setText("Fat (" + pctFats + "%) " + format(foodFats));
        tvCarbs.setText("Net Carbs (" + pctCarbs + "%) " + format(foodCarbs));
        tvProtein.setText("Protein (" + pctProtein + "%) " + format(foodProtein));
        // These labels show the new day's total against the goal, in grams.
        tvFatCal.setText(format(fatsT) + "Gm/" + dashBoardIntBean.getGoalLipidFat()+"Gm");
        tvProteinCal.setText(format(proteinT) + "Gm/" + dashBoardIntBean.getGoalProtein()+"Gm");
        tvCarbsCal.setText(format(carbsT) + "Gm/" + dashBoardIntBean.getGoalCarbohydrate()+"Gm");
    }


    /**
     * "##.##" keeps at most two decimals and drops trailing zeros, so 3.5 prints as "3.5" and 30.0
     * as "30".
     */
    public String format(Double value) {
        DecimalFormat twoDForm = new DecimalFormat("##.##");
        return twoDForm.format(value);
    }

    /**
     * Nutrient names are matched case-insensitively, and the first match wins. A nutrient missing
     * from the list, or no record, contributes 0.
     */
    private double getNutrientCalculation(String nutrient, Double grams) {
        if (foodDetailBeanRecord == null || foodDetailBeanRecord.getNutrients() == null)
            return 0;

        // The loop runs over all nutrients whenever the list is not empty.
        if (foodDetailBeanRecord.getNutrients() != null && foodDetailBeanRecord.getNutrients().size() > 0) {
            for (int i = 0; i < foodDetailBeanRecord.getNutrients().size(); i++) {
                if (foodDetailBeanRecord.getNutrients().get(i).getNutrientName().equalsIgnoreCase(nutrient)) {
                    // Utils.convertToDbl turns the stored string value into a number before
                    // scaling by grams / 100.
                    double val = grams * Utils.convertToDbl(foodDetailBeanRecord.getNutrients().get(i).getValue()) / 100;
                    Log.e(nutrient, "" + val);
                    return val;
                }
            }
        }
        return 0;
    }

    public FoodBean getFoodBean() {
        if (foodBean == null) {
            // This branch reads the loaded record's id, so with the id-only constructor the
            // details request must have succeeded before this is called.
            foodBean = new FoodBean();
            foodBean.setId(foodDetailBeanRecord.getRecord().getId());
        }
        // The quantity stored is the computed grams as a raw double string (for example "150.0"),
        // not the number typed, while the nutrient values use the two-decimal format.
        foodBean.setQty("" + grams);
        foodBean.setCarbohydrate("" + format(foodCarbs));
        foodBean.setProtein("" + format(foodProtein));
        foodBean.setLipidFat("" + format(foodFats));
        foodBean.setEnergy("" + format(foodCalories));

        String itemUnit = "";
        // The same label lookup as setNutrientValues. If the selection matches nothing, the unit
        // stays an empty string.
        if (((String) spnUnit.getSelectedItem()).equalsIgnoreCase("oz - 28g")) {
            itemUnit = "oz - 28g";
        } else if (((String) spnUnit.getSelectedItem()).equalsIgnoreCase("gm - 1g")) {
            itemUnit = "gm - 1g";
        } else if (foodDetailBeanRecord != null && foodDetailBeanRecord.getNutrients() != null && foodDetailBeanRecord.getNutrients().size() > 0) {
            if (foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null && foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0) {
                for (int i = 0; i < foodDetailBeanRecord.getNutrients().get(0).getMeasures().size(); i++) {
                    if (foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getLabel().equalsIgnoreCase((String) spnUnit.getSelectedItem())) {
                        itemUnit = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getLabel();
                    }
                }
            }
        }
        foodBean.setItemUnit(itemUnit);

        // When a bean was passed to the constructor or set through setFoodBean, that same object
        // is changed and returned.
        return foodBean;
    }

    public void setFoodBean(FoodBean foodBean) {
        // Swapping the bean changes which object later getFoodBean calls fill, and keeps its id as
        // it is instead of taking the record's id.
        this.foodBean = foodBean;
    }


    public void setOkButtonListener(View.OnClickListener okButtonListener) {
        this.okButtonListener = okButtonListener;
        // btnAdd is found during construction, so this works any time after the constructor. The
        // listener replaces any earlier one and does not dismiss the dialog by itself.
        btnAdd.setOnClickListener(okButtonListener);
    }
}
