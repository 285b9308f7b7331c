/*
 * Shows the user's saved profile, lets them edit it and sends it to the server. init reads AppPref
 * values into the views, and the unit labels toggle weights between kilograms and pounds and
 * height between inches and centimetres by rewriting the field text in place. On Done,
 * apiCallUpdateProfile uses getWeight, getTargetWeight and getHeight to turn the fields back into
 * kilograms and inches before posting. A successful response is saved to AppPref and the fields
 * are refilled in the units the labels show. The dial-code choices come from a JSON asset and are
 * shown in a searchable single-choice spinner.
 */
package com.obneria.hca.Profile.Activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.SingleSpinnerListener;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.HcaApp;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.LoginData;
import com.obneria.hca.Profile.Beans.CountryCode;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.chat.firebaseChat.UpdateProfileHandler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicProfileInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The birth date picker's latest selectable date is set this many years before today.
     */
    private final static int MINIMUM_YEARS = 10;
    public static final String KG = "KG";
    public static final String LB = "Lb";
    public static final String CM = "Cm";
    public static final String IN = "In";
    /**
     * Conversion factors: Kg turns pounds into kilograms, Pound turns kilograms into pounds, Cm
     * turns inches into centimetres, and Inches turns centimetres into inches; for example 70 kg *
     * 2.20462 = 154.3234 lb.
     */
    public static final double Kg = 0.453592;
    public static final double Pound = 2.20462;
    public static final double Cm = 2.54;
    public static final double Inches = 0.393701;
    Calendar currentCalendar;
    TextView tvDone, tvLastUpdate, tvBmr, tvBmi, tvWeightMeasure, tvHeightMeasure, tvTargetWeightMeasure;
    TextView tvBirthDate;
    String dob;
    RadioGroup rgExerciseFreq, rgGender;
    RadioButton rbMale, rbFemale;
    /**
     * Birth date in milliseconds, while AppPref and the server use seconds, so it is multiplied by
     * 1000 on load and divided by 1000 when sent.
     */
    long birthDateStamp = 0;
    private TextView countryCodeTv;
    private SingleSpinnerSearch countryCodeSpinner;
    EditText etName, etEmail, etPhoneNo, etCurrWeight, etTargetWeight, etHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_profile_info);
        init();
    }

    /**
     * Used to initalize all field of screen.
     */
    private void init() {
        initBack();
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        tvBirthDate = findViewById(R.id.tvBirthDate);
        etPhoneNo = findViewById(R.id.etPhoneNo);
        etCurrWeight = findViewById(R.id.etCurrWeight);
        etTargetWeight = findViewById(R.id.etTargetWeight);
        rgExerciseFreq = findViewById(R.id.rgExerciseFreq);
        etHeight = findViewById(R.id.etHeight);
        rgGender = findViewById(R.id.rgGender);
        tvDone = findViewById(R.id.tvDone);
        tvLastUpdate = findViewById(R.id.tvLastUpdate);
        tvBmr = findViewById(R.id.tvBmr);
        tvBmi = findViewById(R.id.tvBmi);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
        tvWeightMeasure = findViewById(R.id.tvWeightMeasure);
        tvHeightMeasure = findViewById(R.id.tvHeightMeasure);
        tvTargetWeightMeasure = findViewById(R.id.tvTargetWeightMeasure);
        countryCodeSpinner = findViewById(R.id.country_code_spinner);
        countryCodeTv = findViewById(R.id.country_code);


        etName.setText(AppPref.getName(this));
        etEmail.setText(AppPref.getEmailId(this));

        Calendar calendar = Calendar.getInstance();

        // If the stored birth date is missing or not numeric, the parse throws and birthDateStamp
        // stays 0, so the label shows the epoch start date.
        try {
            dob = AppPref.getBirthDate(BasicProfileInfoActivity.this);
            long timeStamp = Long.parseLong(dob);
            // Seconds to milliseconds, e.g. 946684800 becomes 946684800000.
            birthDateStamp = timeStamp * 1000;

        } catch (Exception e) {
            Log.d(getLocalClassName(), e.toString());
        }
        calendar.setTimeInMillis(birthDateStamp);
        tvBirthDate.setText(getDateFormat().format(calendar.getTime()));
        etPhoneNo.setText(AppPref.getUserPhoneNo(this));
        etCurrWeight.setText(AppPref.getUserWeight(this));
        etTargetWeight.setText(AppPref.getTargetWeight(this));
        etHeight.setText(AppPref.getUserHeight(this));
        tvBmi.setText(AppPref.getUserBmi(this) + " (BMI)");
        tvBmr.setText(AppPref.getUserBmr(this) + " (BMR)");
        setExerciseFreq(AppPref.getFrequentExercise(this));
        // Any stored gender other than "male" (in any case), including an empty one, checks the
        // female button.
        if (AppPref.getGender(this).equalsIgnoreCase("male"))
            rbMale.setChecked(true);
        else rbFemale.setChecked(true);
        tvBirthDate.setOnClickListener(view -> {
            displayDatePicker();
        });
        tvDone = findViewById(R.id.tvDone);
        tvDone.setOnClickListener(view -> {
            // Only a name that is blank after trimming blocks the request; the other fields are
            // not checked here.
            if (etName.getText().toString().trim().equals("")) {
                Toast.makeText(BasicProfileInfoActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();
            } else {
                apiCallUpdateProfile();
            }
        });
        tvWeightMeasure.setOnClickListener(this);
        tvHeightMeasure.setOnClickListener(this);
        tvTargetWeightMeasure.setOnClickListener(this);
        countryCodeTv.setOnClickListener(this);
        setUpdatedOn();
        // invertWeight picks its direction from the label's current text, so this converts the
        // loaded values to pounds only while the labels read KG at this point; height is not
        // converted on load.
        if (HcaApp.WEIGHTMEASURE.equalsIgnoreCase(LB)) {
            invertWeight();
            invertTargetWeight();
        }
        initCountryCodeSpinner();
    }

    /**
     * Used to set last update date on profile info
     */
    private void setUpdatedOn() {
        // The stored value is in seconds and is scaled to milliseconds before formatting.
        long timeStamp = AppPref.getUpdatedOn(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        tvLastUpdate.setText("Last Updated on " + Utils.getFormattedDate1(calendar.getTimeInMillis()));
    }

    /**
     * Used to display to pick the date from date picker
     */
    private void displayDatePicker() {
        // The picker opens on today's date, but the maximum date set below is earlier, so the
        // widget limits the choice to the allowed range.
        currentCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, i, i1, i2) -> {
            // DatePicker and Calendar both use zero-based months; the time of day from getInstance
            // is kept, so birthDateStamp includes the current time.
            currentCalendar.set(i, i1, i2);
            // Here dob holds a formatted date, while in init it holds the seconds string; only
            // birthDateStamp is sent to the server.
            dob = getDateFormat().format(currentCalendar.getTime());
            tvBirthDate.setText(dob);
            birthDateStamp = currentCalendar.getTimeInMillis();
        }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar maxYear = Calendar.getInstance();
        // Only the year is moved back, so for today in year Y the latest date is the same month
        // and day in year Y-10.
        maxYear.set(Calendar.YEAR, (currentCalendar.get(Calendar.YEAR) - MINIMUM_YEARS));
        datePickerDialog.getDatePicker().setMaxDate(maxYear.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Used to update rofile information
     */
    private void apiCallUpdateProfile() {
        // The progress indicator is hidden again in both onResponse and onFailure.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("full_name", etName.getText().toString());
        params.put("phone_number", etPhoneNo.getText().toString());
        params.put("email_id", etEmail.getText().toString());
        // Integer division turns milliseconds back into whole seconds.
        params.put("birth_date", "" + (birthDateStamp / 1000));
        // These getters return values in inches and kilograms whatever unit is shown;
        // getTargetWeight gives "" for non-numeric text.
        params.put("user_height", "" + getHeight());
        params.put("user_weight", "" + getWeight());
        params.put("target_weight", "" + getTargetWeight());
        params.put("frequently_exercise", "" + getExerciseFreq());
        // Holds whatever the dial-code label shows, which is empty after the spinner is cleared.
        params.put("country_code", "" + countryCodeTv.getText().toString());

        // Every state other than rbMale being checked, including no selection, sends "female".
        if (rgGender.getCheckedRadioButtonId() == R.id.rbMale) {
            params.put("gender", "male");
        } else {
            params.put("gender", "female");
        }

        ApiInterface iFace = ApiClient.getClient().create(ApiInterface.class);
        // The saved secure token is passed with the request as its authentication value.
        Call<ApiResp<LoginData>> profileCall = iFace.updateProfile(AppPref.getSecureToken(this), params);
        profileCall.enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // An HTTP success still needs code 200 in the body before anything is saved;
                    // other codes go to showServerError.
                    if (response.body().getCode().intValue() == 200) {
                        LoginData loginData = response.body().getData();

                        if(!TextUtils.isEmpty(loginData.getFullName())) {
                            Log.e("FIREBASE_NAME_UPDATE", "-------etName.getText().toString()-----" + etName.getText().toString());
                            // The chat profile name is updated only when the server returns a
                            // non-empty name.
                            UpdateProfileHandler.updateProfileName(loginData.getFullName());
                        }

                        AppPref.saveName(BasicProfileInfoActivity.this, loginData.getFullName());
                        // The phone number is saved from the local field, not from the response as
                        // the other fields are.
                        AppPref.saveUserPhoneNo(BasicProfileInfoActivity.this, etPhoneNo.getText().toString());
                        AppPref.saveEmailId(BasicProfileInfoActivity.this, loginData.getEmailId());
                        AppPref.saveBirthDate(BasicProfileInfoActivity.this, loginData.getBirthDate());
                        AppPref.saveUserWeight(BasicProfileInfoActivity.this, loginData.getUserWeight());
                        AppPref.saveUserHeight(BasicProfileInfoActivity.this, loginData.getUserHeight());
                        AppPref.saveUserBmi(BasicProfileInfoActivity.this, loginData.getUser_bmi());
                        AppPref.saveUserBmr(BasicProfileInfoActivity.this, loginData.getUser_bmr());
                        AppPref.saveGender(BasicProfileInfoActivity.this, loginData.getGender());
                        AppPref.saveTargetWeight(BasicProfileInfoActivity.this, loginData.getTargetWeight());
                        AppPref.saveUpdatedOn(BasicProfileInfoActivity.this, Long.parseLong(loginData.getUpdatedOn()));
                        AppPref.saveFrequentExercise(BasicProfileInfoActivity.this, loginData.getFrequantlyExercise());
                        AppPref.savePhoneCountryCode(BasicProfileInfoActivity.this, loginData.getCountryCode());

                        etPhoneNo.setText(AppPref.getUserPhoneNo(BasicProfileInfoActivity.this));
                        // Fields are refilled from preferences in kilograms and inches, then shown
                        // again in the unit label currently selected.
                        etCurrWeight.setText(AppPref.getUserWeight(BasicProfileInfoActivity.this));
                        etTargetWeight.setText(AppPref.getTargetWeight(BasicProfileInfoActivity.this));
                        etHeight.setText(AppPref.getUserHeight(BasicProfileInfoActivity.this));
                        // Setting the label to KG first makes invertWeight read the reloaded
                        // kilogram value as kilograms and convert it to pounds, so a pound
                        // selection is kept, e.g. 70 becomes 70 * 2.20462.
                        if (!tvWeightMeasure.getText().toString().equalsIgnoreCase(KG)) {
                            tvWeightMeasure.setText(KG);
                            invertWeight();
                        }
                        if (!tvTargetWeightMeasure.getText().toString().equalsIgnoreCase(KG)) {
                            tvTargetWeightMeasure.setText(KG);
                            invertTargetWeight();
                        }
                        // The same trick for height: the label is set to IN so invertHeight
                        // converts the reloaded inches back to centimetres and the CM selection is
                        // kept.
                        if (tvHeightMeasure.getText().toString().equalsIgnoreCase(CM)) {
                            tvHeightMeasure.setText(IN);
                            invertHeight();
                        }
                        tvBmi.setText(AppPref.getUserBmi(BasicProfileInfoActivity.this) + " (BMI)");
                        tvBmr.setText(AppPref.getUserBmr(BasicProfileInfoActivity.this) + " (BMR)");
                        countryCodeTv.setText(AppPref.getPhoneCountryCode(BasicProfileInfoActivity.this));

                        // The success path also hands the response body to showServerError.
                        showServerError(response.body());


                    } else {
                        showServerError(response.body());
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                // Called for network errors or a response that could not be converted; nothing is
                // saved.
                hideProgress();
                Toast.makeText(BasicProfileInfoActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @return to get target weight
     */
    private String getTargetWeight() {
        try {
            // The parse works as a check: empty or non-numeric text ends in the catch and returns
            // "".
            double targetWeight = Double.parseDouble(etTargetWeight.getText().toString());
            if (tvTargetWeightMeasure.getText().toString().equalsIgnoreCase(KG))
                return etTargetWeight.getText().toString();
            else
                return formatToRound(targetWeight * Kg);


        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * @return to get weight
     */
    private String getWeight() {
        // Beyond returning kilograms, this tells HcaApp which weight unit the label shows, so each
        // save has that side effect.
        double dblWeight = Utils.convertToDbl(etCurrWeight.getText().toString());
        if (tvWeightMeasure.getText().toString().equalsIgnoreCase(KG)) {
            HcaApp.changeWeightToKg(this);
            return etCurrWeight.getText().toString();
        }
        HcaApp.changeWeightToLb(this);
        // Pounds to kilograms, e.g. 154.32 * 0.453592 ≈ 70.
        return formatToRound(dblWeight * Kg);
    }

    /**
     * @return to get user height
     */
    private String getHeight() {
        double dblHeight = Utils.convertToDbl(etHeight.getText().toString());

        // Centimetres are turned into inches, e.g. 170 * 0.393701 ≈ 66.93; any other label returns
        // the text as typed.
        if (tvHeightMeasure.getText().toString().equalsIgnoreCase(CM)) {
            return "" + formatToRound(dblHeight * Inches);
        }
        return etHeight.getText().toString();
    }


    @Override
    public void onClick(View view) {
        // Each unit label toggles only its own field, and a tap on the dial-code label opens the
        // search spinner.
        switch (view.getId()) {
            case R.id.tvWeightMeasure:
                invertWeight();
                break;
            case R.id.tvHeightMeasure:
                invertHeight();
                break;
            case R.id.tvTargetWeightMeasure:
                invertTargetWeight();
                break;
            case R.id.country_code:
                countryCodeSpinner.performClick();
                break;
        }
    }

    /**
     * Used to invert a height
     */
    private void invertHeight() {
        // Each toggle multiplies the already rounded value on screen, so rounding can build up
        // over repeated toggles; 2.54 * 0.393701 is only close to 1.
        String str = etHeight.getText().toString();
        double dblHeight = Utils.convertToDbl(str);
        if (tvHeightMeasure.getText().toString().equalsIgnoreCase(CM)) {
            tvHeightMeasure.setText(IN);
            etHeight.setText("" + formatToRound(dblHeight * Inches));
        } else {
            tvHeightMeasure.setText(CM);
            etHeight.setText("" + formatToRound(dblHeight * Cm));
        }
    }

    /**
     * Used to invert a weight
     */
    private void invertWeight() {
        // The label picks the direction and is switched with the value, which keeps the label and
        // the field in step.
        String str = etCurrWeight.getText().toString();
        double dblWeight = Utils.convertToDbl(str);
        if (tvWeightMeasure.getText().toString().equalsIgnoreCase(KG)) {
            tvWeightMeasure.setText(LB);
            etCurrWeight.setText("" + formatToRound(dblWeight * Pound));
        } else {
            tvWeightMeasure.setText(KG);
            etCurrWeight.setText("" + formatToRound(dblWeight * Kg));
        }
    }

    /**
     * Used to invert a Target Weight
     */
    private void invertTargetWeight() {
        // Works like invertWeight, but for the target weight field and its own label.
        String str = etTargetWeight.getText().toString();
        double dblTargetWeight = Utils.convertToDbl(str);
        if (tvTargetWeightMeasure.getText().toString().equalsIgnoreCase(KG)) {
            tvTargetWeightMeasure.setText(LB);
            etTargetWeight.setText("" + formatToRound(dblTargetWeight * Pound));
        } else {
            tvTargetWeightMeasure.setText(KG);
            etTargetWeight.setText("" + formatToRound(dblTargetWeight * Kg));
        }
    }

    /**
     * Used to set Exercise frequency.
     */
    public void setExerciseFreq(String value) {
        // No exercise is checked first, so any value not matched below leaves it selected; value
        // must not be null, because a switch on a null String throws NullPointerException.
        rgExerciseFreq.check(R.id.rbNoExercise);
        switch (value) {
            case "daily":
                rgExerciseFreq.check(R.id.rbDailly);
                break;
            case "3_5_days":
                rgExerciseFreq.check(R.id.rb3_5Week);
                break;
            case "1_3_days":
                rgExerciseFreq.check(R.id.rb1_3Week);
                break;
            case "do_not":
                rgExerciseFreq.check(R.id.rbNoExercise);
                break;
        }
    }

    /**
     * Used to get Exercise frequency.
     *
     * @return daily, 1_3_days, 3_5_days or do_not
     */
    public String getExerciseFreq() {
        String exerciseFreq = "";
        // Every other id, including -1 when nothing is checked, maps to "do_not".
        int id = rgExerciseFreq.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rbDailly:
                exerciseFreq = "daily";
                break;
            case R.id.rb3_5Week:
                exerciseFreq = "3_5_days";
                break;
            case R.id.rb1_3Week:
                exerciseFreq = "1_3_days";
                break;
            default:
                exerciseFreq = "do_not";
                break;
        }
        return exerciseFreq;
    }

    private void initCountryCodeSpinner() {
        final List<CountryCode> countryCodes = loadCountryCodeFromAssets();
        List<KeyPairBoolData> spinnerList = new ArrayList<>();
        // The saved dial code comes first; the loop below replaces it only while no code is saved.
        countryCodeTv.setText(AppPref.getPhoneCountryCode(this));
        for (int i = 0; i < countryCodes.size(); i++) {
            KeyPairBoolData keyPairBoolData = new KeyPairBoolData();
            keyPairBoolData.setName(countryCodes.get(i).getName() + " " + countryCodes.get(i).getDialCode());
            // The list shows "name dialCode", but the item object holds just the dial code, which
            // the listener copies to the label.
            keyPairBoolData.setObject(countryCodes.get(i).getDialCode());
            // When no code is saved, the entry whose name equals Constants.Country (ignoring case)
            // gives the default; if several match, the last one wins.
            if (!TextUtils.isEmpty(Constants.Country) && Constants.Country.equalsIgnoreCase(countryCodes.get(i).getName()) && TextUtils.isEmpty(AppPref.getPhoneCountryCode(this))) {
                countryCodeTv.setText(countryCodes.get(i).getDialCode());
            }
            spinnerList.add(keyPairBoolData);
        }

        countryCodeSpinner.setSearchEnabled(true);
        countryCodeSpinner.setSearchHint(getString(R.string.search_country));
        countryCodeSpinner.setItems(spinnerList, new SingleSpinnerListener() {

            @Override
            public void onItemsSelected(KeyPairBoolData selectedCode) {
                countryCodeTv.setText((String) selectedCode.getObject());
            }

            @Override
            public void onClear() {
                // Clearing the choice empties the label, so an empty country_code is sent on the
                // next save.
                countryCodeTv.setText("");
            }
        });
    }

    /**
     * @return list of all available country code
     */
    private List<CountryCode> loadCountryCodeFromAssets() {
        // The whole asset is read into a buffer sized by available(), decoded as UTF-8 and parsed
        // by Gson into CountryCode objects; on IOException an empty list is returned, so the
        // spinner has no items.
        InputStream is = null;
        try {
            is = getAssets().open("country_code.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            Type listType = new TypeToken<List<CountryCode>>() {
            }.getType();
            return new Gson().fromJson(json, listType);

        } catch (IOException e) {
            Log.d(getLocalClassName(), e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.d(getLocalClassName(), e.toString());
                }
            }
        }

        return Collections.emptyList();
    }
}
