/*
 * Collects a name, description and plan type for a user diet plan, in create or edit mode, and
 * sends it to the server before opening the day-by-day plan editor. onCreate fills the type
 * spinner from a string array, reads the incoming plan type from the "data" extra and preselects
 * it through dietTypeDefault, then init reads the edit extras and wires the submit button.
 * Submitting runs valid and then createDietPlan, which builds the request from the fields and from
 * getPlanType. The spinner listener shows the free-text type field for "Other" and hides it for
 * the four fixed types. On success the returned plan id goes to CreateDiatPlanActivity and this
 * screen closes.
 */
package com.obneria.hca.DietPlan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Fragments.HomeFragment;
import com.obneria.hca.DietPlan.Beans.DietPlanBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateDietplanNameActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Used only by onItemSelected: count tallies how often "Select Number Of Days" was picked, and
     * pos holds the last selected position so the spinner can be moved back to it.
     */
    int count = 0;
    int pos = 0;
    EditText etName, etDescription, etPlanType;
    String planType;
    Button btnCreatePlan;
    private boolean isFromEdit = false;
    private String name, description, noOfDaysPlan, id, averageCaloriePerDay;
    private TextView titletv;
    String[] dietTypesArraySpinner;
    Spinner dietType;
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createdietname);
        dietType = findViewById(R.id.etType);
        etPlanType = findViewById(R.id.etplanType);
        ivBack = findViewById(R.id.ivBack);
        titletv = findViewById(R.id.titletv);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dietTypesArraySpinner = getResources().getStringArray(R.array.create_diet_plan_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, dietTypesArraySpinner);
        dietType.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Extras are read only on a fresh start; after recreation newString keeps its field
        // default of null, so no type is preselected.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                newString = null;
            } else {
                newString = extras.getString("data");

            }
        }
        // The listener is attached before the default selection is applied, so the preselected
        // type also reaches onItemSelected and sets the free-text field's visibility.
        dietType.setOnItemSelectedListener(this);
        if (newString != null)
            dietTypeDefault(newString, adapter);

        // init must run after newString is set, because edit mode compares it against the spinner
        // labels.
        init();
    }

    /**
     * Maps an incoming plan type to a spinner label and selects it; the muscle and weight-loss
     * labels each accept two spellings, e.g. "Weight Loss" from the type picker selects "Lose
     * Weight", and any unknown text selects "Other".
     */
    private void dietTypeDefault(String planType, ArrayAdapter<String> adapter) {


        if (planType.equals("Maintain Weight")) {
            dietType.setSelection(adapter.getPosition("Maintain Weight"));
        } else if (planType.equals("Define Muscle") || planType.equals("Define your muscles")) {
            dietType.setSelection(adapter.getPosition("Define your muscles"));
        } else if (planType.equals("Weight Loss") || planType.equals("Lose Weight")) {
            dietType.setSelection(adapter.getPosition("Lose Weight"));
        } else if (planType.equals("Other")) {
            dietType.setSelection(adapter.getPosition("Other"));
        } else if (planType.equals("Lowering Cholestrol")) {
            dietType.setSelection(adapter.getPosition("Lowering Cholestrol"));
        } else {
            dietType.setSelection(adapter.getPosition("Other"));
        }
    }

    String[] noOfDaysSpinner;
    /**
     * Plan type passed in the "data" extra, or null when the intent had no extras.
     */
    String newString;


    private void init() {
        initBack();
        // This value is replaced by getPlanType when the plan is submitted.
        planType = getIntent().getStringExtra("data");
        isFromEdit = getIntent().getBooleanExtra("from_edit_diet_plan", false);
        etDescription = findViewById(R.id.etDescription);
        etName = findViewById(R.id.etName);
        btnCreatePlan = findViewById(R.id.btnCreatePlan);

        // Edit mode is chosen by the "from_edit_diet_plan" extra; it prefills name and
        // description, keeps the plan id for the request and relabels the button and title.
        if (isFromEdit) {
            name = getIntent().getStringExtra("diet_plan_name");
            description = getIntent().getStringExtra("diet_plan_description");
            id = getIntent().getStringExtra("diet_plan_id");
            etName.setText(name);
            etDescription.setText(description);
            btnCreatePlan.setText("Update");
            titletv.setText("Update Diet Plan");
            // A custom plan type is shown in the free-text field
            if (newString != null &&
                    !newString.equals("Maintain Weight") &&
                    !newString.equals("Define your muscles") &&
                    !newString.equals("Lose Weight") &&
                    !newString.equals("Other") &&
                    !newString.equals("Lowering Cholestrol")) {
                // dietTypeDefault has already selected "Other" for such text, which makes this
                // field visible.
                etPlanType.setText(newString);
            }
        }


        btnCreatePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (valid())
                    createDietPlan();

            }
        });
    }

    /**
     * Builds the create or update request; the id key is added only in edit mode. no_of_days is
     * always sent as "0" and diet_type as "User", while average_cal_per_day comes from the
     * dashboard's goal energy and is left out when that info is null or empty.
     */
    private void createDietPlan() {
        showProgress();
        Map<String, String> info = new HashMap<>();
        planType = getPlanType();

        if (isFromEdit) {
            info.put("id", id);
        }

        info.put("plan_type", planType);
        info.put("diet_plan_name", etName.getText().toString());
        info.put("no_of_days", "0");
        info.put("description", etDescription.getText().toString());
        info.put("diet_type", "User");
        if (HomeFragment.dashboardInfo != null && !TextUtils.isEmpty(HomeFragment.dashboardInfo.getGoalEnergy()))
            info.put("average_cal_per_day", HomeFragment.dashboardInfo.getGoalEnergy());

        ApiClient.getClient().create(ApiInterface.class).createUserDietPlan(AppPref.getSecureToken(this), info).enqueue(new Callback<ApiResp<DietPlanBean>>() {
            @Override
            public void onResponse(Call<ApiResp<DietPlanBean>> call, Response<ApiResp<DietPlanBean>> response) {

                hideProgress();
                // The body is read only after isSuccessful passes, and a response without data is
                // handled like a failure.
                if (!response.isSuccessful() || response.body().getData() == null) {
                    Toast.makeText(CreateDietplanNameActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
                } else {
                    // The next screen gets the returned day count and plan id; is_self is true
                    // only when the plan's creator id equals the stored user id, e.g. creator "42"
                    // and user "42".
                    Intent planIntent = new Intent(CreateDietplanNameActivity.this, CreateDiatPlanActivity.class);
                    planIntent.putExtra("no_of_days", response.body().getData().getNoOfDays());
                    planIntent.putExtra("diet_plan_id", response.body().getData().getId());
                    if (!TextUtils.isEmpty(response.body().getData().getCreatedBy()) && response.body().getData().getCreatedBy().equals(AppPref.getUserId(CreateDietplanNameActivity.this)))
                        planIntent.putExtra("is_self", true);
                    else
                        planIntent.putExtra("is_self", false);
                    startActivity(planIntent);
                    // finish removes this form, so Back from the plan editor does not return to
                    // it.
                    finish();
                }

            }

            @Override
            public void onFailure(Call<ApiResp<DietPlanBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CreateDietplanNameActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the custom text when "Other" is selected, e.g. typing "Keto" gives "Keto"; otherwise
     * it returns the spinner label itself.
     */
    private String getPlanType() {
        if (dietType.getSelectedItem().equals("Other"))
            return etPlanType.getText().toString();
        else
            return dietType.getSelectedItem().toString();
    }

    /**
     * Checks name, then description, then the custom type when "Other" is selected; the first
     * empty field gets an error and focus, and later fields are not checked.
     */
    private boolean valid() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            etName.setError("Please enter valid name");
            etName.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etDescription.getText().toString())) {
            etDescription.setError("Please enter valid description");
            etDescription.requestFocus();
            return false;
        } else if (dietType.getSelectedItem().toString().equals("Other") && TextUtils.isEmpty(etPlanType.getText().toString())) {
            etPlanType.setError("Please enter diet plan type");
            etPlanType.requestFocus();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Picking "Select Number Of Days" for the second time or later moves the spinner back to the
     * previous position, and pos is then set to the picked index. Labels other than "Other" and
     * the four fixed types leave the field's visibility as it was.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getItemAtPosition(i).equals("Select Number Of Days")) {
            ++count;
            if (count > 1) {
                adapterView.setSelection(pos);
            }
        }
        pos = i;
        if (adapterView.getItemAtPosition(i).equals("Other")) {
            etPlanType.setVisibility(View.VISIBLE);
        }
        if (adapterView.getItemAtPosition(i).equals("Maintain Weight") || adapterView.getItemAtPosition(i).equals("Define your muscles") || adapterView.getItemAtPosition(i).equals("Lose Weight") || adapterView.getItemAtPosition(i).equals("Lowering Cholestrol")) {
            etPlanType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
