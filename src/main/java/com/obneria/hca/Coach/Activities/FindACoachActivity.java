/*
 * Lists trainers from the server and lets the user search them by typed text or by speech.
 * onCreate sets up an adapter over trainerArrayList and then requests with an empty search string.
 * The keyboard's search action and a voice result each call getTrainerList again with new text.
 * Each successful reply clears trainerArrayList, refills it and notifies the adapter that was
 * created once in init.
 */
package com.obneria.hca.Coach.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Adapters.CoachAdapter;
import com.obneria.hca.Coach.listeners.CoachItemClickListener;
import com.obneria.hca.Coach.model.Trainer;
import com.obneria.hca.Coach.model.TrainerListResponse;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindACoachActivity extends BaseActivity implements CoachItemClickListener {

    RecyclerView rvCoaches;
    EditText etSearch;
    ImageView voiceSearchIv;
    CoachAdapter coachAdapter;
    /**
     * The list passed to the adapter in init; it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<Trainer> trainerArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findacoach);
        init();
        getTrainerList("");
    }

    private void init() {
        initBack();
        rvCoaches = findViewById(R.id.rvCoaches);
        etSearch = findViewById(R.id.text_search_edt);
        voiceSearchIv = findViewById(R.id.voicesearchiv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvCoaches.setLayoutManager(manager);
        // The activity itself is the row click listener, through onItemClicked.
        coachAdapter = new CoachAdapter(this, trainerArrayList, this);
        rvCoaches.setAdapter(coachAdapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query, and returning true consumes it;
                // other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getTrainerList(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        voiceSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recognizer is asked for up to three English web-search style results;
                // request code 3412 must match the check in onActivityResult.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
                startActivityForResult(intent, 3412);
            }
        });
    }

    private void getTrainerList(String toString) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // The same distance value is sent with every search; an empty search string, as sent from
        // onCreate, is passed through unchanged.
        map.put("distance", "12000");
        map.put("search", toString);
        ApiClient.getClient().create(ApiInterface.class).getTrainerList(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<TrainerListResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<TrainerListResponse>> call, Response<ApiResp<TrainerListResponse>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            // The list is cleared only on success, so a failed search leaves the
                            // previous results on screen.
                            trainerArrayList.clear();
                            // A null records field leaves the list empty instead of failing in
                            // addAll.
                            if (response.body().getData().getRecords() != null)
                                trainerArrayList.addAll(response.body().getData().getRecords());
                            coachAdapter.notifyDataSetChanged();
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<TrainerListResponse>> call, Throwable throwable) {
                        // On a network or parse failure, the list and adapter are left as they
                        // were and only a toast is shown.
                        hideProgress();
                        Log.e("something", String.valueOf(throwable.getMessage()));
                        Toast.makeText(FindACoachActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onItemClicked(String id, String name) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recognizer result for this request code is used; the first,
        // highest-ranked match is searched and the rest are ignored.
        if (requestCode == 3412 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && result.size() > 0)
                getTrainerList(result.get(0));
        }
    }
}
