/*
 * Lets the signed-in user view and edit their allergy and medical-condition choices, each held in
 * a searchable multi-select spinner. On start it fetches the catalogue of both condition lists and
 * builds the spinners, with items pre-checked from ids stored in AppPref. It then fetches the user
 * profile and rebuilds the two id strings and label texts from the server's ids. Spinner
 * selections rebuild selectedAllergies and selectedMedicals as comma-separated id strings. The
 * Done button posts those strings and, on success, stores the returned ids in AppPref. The calls
 * are chained inside callbacks, so getUserData runs only after the catalogue lists are assigned.
 */
package com.obneria.hca.Profile.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.google.gson.Gson;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Dashboard.Beans.UserBean;
import com.obneria.hca.Models.AllergyBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.MedicalData;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicalProfileActivity extends BaseActivity {
    TextView tvDone,tvAllergy,tvMedicalConditions;
    MultiSpinnerSearch spAllergy,spMedicalConditions;
    /**
     * Comma-separated ids of the current choices, e.g. "3,7". They start empty, so pressing Done
     * before either list loads or changes sends empty strings.
     */
    String selectedAllergies="",selectedMedicals="";
    /**
     * Catalogue lists from the medical-data response. They stay null until that call succeeds, and
     * both the spinner builders and selectAllergiesMedicals iterate them.
     */
    List<AllergyBean> allergyBeanList,medicalBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicalprofile);

        init();
    }



    /**
     * Done is wired before the fetch begins, so it can be pressed while data is still loading.
     */
    private void init() {
        initBack();
        tvAllergy = findViewById(R.id.tvAllergy);
        tvMedicalConditions = findViewById(R.id.tvMedicalConditions);
        spMedicalConditions = findViewById(R.id.spMedicalConditions);
        spAllergy = findViewById(R.id.spAllergy);

        tvDone = findViewById(R.id.tvDone);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUserData();
            }
        });
        getMedicalData();
    }

    /**
     * Requests both catalogues for the stored user id, with the secure token. Retrofit on Android
     * delivers the callback on the main thread, so it can update views directly.
     */
    private void getMedicalData() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppPref.getUserId(this));
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<MedicalData>> mService = mApiService.getMedicalList(params, AppPref.getSecureToken(this));
        mService.enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, Response<ApiResp<MedicalData>> response) {
                hideProgress();
                if(response.isSuccessful() && response.body().getCode()==200)
                {
                    ApiResp<MedicalData> resp = response.body();
                    Gson gson=new Gson();
                    if(response.body().getCode()==200){
                        allergyBeanList = resp.getData().getAllergicConditions();
                        medicalBeanList = resp.getData().getMedicalConditions();
                        // The lists must be assigned before getUserData is started, because its
                        // callback walks them to rebuild the selection strings.
                        setAllergyConditions();
                        setMedicalConditions();
                        getUserData();
                    }
                    else {
                        Toast.makeText(MedicalProfileActivity.this, resp.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(MedicalProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Loads the user profile by id. Its allergic and medical id strings replace the selection
     * fields and labels, while the spinners' checked states still come from the AppPref values
     * used when they were built.
     */
    private void getUserData() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("id", AppPref.getUserId(this));
        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<UserBean>> mService = mApiService.getUserProfile(params, AppPref.getSecureToken(this));
        mService.enqueue(new Callback<ApiResp<UserBean>>() {
            @Override
            public void onResponse(Call<ApiResp<UserBean>> call, Response<ApiResp<UserBean>> response) {
                hideProgress();
                if(response.isSuccessful() && response.body().getCode()==200)
                {
                    UserBean loginUserDetails = response.body().getData();
                    selectAllergiesMedicals(loginUserDetails);
                }
                else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<UserBean>> call, Throwable t) {
                hideProgress();
                Toast.makeText(MedicalProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds one KeyPairBoolData per catalogue allergy, in catalogue order, with the string id
     * turned into a long through Utils.convertToLong.
     */
    private void setAllergyConditions() {
        List<KeyPairBoolData> listArray1 = new ArrayList<>();
        String allergicCondition1 = AppPref.getAllergicCondition(MedicalProfileActivity.this);
        for (int i = 0; i < allergyBeanList.size(); i++) {
            // Items whose id is one of the comma-separated entries of the stored allergic-condition
            // string start checked, so "12" does not check "1" or "2". All others start unchecked.
            if (containsId(allergicCondition1, allergyBeanList.get(i).getId())){
                KeyPairBoolData h = new KeyPairBoolData();
                h.setName(allergyBeanList.get(i).getTitle());
                h.setId(Utils.convertToLong( allergyBeanList.get(i).getId()));
                h.setSelected(true);
                listArray1.add(h);
            }else {
                KeyPairBoolData h = new KeyPairBoolData();
                h.setName(allergyBeanList.get(i).getTitle());
                h.setId(Utils.convertToLong( allergyBeanList.get(i).getId()));
                h.setSelected(false);
                listArray1.add(h);
            }
        }
        // The listener recomputes the whole selection on each callback rather than applying
        // changes. For example, items with ids 2, 5 and 9 where 2 and 9 are checked give
        // selectedAllergies "2,9" and a label joining their two names with ", ". With nothing
        // checked, both become empty strings.
        spAllergy.setItems(listArray1, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                 selectedAllergies="";
                Boolean isAdded=false;
                String allergy ="" ;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        // isAdded places the comma only between entries, so the result has no
                        // leading or trailing comma.
                        if(!isAdded){
                            isAdded=true;
                            selectedAllergies=selectedAllergies+items.get(i).getId();
                            allergy=items.get(i).getName();
                        }
                        else {
                            selectedAllergies=selectedAllergies+ "," +items.get(i).getId();
                            allergy=allergy+", "+items.get(i).getName();
                        }
                            }
                }
                tvAllergy.setText(allergy);
            }
        });
        // Forwards taps on the text label to the spinner, so the label acts as the control that
        // opens it.
        tvAllergy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spAllergy.performClick();
            }
        });
    }
    /**
     * Mirrors setAllergyConditions for medical conditions, pre-checking from AppPref's stored
     * medical ids and writing selectedMedicals and its label.
     */
    private void setMedicalConditions() {
        List<KeyPairBoolData> listArray = new ArrayList<>();
        String medicalConditions = AppPref.getMedicalConditions(MedicalProfileActivity.this);
        for (int i = 0; i < medicalBeanList.size(); i++) {
            if (containsId(medicalConditions, medicalBeanList.get(i).getId())){
                KeyPairBoolData h = new KeyPairBoolData();
                h.setName(medicalBeanList.get(i).getTitle());
                h.setSelected(true);
                h.setId(Utils.convertToLong( medicalBeanList.get(i).getId()));
                listArray.add(h);
            }else {
                KeyPairBoolData h = new KeyPairBoolData();
                h.setName(medicalBeanList.get(i).getTitle());
                h.setSelected(false);
                h.setId(Utils.convertToLong( medicalBeanList.get(i).getId()));
                listArray.add(h);
            }
        }
        spMedicalConditions.setItems(listArray, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
           // Reset first so that deselecting everything leaves an empty id string.
           selectedMedicals="";
                Boolean isAdded=false;
           String medical ="" ;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        if(!isAdded){
                            isAdded=true;
                            selectedMedicals=selectedMedicals+items.get(i).getId();
                            medical=items.get(i).getName();
                        }
                        else {
                            selectedMedicals=selectedMedicals+ "," +items.get(i).getId();
                            medical=medical+", "+items.get(i).getName();
                        }
                    }
                }
                tvMedicalConditions.setText(medical);
            }
        });
        tvMedicalConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spMedicalConditions.performClick();
            }
        });
    }

    /**
     * Sends both id strings with the secure token. No user id is added to params here; only the
     * token goes with the ids.
     */
    private void saveUserData() {
       showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("medical_condition_ids", selectedMedicals);
        params.put("allergic_condition_ids",selectedAllergies);

        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<UserBean>> mService = mApiService.setMedicalCondition(params,AppPref.getSecureToken(MedicalProfileActivity.this));
        mService.enqueue(new Callback<ApiResp<UserBean>>() {
            @Override
            public void onResponse(Call<ApiResp<UserBean>> call, Response<ApiResp<UserBean>> response) {
                hideProgress();
                if(response.isSuccessful() && response.body().getCode()==200)
                {

                    // Stores the ids returned by the server rather than the local strings, so the
                    // next spinner build pre-checks what the server saved.
                    AppPref.saveMedicalConditions(MedicalProfileActivity.this,response.body().getData().getMedicalConditionIds());
                    AppPref.saveAllergicConditions(MedicalProfileActivity.this,response.body().getData().getAllergicConditionIds());

                    // The response is passed to showServerError on success as well as in the
                    // failure branch.
                    showServerError(response.body());

                }
                else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<UserBean>> call, Throwable t) {
                hideProgress();
                Toast.makeText(MedicalProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds both selection strings and labels from the profile's id strings by walking the
     * catalogue lists, so the order follows the catalogue, not the stored string. For example, ids
     * "9,2" against a catalogue ordered 2, 5, 9 give "2,9". Ids absent from the catalogue are
     * dropped. When nothing matches, a selection field keeps its earlier value, since it is
     * assigned only on a match, while its label is set to empty.
     */
    private void selectAllergiesMedicals(UserBean data) {
        Boolean allergyAdded=false;
        String allergies = "";
        for (int i = 0; i < allergyBeanList.size(); i++) {
            // An allergy counts as selected when its id is one of the comma-separated entries of the
            // user's allergic-condition id string.
            if(containsId(data.getAllergicConditionIds(), allergyBeanList.get(i).getId())){
                if(!allergyAdded){
                    allergyAdded=true;
                    selectedAllergies=allergyBeanList.get(i).getId();
                    allergies=allergyBeanList.get(i).getTitle();
                }
                else {
                    selectedAllergies=selectedAllergies+ ","+ allergyBeanList.get(i).getId();
                    allergies =allergies+", "+allergyBeanList.get(i).getTitle();
                }
            }
        }
        tvAllergy.setText(allergies);
        Boolean medicalAdded=false;
        String medicals="";
        for (int i = 0; i < medicalBeanList.size(); i++) {
            if(containsId(data.getMedicalConditionIds(), medicalBeanList.get(i).getId())){
                if(!medicalAdded){
                    medicalAdded=true;
                    selectedMedicals=medicalBeanList.get(i).getId();
                    medicals=medicalBeanList.get(i).getTitle();
                }
                else {
                    medicals=medicals+", "+medicalBeanList.get(i).getTitle();
                    selectedMedicals=selectedMedicals+ ","+ medicalBeanList.get(i).getId();
                }
            }
        }
        tvMedicalConditions.setText(medicals);

    }

    /**
     * Splits ids on commas and compares each trimmed part with the trimmed id. So "1, 12" contains
     * "1" and "12" but not "2". A null ids or id throws NullPointerException.
     */
    private static boolean containsId(String ids, String id) {
        for (String part : ids.split(",")) {
            if (part.trim().equals(id.trim())) {
                return true;
            }
        }
        return false;
    }
}
