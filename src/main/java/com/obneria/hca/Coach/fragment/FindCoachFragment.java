/*
 * Shows a paged, searchable list of nearby trainers and lets the user narrow it with a
 * bottom-sheet filter. Once location permission is granted, a location client connects, and its
 * first location fix stores the coordinates in Constants and triggers the first trainer request.
 * Typed search, voice search, and applying or resetting the filter all reset to page 1 and call
 * getTrainerList. Scrolling to the last row requests the next page with the stored query. The
 * shared fields pageNo, total_pages, isLoading, currentSearch and trainerRequestId tie these paths
 * together, so stale responses are dropped and a failed page is rolled back.
 */
package com.obneria.hca.Coach.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Coach.Adapters.CoachAdapter;
import com.obneria.hca.Coach.listeners.CoachItemClickListener;
import com.obneria.hca.Coach.model.RibbonDetailResponse;
import com.obneria.hca.Coach.model.Specialization;
import com.obneria.hca.Coach.model.Trainer;
import com.obneria.hca.Coach.model.TrainerFilter;
import com.obneria.hca.Coach.model.TrainerListResponse;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Models.AllergyBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.MedicalData;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.CoachCuisineFilterView;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.GPSTracker;
import com.obneria.hca.Utils.SpecializationFilterView;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click callback to show a trainer's ribbon description, and the location
 * client's connection and location callbacks to feed coordinates into the trainer request.
 */
public class FindCoachFragment extends BaseFragment implements CoachItemClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "Findcoach";
    /**
     * Backing list shared with coachAdapter. It is cleared only when page 1 arrives and grows with
     * each later page, and its size also decides which row counts as the last one when scrolling.
     */
    private ArrayList<Trainer> trainerArrayList = new ArrayList<>();
    RecyclerView rvCoaches;
    ImageView ivFilter, voiceSearchIv;
    EditText etSearch;
    View myView;
    CoachAdapter coachAdapter;
    TextView tvnodata;
    int distanceinKm = 1;
    private LinearLayout noDataFoundLayout;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mLocationClient;
    /**
     * Filter last applied from the bottom sheet. While it is null, no filter fields are sent, and
     * Reset sets it back to null. It also presets the sheet's controls and the cuisine and
     * specialization choices when the sheet is reopened.
     */
    private TrainerFilter trainerFilter;
    /**
     * Filled by getCuisines. The Apply handler reads each item's selected flag from it, so while
     * it is null no cuisines go into the filter.
     */
    List<AllergyBean> cuisinesList;
    private GPSTracker gpsTracker;

    private ArrayList<Specialization> specializationArrayList = new ArrayList<>();
    SpecializationFilterView specializationFilterView;
    CoachCuisineFilterView cfCuisines;
    /**
     * Distance range labels taken from the last successful trainer response. The sheet shows them
     * and derives the seek bar maximum from the number before the first space of maxText, so "200
     * KM" gives 200.
     */
    private String minText;
    private String maxText = "200 KM";
    /**
     * Makes only the first location fix start a trainer request; later fixes just update the
     * coordinates.
     */
    private boolean isFirstTime = true;
    /**
     * True while a trainer request is in flight, so the scroll listener does not ask for another
     * page; the callback of the newest request clears it.
     */
    Boolean isLoading =false;
    /**
     * pageNo is sent as page_no. total_pages comes from the last successful response and caps how
     * far scrolling advances pageNo.
     */
    int pageNo = 1;
    int total_pages = 1;
    /**
     * The query sent with the last request, reused when further pages are loaded.
     */
    private String currentSearch = "";
    /**
     * Incremented by every trainer request. Each callback compares its captured value with this
     * field, so only the newest request updates the list, the progress indicator and isLoading.
     */
    private int trainerRequestId = 0;

    public FindCoachFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, and init must run after it because init looks up
        // every widget on myView.
        myView = inflater.inflate(R.layout.activity_findacoach, null);
        init();
        gpsTracker = new GPSTracker(getContext());
        return myView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        initBack();
        rvCoaches = myView.findViewById(R.id.rvCoaches);
        etSearch = myView.findViewById(R.id.text_search_edt);
        voiceSearchIv = myView.findViewById(R.id.voicesearchiv);
        tvnodata = myView.findViewById(R.id.tvnodata);
        noDataFoundLayout = myView.findViewById(R.id.nodatalayout);
        ivFilter = myView.findViewById(R.id.ivFilter);

        LinearLayoutManager manager = new LinearLayoutManager(getLifecycleActivity());
        rvCoaches.setLayoutManager(manager);
        // The adapter gets the same list instance that getTrainerList fills, so
        // notifyDataSetChanged is enough to refresh the rows.
        coachAdapter = new CoachAdapter(getLifecycleActivity(), trainerArrayList, this);
        rvCoaches.setAdapter(coachAdapter);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                // Only the keyboard's search action triggers a request. It restarts at page 1 so
                // the response replaces the list instead of being appended to it.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideKeyboard(getLifecycleActivity());
                    pageNo =1;
                    getTrainerList(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        voiceSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches speech recognition for up to three results. Request code 3412 links the
                // result back to onActivityResult, which searches with the first match.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                        getLifecycleActivity().getPackageName());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
                startActivityForResult(intent, 3412);
                Utils.hideKeyboard(getLifecycleActivity());
            }
        });

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterBottomSheetDialog();
            }
        });
        // With permission already granted, the location client starts here. Otherwise the
        // permission prompt is shown and initLocation runs from onRequestPermissionsResult once it
        // is granted. Without either path no fix arrives, so the location-driven first request
        // never runs.
        if(checkLocationPermission()) {
            initLocation();
        }


        rvCoaches.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The next page is requested when the last row is fully visible, no request is
                // pending and more pages remain. With 10 trainers loaded, pos is 9; seeing row 9
                // with pageNo 1 and total_pages 3 moves pageNo to 2 and fetches it with the last
                // query. For an empty list pos is clamped to 0.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    int pos = trainerArrayList.size() - 1;
                    if (pos < 0) pos = 0;
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == pos) {
                        if (total_pages > pageNo) {
                            ++pageNo;
                            isLoading = true;
                            getTrainerList(currentSearch);
                        }
                    }
                }
            }
        });
    }

    private void initLocation() {
        // Asks for high-accuracy fixes every five seconds. After connect, the client calls
        // onConnected, which starts the updates, or onConnectionFailed.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setFastestInterval(5000);
        mLocationClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mLocationClient.connect();
    }

    /*INIT BACK*/
    protected void initBack() {
        ImageView backView = (ImageView) myView.findViewById(R.id.ivBack);
        if (backView != null)
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLifecycleActivity().finish();
                }
            });
    }

    public void getTrainerList(String search) {
        // Returns early when the fragment has no context, because the token lookup below needs
        // one.
        if (getContext() == null) {
            return;
        }
        showProgress();
        isLoading = true;
        currentSearch = search;
        // The id is captured before the call so the callbacks can tell whether a newer request has
        // been sent since.
        final int requestId = ++trainerRequestId;
        Map<String, String> jsonParams = new HashMap<>();
        // Filter fields are sent only after Apply. Specialization and cuisine ids are joined with
        // commas, so ids 4 and 7 give "4,7", and an empty selection sends an empty string.
        if (trainerFilter != null) {
            jsonParams.put("distance", String.valueOf(trainerFilter.getDistance()));
            jsonParams.put("gender", trainerFilter.getGender());
            jsonParams.put("rating", String.valueOf(trainerFilter.getRating()));
            String categories = "";
            for (int j = 0; j < trainerFilter.getSpecializationList().size(); j++) {
                if (j == 0) {
                    categories = trainerFilter.getSpecializationList().get(j).getId();
                } else {
                    categories = categories + "," + trainerFilter.getSpecializationList().get(j).getId();
                }
            }
            jsonParams.put("categories", categories);
            String diets_cuisine = "";
            for (int j = 0; j < trainerFilter.getCusineList().size(); j++) {
                if (j == 0) {
                    diets_cuisine = trainerFilter.getCusineList().get(j).getId();
                } else {
                    diets_cuisine = diets_cuisine + "," + trainerFilter.getCusineList().get(j).getId();
                }
            }
            jsonParams.put("diets_cuisine", diets_cuisine);
        }
        jsonParams.put("search", search);
        // Coordinates are read from the shared Constants values that onLocationChanged writes, so
        // each request uses the latest fix stored there.
        jsonParams.put("latitude", Constants.Latitude + "");
        jsonParams.put("longitude", Constants.Longitude + "");
        jsonParams.put("page_no", "" + pageNo);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<TrainerListResponse>> call = apiService.getTrainerList(AppPref.getSecureToken(getContext()), jsonParams);
        call.enqueue(new Callback<ApiResp<TrainerListResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<TrainerListResponse>> call, Response<ApiResp<TrainerListResponse>> response) {
                // Responses to a superseded request are ignored entirely, leaving the progress
                // indicator and isLoading to the newer request's callback.
                if (requestId != trainerRequestId)
                    return;
                hideProgress();
                isLoading = false;
                // A page-1 response replaces the list and later pages are appended. total_pages is
                // refreshed from every successful response.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    total_pages = Utils.convertToInt(response.body().getData().getTotalPages());
                    if (pageNo == 1) {
                        trainerArrayList.clear();
                    }
                    if (response.body().getData().getRecords() != null && response.body().getData().getRecords().size() > 0)
                        trainerArrayList.addAll(response.body().getData().getRecords());
                    // The empty view depends on the whole list, so an empty later page keeps the
                    // rows already shown. The server message appears only when the list is empty.
                    if (trainerArrayList.size() > 0) {
                        tvnodata.setVisibility(View.GONE);
                        noDataFoundLayout.setVisibility(View.GONE);
                    } else {
                        tvnodata.setVisibility(View.VISIBLE);
                        noDataFoundLayout.setVisibility(View.VISIBLE);
                        tvnodata.setText(response.body().getMessage());
                    }
                    // These distance labels are used the next time the filter sheet opens.
                    minText = response.body().getData().getFromDistance();
                    maxText = response.body().getData().getToDistance();
                    coachAdapter.notifyDataSetChanged();
                } else {
                    // On a server error the page counter steps back, so the next scroll retries
                    // the same page; page 1 is never decremented.
                    if (pageNo > 1) pageNo--;
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<TrainerListResponse>> call, Throwable t) {
                if (requestId != trainerRequestId)
                    return;
                hideProgress();
                isLoading = false;
                // Same rollback as for a server error, so a failed page can be requested again by
                // scrolling.
                if (pageNo > 1) pageNo--;
                Log.e("something", String.valueOf(t.getMessage()));
                if (getLifecycleActivity() != null)
                    Toast.makeText(getLifecycleActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful voice result with at least one match starts a search. It begins at
        // page 1 with the first phrase in the returned list.
        if (requestCode == 3412 && resultCode == Activity.RESULT_OK && intent != null) {
            ArrayList<String> textMatchList = intent
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (textMatchList != null && textMatchList.size() > 0) {
                pageNo =1;
                getTrainerList(textMatchList.get(0));
            }
        }
    }

    //Open Filter Bottom dialog
    private void openFilterBottomSheetDialog() {
        // Builds a fresh sheet on each opening. The controls are local, so Apply reads them
        // through the listener closures, and the chosen values survive only in trainerFilter.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getContext());
        View sheetView = getLayoutInflater().inflate(R.layout.filter_dialog_layout, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

        Switch slot = (Switch) sheetView.findViewById(R.id.slot);
        SeekBar distance = (SeekBar) sheetView.findViewById(R.id.distanceseekbar);
        ScaleRatingBar scaleRatingBar = (ScaleRatingBar) sheetView.findViewById(R.id.simpleRatingBar);
        RadioGroup genderRadioGroup = (RadioGroup) sheetView.findViewById(R.id.genderrg);
        TextView fromTv = (TextView) sheetView.findViewById(R.id.fromtv);
        TextView toTv = (TextView) sheetView.findViewById(R.id.totv);
        TextView resetTv = (TextView) sheetView.findViewById(R.id.resettv);
        TextView applyTv = (TextView) sheetView.findViewById(R.id.applytv);
        RadioButton rbMale = (RadioButton) sheetView.findViewById(R.id.rbMale);
        RadioButton rbFemale = (RadioButton) sheetView.findViewById(R.id.rbFemale);
        RadioButton rbBoth = (RadioButton) sheetView.findViewById(R.id.rbBoth);
        cfCuisines = (CoachCuisineFilterView) sheetView.findViewById(R.id.cfCuisines);
        specializationFilterView = (SpecializationFilterView) sheetView.findViewById(R.id.specializationview);

        if (TextUtils.isEmpty(maxText)) {
            maxText = "200 KM";
        }
        // The maximum is one less than the number before the first space, because Apply adds one
        // back. With "200 KM" the progress runs 0 to 199 and the sent distance 1 to 200. If the
        // first word is not a number, parseInt throws.
        String newMax = (maxText.split(" ")[0]);
        distance.setMax(Integer.parseInt(newMax) - 1);
        if (TextUtils.isEmpty(minText)) {
            minText = "1 KM";
        }

        fromTv.setText(minText);
        toTv.setText(maxText);

        // Both lists are fetched again on every opening. Their callbacks reapply the current
        // filter's selections and fill the sheet's views, which are kept in fields for that
        // reason.
        getCuisines();
        getSpecializationFromApi();

        distance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new filter object replaces the old one. Distance is progress plus one, so it
                // is never below 1. Any checked id other than Both or Female, including none, maps
                // to male.
                trainerFilter = new TrainerFilter();
                trainerFilter.setRating(scaleRatingBar.getRating());
                trainerFilter.setDistance(distance.getProgress() + 1);
                if (genderRadioGroup.getCheckedRadioButtonId() == R.id.rbBoth) {
                    trainerFilter.setGender("both");
                } else if (genderRadioGroup.getCheckedRadioButtonId() == R.id.rbFemale) {
                    trainerFilter.setGender("female");
                } else {
                    trainerFilter.setGender("male");
                }

                // Only items whose selected flag is set are kept; the flags are read from the
                // shared list items.
                ArrayList<AllergyBean> allergyBeans = new ArrayList<>();
                for (int i = 0; cuisinesList != null && i < cuisinesList.size(); i++) {
                    if (cuisinesList.get(i).getSelected()) {
                        allergyBeans.add(cuisinesList.get(i));
                    }
                }
                trainerFilter.setCusineList(allergyBeans);

                ArrayList<Specialization> specializations = new ArrayList<>();
                for (int i = 0; i < specializationArrayList.size(); i++) {
                    if (specializationArrayList.get(i).isSelected()) {
                        specializations.add(specializationArrayList.get(i));
                    }
                }
                trainerFilter.setSpecializationList(specializations);

                // Applying clears the search query, so the filtered list starts from page 1 with
                // an empty search.
                mBottomSheetDialog.dismiss();
                pageNo = 1;
                getTrainerList("");
            }
        });

        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the filter cleared, no filter fields are sent on this or later requests
                // until Apply is used again.
                trainerFilter = null;
                mBottomSheetDialog.dismiss();
                pageNo = 1;
                getTrainerList("");
            }
        });

        // Controls are preset from the last applied filter. Distance progress is distance minus
        // one, the inverse of Apply, and any gender other than male or female checks Both.
        if (trainerFilter != null) {
            distance.setProgress(trainerFilter.getDistance() - 1);
            if (trainerFilter.getGender().equals("male")) {
                rbMale.setChecked(true);
            } else if (trainerFilter.getGender().equals("female")) {
                rbFemale.setChecked(true);
            } else {
                rbBoth.setChecked(true);
            }
            scaleRatingBar.setRating(trainerFilter.getRating());
        }

    }

    @Override
    public void onItemClicked(String id, String ribbonName) {
        // A click on a trainer item fetches that trainer's ribbon description and shows it under
        // the ribbon name.
        getRibbonDetails(id, ribbonName);
    }

    private void getRibbonDetails(String trainerId, String ribbonName) {
        showProgress();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("trainer_id", trainerId);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<RibbonDetailResponse>> call = apiService.getRibbonDescription(AppPref.getSecureToken(getLifecycleActivity()), jsonParams);
        call.enqueue(new Callback<ApiResp<RibbonDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<RibbonDetailResponse>> call, Response<ApiResp<RibbonDetailResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    String text = response.body().getData().getDescription();
                    // The description arrives as HTML and is reduced to plain text. The overload
                    // that takes a mode flag exists only from API 24, so older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString();
                    } else {
                        text = Html.fromHtml(text).toString();
                    }
                    showDialogFailure(ribbonName, text);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RibbonDetailResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(getLifecycleActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getCuisines() {
        Map<String, String> jsonParams = new HashMap<>();
        // The cuisine list comes from the user's medical data request. The code 200 check is
        // repeated inside, so both failure branches end in showServerError.
        jsonParams.put("user_id", AppPref.getUserId(mContext ));

        Call<ApiResp<MedicalData>> call = ApiClient.getClient().create(ApiInterface.class).getMedicalList(
                jsonParams, AppPref.getSecureToken(mContext));
        call.enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, Response<ApiResp<MedicalData>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ApiResp<MedicalData> result = response.body();
                    Log.e("LoginResponse", "" + new Gson().toJson(result));
                    if (result.getCode() == 200) {
                        cuisinesList = result.getData().getCuisines();
                        setCuisines();
                    } else {
                        showServerError(response.body());
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }

        });
    }

    public void setCuisines() {
        // Marks each fetched cuisine whose id matches one in the applied filter, so a reopened
        // sheet shows the earlier choice. Matching is by id because the list is fetched again on
        // each opening. Flags are only set here, never cleared.
        if (trainerFilter != null && trainerFilter.getCusineList() != null) {
            for (int i = 0; i < cuisinesList.size(); i++) {
                for (int j = 0; j < trainerFilter.getCusineList().size(); j++) {
                    if (trainerFilter.getCusineList().get(j).getId().equals(cuisinesList.get(i).getId())) {
                        cuisinesList.get(i).setSelected(true);
                    }
                }
            }
        }
        cfCuisines.setCuisines(mContext, cuisinesList);
    }

    private void setSpecialization(){
        // Same id matching as setCuisines, applied to the specializations in the applied filter
        // before the view is filled.
        if (trainerFilter != null && trainerFilter.getSpecializationList() != null) {
            for (int i = 0; i < specializationArrayList.size(); i++) {
                for (int j = 0; j < trainerFilter.getSpecializationList().size(); j++) {
                    if (trainerFilter.getSpecializationList().get(j).getId().equals(specializationArrayList.get(i).getId())) {
                        specializationArrayList.get(i).setSelected(true);
                    }
                }
            }
        }
        specializationFilterView.setSpecialization(mContext, specializationArrayList);
    }
    private void getSpecializationFromApi() {
        // Replaces the shared specialization list with the server's copy, which drops earlier
        // selection flags; setSpecialization then restores them from trainerFilter.
        showProgress();
        HashMap<String, String> jsonParams = new HashMap<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<List<Specialization>>> call = apiService.getSpecialization(AppPref.getSecureToken(getLifecycleActivity()), jsonParams);
        call.enqueue(new Callback<ApiResp<List<Specialization>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<Specialization>>> call, Response<ApiResp<List<Specialization>>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    specializationArrayList.clear();
                    specializationArrayList.addAll(response.body().getData());
                    setSpecialization();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<Specialization>>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(getLifecycleActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the location request code is handled. The permission is checked again before
        // initLocation, so the client starts only when fine location is actually granted.
        switch (requestCode) {
            case Constants.LOCATION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        initLocation();

                    }

                } else {
                    Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private void startPeriodicUpdates() {
        // Runs only on a connected client. The last-known location is discarded, so the list is
        // first loaded by the first onLocationChanged callback.
        if (mLocationClient != null && mLocationClient.isConnected()) {
            LocationServices.FusedLocationApi.getLastLocation(mLocationClient);
            LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient,
                    mLocationRequest, this);
        }
    }

    @Override
    public void onDestroyView() {
        // Updates are removed before disconnecting, since removal needs a connected client. If the
        // client is not connected, only the disconnect runs, which also cancels a pending connect.
        if (mLocationClient != null) {
            if (mLocationClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
            // Destroy the current location client
            mLocationClient.disconnect();
        }
        super.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected");
        // Updates can be requested only once connected, so starting them here keeps the order:
        // connect, then request.
        startPeriodicUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed");

        /*
         * Google Play services can resolve some errors it detects. If the error
         * has a resolution, try sending an Intent to start a Google Play
         * services activity that can resolve error.
         */
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(getLifecycleActivity(), Constants.CONNECTION_FAILURE_RESOLUTION_REQUEST);
                /*
                 * Thrown if Google Play services canceled the original
                 * PendingIntent
                 */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                Log.d(TAG, String.valueOf(e.getMessage()));
            }
        } else {
            // If no resolution is available, log the error code.
            Log.d(TAG, connectionResult.getErrorCode() + "");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored. Each fix overwrites the shared coordinates read by
        // getTrainerList, but only the first one loads the list, with an empty query and the
        // current pageNo.
        if (location != null) {
            Constants.Latitude = location.getLatitude();
            Constants.Longitude = location.getLongitude();
            if (isFirstTime) {
                getTrainerList("");
                isFirstTime = false;
            }
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it starts the system
     * prompt and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Both branches request the permission the same way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(getLifecycleActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);

            } else {
                ActivityCompat.requestPermissions(getLifecycleActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);
            }
            return false;
        } else {
            return true;
        }
    }
}
