/*
 * Shows a coach's invitation details and lets the user choose which of four kinds of personal data
 * to share with that coach before accepting the terms. The coach Record comes from the launching
 * Intent, and setData uses it to fill the texts, images and initial checkmarks. Tapping a card
 * toggles its check icon, and those icon visibilities are the selection state. On proceed,
 * getSelectedPermission turns that state into a flag string, and apiCallsetPermission posts it
 * with the stored secure token. The ribbon image fetches a description for the trainer and shows
 * it in a dialog.
 */
package com.obneria.hca.coachinvitation.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.model.RibbonDetailResponse;
import com.obneria.hca.Dashboard.Activity.WebViewActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.coachinvitation.modelClasses.Record;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoachInvitationSettingActivity extends BaseActivity {
    private TextView connectedMessageText,shareMyDetailsText;
    private CardView cardfoodlog,cardhealthreport,carddietplan,cardBodyMeasurement;
    /**
     * A check icon being VISIBLE means that permission is selected; getSelectedPermission reads
     * these visibilities and no separate flags are kept.
     */
    private ImageView ivCheckfoodlog,ivCheckhealthreport,ivCheckdietplan,ivCheckBodyMeasurement,ivRibbon;
    private TextView terms_conditions;
    private Button proceedButton;
    private ImageView trainerImage;
    /**
     * Null when the "data" extra is absent; then nothing is pre-filled, the ribbon has no click
     * listener and proceed sends nothing.
     */
    private Record record;
    private CheckBox cbTC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_invitation_setting);
        init();
    }

    private void init() {
        initBack();
        connectedMessageText = findViewById(R.id.connectedMessageText);
        cardfoodlog = findViewById(R.id.cardfoodlog);
        cardhealthreport = findViewById(R.id.cardhealthreport);
        carddietplan = findViewById(R.id.carddietplan);
        cardBodyMeasurement = findViewById(R.id.cardbodymeasurement);
        shareMyDetailsText = findViewById(R.id.shareMyDetailsText);
        proceedButton = findViewById(R.id.proceedButton);
        trainerImage = findViewById(R.id.trainerImage);
        ivCheckfoodlog = findViewById(R.id.ivCheckfoodlog);
        ivCheckhealthreport = findViewById(R.id.ivCheckhealthreport);
        ivCheckdietplan = findViewById(R.id.ivCheckdietplan);
        ivCheckBodyMeasurement = findViewById(R.id.ivCheckbodymeasurement);
        ivRibbon = findViewById(R.id.ivRibbon);
        cbTC = findViewById(R.id.cbTC);
        terms_conditions = findViewById(R.id.terms_conditions);
        // The cast assumes the extra was put as a Record; any other Serializable would throw
        // ClassCastException here.
        record = (Record) getIntent().getSerializableExtra("data");
        if (record != null) {
            setData();
            // The ribbon listener is attached only when a record exists, because the request needs
            // the record's trainer id.
            ivRibbon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getRibbonDetails(record.getTrainerId(),record.getFullName());
                }
            });
        }
        cardfoodlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card flips its own check between GONE and VISIBLE, so two taps restore the
                // earlier selection.
                if (ivCheckfoodlog.getVisibility()==View.GONE){
                    ivCheckfoodlog.setVisibility(View.VISIBLE);
                }else {
                    ivCheckfoodlog.setVisibility(View.GONE);
                }
            }
        });

        cardhealthreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivCheckhealthreport.getVisibility()==View.GONE){
                    ivCheckhealthreport.setVisibility(View.VISIBLE);
                }else {
                    ivCheckhealthreport.setVisibility(View.GONE);
                }
            }
        });

        carddietplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivCheckdietplan.getVisibility()==View.GONE){
                    ivCheckdietplan.setVisibility(View.VISIBLE);
                }else {
                    ivCheckdietplan.setVisibility(View.GONE);
                }
            }
        });

        cardBodyMeasurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivCheckBodyMeasurement.getVisibility()==View.GONE){
                    ivCheckBodyMeasurement.setVisibility(View.VISIBLE);
                }else {
                    ivCheckBodyMeasurement.setVisibility(View.GONE);
                }
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValid runs first so the terms toast appears even without a record, and the
                // request is sent only when both conditions pass.
                if(isValid() && record != null) {
                    apiCallsetPermission(record.getId(), getSelectedPermission());
                }
            }
        });

        // Two parts of the terms string become links, one opening the terms page and one opening
        // the disclaimer page.
        SpannableString ss = new SpannableString(getResources().getString(R.string.terms_condition_invitation));

        ClickableSpan clickableSpanT_C = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                openTermsCondition();
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans draw as underlined blue text so the link words stand out from the
                // surrounding sentence.
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        ClickableSpan clickableSpanDisclaimer = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                openDisclaimer();
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        // The fixed offsets 12 to 31 (19 characters) and 36 to 46 (10 characters) must match where
        // the link words sit in terms_condition_invitation. If that text changes or is translated,
        // other characters become clickable, and an end past the string length makes setSpan
        // throw.
        ss.setSpan(clickableSpanT_C, 12, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpanDisclaimer, 36, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms_conditions.setText(ss);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would show but not respond.
        terms_conditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Permissions are comma-separated 0/1 flags: food log, health report, diet plan, body measurement.
    private void setData() {
        // The coach's full name fills the placeholder in each format string.
        connectedMessageText.setText(String.format(getString(R.string.connected_msg), record.getFullName()));
        shareMyDetailsText.setText(String.format(getString(R.string.share_msg), record.getFullName()));
        // With an empty URL no load is started, so the image keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(record.getProfileImageUrl())) {
            Glide.with(this).load(record.getProfileImageUrl())
                    .apply(new RequestOptions().circleCrop())
                    .into(trainerImage);
        }
        if (!TextUtils.isEmpty(record.getRibbon())) {
            Glide.with(this).load(record.getRibbon())
                    .into(ivRibbon);
        }
        // Empty permissions leave every checkmark in its layout state. Flags are compared after
        // trimming, and any value other than "1" hides the check.
        if (!TextUtils.isEmpty(record.getPermissions())){
            if (record.getPermissions().contains(",")){
                String data[]=record.getPermissions().split(",");
                // A single element can still come from a comma: "1,".split(",") drops the trailing
                // empty string and gives ["1"], so only the food log check is set.
                if (data.length == 1){
                    if (data[0].trim().equals("1")){
                        ivCheckfoodlog.setVisibility(View.VISIBLE);
                    }else {
                        ivCheckfoodlog.setVisibility(View.GONE);
                    }
                }else if (data.length == 2) {
                    if (data[0].trim().equals("1")) {
                        ivCheckfoodlog.setVisibility(View.VISIBLE);
                    } else {
                        ivCheckfoodlog.setVisibility(View.GONE);
                    }
                    if (data[1].trim().equals("1")) {
                        ivCheckhealthreport.setVisibility(View.VISIBLE);
                    } else {
                        ivCheckhealthreport.setVisibility(View.GONE);
                    }
                }else if (data.length > 2){
                    if (data[0].trim().equals("1")) {
                        ivCheckfoodlog.setVisibility(View.VISIBLE);
                    } else {
                        ivCheckfoodlog.setVisibility(View.GONE);
                    }
                    if (data[1].trim().equals("1")) {
                        ivCheckhealthreport.setVisibility(View.VISIBLE);
                    } else {
                        ivCheckhealthreport.setVisibility(View.GONE);
                    }
                    if (data[2].trim().equals("1")) {
                        ivCheckdietplan.setVisibility(View.VISIBLE);
                    } else {
                        ivCheckdietplan.setVisibility(View.GONE);
                    }
                    // The fourth flag is read only when present, so older three-flag strings do
                    // not index past the array.
                    if (data.length > 3) {
                        if (data[3].trim().equals("1")) {
                            ivCheckBodyMeasurement.setVisibility(View.VISIBLE);
                        } else {
                            ivCheckBodyMeasurement.setVisibility(View.GONE);
                        }
                    }
                }
            }else {
                // Without a comma, the whole string is compared untrimmed, so " 1" counts as not
                // shared.
                if (record.getPermissions().equals("1")){
                    ivCheckfoodlog.setVisibility(View.VISIBLE);
                }else {
                    ivCheckfoodlog.setVisibility(View.GONE);
                }
            }
        }
    }

    private void apiCallsetPermission(String id, String selectedPermission) {
        // The request body carries the invitation record id and the four-flag permission string.
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("permissions",selectedPermission);
        // Each path out of the callback calls hideProgress so the progress indicator does not stay
        // on screen.
        showProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiService.setPermission(AppPref.getSecureToken(this),map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // Any of an HTTP error, a missing body or a code other than 200 counts as failure.
                // The server's message is shown when a body exists, otherwise a generic one.
                if (!response.isSuccessful() || response.body() == null || response.body().getCode()!=200){
                    String message = response.body() != null ? response.body().getMessage()
                            : "oops! something went wrong. please try again later";
                    Toast.makeText(CoachInvitationSettingActivity.this, message, Toast.LENGTH_SHORT).show();
                }
                hideProgress();
                // The screen closes after any server response, including a rejected one. Only a
                // network failure leaves it open so the user can tap proceed again.
                finish();
            }
            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(CoachInvitationSettingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Always returns exactly four flags in the order setData reads them: food log, health report,
     * diet plan, body measurement. For example, checking only food log and body measurement gives
     * "1,0,0,1".
     */
    private String getSelectedPermission() {
        String data = "";
        if (ivCheckfoodlog.getVisibility()== View.VISIBLE) {
            data = "1";
        }else {
            data = "0";
        }
        if (ivCheckhealthreport.getVisibility()==View.VISIBLE) {
            data = data + ",1";
        }else {
            data = data + ",0";
        }
        if (ivCheckdietplan.getVisibility()==View.VISIBLE) {
            data = data + ",1";
        }else {
            data = data + ",0";
        }
        if (ivCheckBodyMeasurement.getVisibility()==View.VISIBLE) {
            data = data + ",1";
        }else {
            data = data + ",0";
        }
        return data;
    }

    /**
     * Posts the trainer id. On success, the HTML description is turned into plain text and passed
     * with the coach's name to showDialogFailure; other responses go to showServerError.
     */
    private void getRibbonDetails(String trainerId, String fullName) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id",trainerId);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<RibbonDetailResponse>> call = apiService.getRibbonDescription(AppPref.getSecureToken(this),map);
        call.enqueue(new Callback<ApiResp<RibbonDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<RibbonDetailResponse>> call, Response<ApiResp<RibbonDetailResponse>> response) {
                hideProgress();
                // Only a successful HTTP status together with a body code of 200 leads to the
                // dialog.
                if (response.isSuccessful() && response.body().getCode()==200){
                    String description = response.body().getData().getDescription();
                    String postText="";
                    // The two-argument fromHtml exists from API 24 (N) on, and older devices use
                    // the one-argument form. String.valueOf of the resulting Spanned keeps the
                    // text and drops the markup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        postText= String.valueOf(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                    }else {
                        postText= String.valueOf(Html.fromHtml(description));
                    }
                    showDialogFailure(fullName,postText);
                }else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RibbonDetailResponse>> call, Throwable t) {
                hideProgress();
                // String.valueOf guards against a null message, which would otherwise make the log
                // call fail.
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CoachInvitationSettingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * WebViewActivity receives the page title under "title" and the page URL under "data".
     */
    private void openDisclaimer() {
        Intent intent=new Intent(CoachInvitationSettingActivity.this,WebViewActivity.class);
        intent.putExtra("title","Disclaimer");
        intent.putExtra("data","https://app-site.example/disclaimer/");
        startActivity(intent);
    }

    private void openTermsCondition() {
        Intent intent=new Intent(CoachInvitationSettingActivity.this,WebViewActivity.class);
        intent.putExtra("title","Terms & Conditions");
        intent.putExtra("data","https://app-site.example/terms-of-use/");
        startActivity(intent);
    }

    /**
     * The terms checkbox is the only check, and a toast explains why proceed did nothing.
     */
    private boolean isValid() {
        if (!cbTC.isChecked()) {
            Toast.makeText(this, "You need to agree out T&C to Continue", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
