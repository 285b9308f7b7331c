/*
 * Contact form that prefills name and email from AppPref and lets the user pick a reason from a
 * spinner mirrored into a TextView. It validates the fields, then posts them through Retrofit with
 * the stored secure token. A body code of 200 shows the server message in a dialog whose action
 * closes the screen. Any other response goes to showServerError, and a transport failure shows a
 * toast. The feedback type sent is read from tvFeedback, which only the spinner's selection
 * listener fills.
 */
package com.obneria.hca.Dashboard.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Fragments.GeneralDialog;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends BaseActivity {

    Button btnSubmit;
    EditText etName,etEmail,etComments;
    Spinner spnContact;
    TextView tvFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        init();
    }

    public void init(){

        initBack();

        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etComments = (EditText) findViewById(R.id.etComments);
        tvFeedback = (TextView)findViewById(R.id.tvFeedback);

        spnContact = (Spinner)findViewById(R.id.spnContact);
        btnSubmit = (Button)findViewById(R.id.btnSubmit);

        setSpinner(spnContact,tvFeedback,getResources().getStringArray(R.array.contactus_reasons));

        // A true boolean extra "data" preselects the reason at index 2 of contactus_reasons; if
        // the extra is absent or false, the spinner's default stays.
        boolean val = getIntent().getBooleanExtra("data",false);

        if (val){
            spnContact.setSelection(2);
        }

        etName.setText(AppPref.getName(this));
        etEmail.setText(AppPref.getEmailId(this));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isValid()){
                    submitResp();
                }
            }
        });

    }

    private void submitResp(){

        // Progress is hidden at the start of both callbacks, so every outcome clears it.
        showProgress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", etName.getText().toString());
        map.put("email_id", etEmail.getText().toString());
        // feedback_type is the label text copied into tvFeedback, not the spinner position.
        map.put("feedback_type", tvFeedback.getText().toString());
        map.put("comment", etComments.getText().toString());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // enqueue runs the request asynchronously, and Retrofit delivers the callbacks on the
        // Android main thread, so views can be touched in them.
        Call<ApiResp<JSONObject>> call = apiInterface.submitContactus(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // Success needs both an HTTP 2xx status and a body code of 200; a 2xx with any
                // other code is treated as a server error.
                if (response.isSuccessful() && response.body().getCode() == 200) {

                    GeneralDialog dialog = new GeneralDialog(ContactUsActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "Success", response.body().getMessage() + "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Runs from the listener handed to GeneralDialog, closing the contact
                            // screen.
                            finish();
                        }
                    });
                    dialog.show();

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                // Network or conversion failures land here; the entered fields are left untouched
                // so the user can submit again.
                Toast.makeText(ContactUsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks run in the order name, email, comment and stop at the first failure, so at most one
     * error dialog appears; trimming makes whitespace-only input count as empty.
     */
    private boolean isValid() {
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String comment = etComments.getText().toString().trim();

        if (name.length() <= 0) {
            showDialogFailure("Error", "Please enter valid name");
            return false;
        }else if (!Utils.isValidEmail(email)) {
            showDialogFailure("Error", "Please enter valid email");
            return false;
        }else if (comment.length() <= 0) {
            showDialogFailure("Error", "Please enter your comments");
            return false;
        }
        return true;
    }

    /**
     * Binds the list to the spinner and makes tv its visible face: tapping tv opens the spinner,
     * and each selection copies the chosen item's text into tv.
     */
    public void setSpinner(final Spinner spinner, final TextView tv, String[] list) {
        final List<String> stringsList = Arrays.asList(list);
        spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.raw_spinner, stringsList));

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.performClick();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Null or empty entries are skipped, leaving tv showing the previous choice.
                if (stringsList.get(i) != null && stringsList.get(i).length() > 0) {
                    tv.setText(stringsList.get(i));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
