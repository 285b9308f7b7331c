/*
 * Shows a food record's nutrients as a list of groups. init reads the record and two gram amounts
 * from the launching intent and writes a header naming the gram basis. When a record is present,
 * initValues buckets the nutrients by group name and passes the groups and both gram values to
 * NutritionGroupAdapter, which renders the list.
 */
package com.obneria.hca.Food.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Adapters.NutritionGroupAdapter;
import com.obneria.hca.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hca.Food.Beans.NutGroupBean;
import com.obneria.hca.Food.Beans.NutrientBean;
import com.obneria.hca.R;

import java.util.ArrayList;

public class FoodNutriSummaryActivity extends BaseActivity {

    RecyclerView rvNutrients;
    FoodDetailBeanRecord foodDetailBeanRecord;
    ArrayList<NutGroupBean> nutGroupBeans;
    TextView tvNutritionString;

    /**
     * Both default to 100 when the intent lacks the extra. grams is the basis shown in the header;
     * selGrams is only passed on to the adapter.
     */
    double grams = 100.0;
    double selGrams = 100.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodnutrisummary);
        init();
    }

    private void init() {
        initBack();
        rvNutrients = (RecyclerView) findViewById(R.id.rvNutrients);
        tvNutritionString = (TextView) findViewById(R.id.tvNutritionString);
        foodDetailBeanRecord = (FoodDetailBeanRecord) getIntent().getSerializableExtra("data");
        grams = getIntent().getDoubleExtra("grams", 100);
        selGrams = getIntent().getDoubleExtra("selgrams", 100);
        // A zero grams extra is replaced by 100, so the header never reads zero. The double prints
        // with its decimal, for example "100.0 gms".
        if(grams == 0)
            grams = 100;
        tvNutritionString.setText("Nutrients values are calculated on " + grams + " gms");
        // Without a record no adapter is set and the list stays empty.
        if(foodDetailBeanRecord != null)
            initValues(foodDetailBeanRecord);
    }

    private void initValues(FoodDetailBeanRecord foodDetailBeanRecord) {

        nutGroupBeans = new ArrayList<>();
        // Groups are built in first-seen order and matched ignoring case, and the first nutrient's
        // spelling becomes the title. For example, nutrients in Vitamins, Minerals and vitamins
        // give two groups, with "Vitamins" holding the first and third nutrient.
        for(int i=0;i<foodDetailBeanRecord.getNutrients().size();i++){
            int isAvail = 0;
            for(int k=0;k<nutGroupBeans.size();k++){
                if(nutGroupBeans.get(k).getNutTitle().equalsIgnoreCase(foodDetailBeanRecord.getNutrients().get(i).getGroupName())){
                    isAvail = 1;
                    nutGroupBeans.get(k).getNutrientBeans().add(foodDetailBeanRecord.getNutrients().get(i));
                }
            }

            // A group is created only when none matched, so titles stay unique ignoring case and
            // each nutrient lands in exactly one group.
            if(isAvail == 0){
                NutGroupBean nutGroupBean = new NutGroupBean();
                nutGroupBean.setNutTitle(foodDetailBeanRecord.getNutrients().get(i).getGroupName());
                ArrayList<NutrientBean> nutrientBeans = new ArrayList<>();
                nutrientBeans.add(foodDetailBeanRecord.getNutrients().get(i));
                nutGroupBean.setNutrientBeans(nutrientBeans);
                nutGroupBeans.add(nutGroupBean);
            }
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvNutrients.setLayoutManager(layoutManager);
        rvNutrients.setAdapter(new NutritionGroupAdapter(this, nutGroupBeans, grams, selGrams));
    }
}
