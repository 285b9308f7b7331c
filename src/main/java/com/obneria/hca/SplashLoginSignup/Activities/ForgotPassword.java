/*
 * Resets a forgotten password from one screen and one button. codeSent decides what a click does.
 * Before the code is sent, a click validates the email and calls sendCode. After that it validates
 * the code and passwords and calls resetPassword. A successful sendCode locks the email field and
 * reveals the code and password fields. A successful resetPassword shows the server message and
 * closes the screen.
 */
package com.obneria.hca.SplashLoginSignup.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Password reset in two steps on one screen: the email gets a code (users/forgot_password), then
 * the code and a new password set it (users/validate_forgot_password) and the screen closes.
 */
public class ForgotPassword extends BaseActivity implements View.OnClickListener {
    EditText etEmail, etCode, etPassword, etCnfPassword;
    Button btnSubmit;
    // True once the code was sent: the button then resets the password.
    boolean codeSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initBack();
        etEmail = findViewById(R.id.etEmail);
        etCode = findViewById(R.id.entercodeEditText);
        etPassword = findViewById(R.id.etPassword);
        etCnfPassword = findViewById(R.id.etCnfPassword);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The single button serves both steps, and codeSent picks which one runs.
        if (!codeSent) {
            // The email is trimmed before the check, and the same trimmed value is what both
            // requests send.
            if (!Utils.isValidEmail(etEmail.getText().toString().trim())) {
                etEmail.setError("Please enter valid email address");
                etEmail.requestFocus();
                return;
            }
            sendCode();
        } else if (isValidReset()) {
            resetPassword();
        }
    }

    /**
     * The checks run in order: code present, then password rule, then confirmation match. The
     * first failure sets that field's error, focuses it and returns false, so only one error shows
     * at a time.
     */
    private boolean isValidReset() {
        if (etCode.getText().toString().trim().isEmpty()) {
            etCode.setError("Please enter the code");
            etCode.requestFocus();
            return false;
        }
        // Unlike the email and code, the password isn't trimmed, so leading or trailing spaces are
        // part of it both here and in the request.
        if (!Utils.isValidPassword(etPassword.getText().toString())) {
            etPassword.setError(getResources().getString(R.string.password_error));
            etPassword.requestFocus();
            return false;
        }
        // The comparison is exact, so any difference in case or spacing counts as a mismatch.
        if (!etPassword.getText().toString().equals(etCnfPassword.getText().toString())) {
            etCnfPassword.setError("Password not matches");
            etCnfPassword.requestFocus();
            return false;
        }
        return true;
    }

    private void sendCode() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("email_id", etEmail.getText().toString().trim());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.forgotPassword(map).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // The body is checked for null before its code is read. A null body goes to
                // showServerError like any other failure.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                    // The email is locked once the code is sent, so the reset request goes to the
                    // same address that received the code.
                    codeSent = true;
                    etEmail.setEnabled(false);
                    etCode.setVisibility(View.VISIBLE);
                    etPassword.setVisibility(View.VISIBLE);
                    etCnfPassword.setVisibility(View.VISIBLE);
                    // The relabelled button matches the second step that the next click now runs.
                    btnSubmit.setText("Reset Password");
                    Toast.makeText(ForgotPassword.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                // A network failure passes null, since no server body exists.
                showServerError(null);
            }
        });
    }

    private void resetPassword() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("email_id", etEmail.getText().toString().trim());
        // The code is sent under the "otp" key, trimmed.
        map.put("otp", etCode.getText().toString().trim());
        map.put("password", etPassword.getText().toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.forgotOtpPassword(map).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                    Toast.makeText(ForgotPassword.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // The screen closes only on success. On failure it stays, with every entry
                    // kept for another try.
                    finish();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                showServerError(null);
            }
        });
    }
}
