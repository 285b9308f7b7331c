/*
 * onCreate runs once per process before any activity. It initializes Firebase and Branch, creates
 * the shared NetworkConnectivity, restores the saved weight unit and builds the Retrofit instance.
 * Other code reads these through public static fields, and retrofit and networkConnectivity stay
 * null until onCreate has run.
 */
package com.obneria.hca;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.GsonBuilder;
import com.obneria.hca.Api.ApiConstants;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.NetworkConnectivity;

import io.branch.referral.Branch;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Application object: the app-wide Retrofit instance, the weight unit the user chose and the
 * network check. The backend base URL is ApiConstants.BASE_URL unless the system property
 * "hca.base_url" names another.
 */
public class HcaApp extends Application {
    public static final String KG = "KG";
    public static final String LB = "Lb";
    private static final String WEIGHT_MEASURE_KEY = "weight_measure";

    public static Retrofit retrofit;
    public static String WEIGHTMEASURE = KG;
    public static NetworkConnectivity networkConnectivity;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        Branch.getAutoInstance(this);

        networkConnectivity = new NetworkConnectivity(this);

        String measure = AppPref.getString(this, WEIGHT_MEASURE_KEY);
        // An empty stored value falls back to KG.
        WEIGHTMEASURE = measure.length() > 0 ? measure : KG;

        // Scalars is registered before Gson, and Retrofit tries converters in order, so String and
        // primitive bodies are read as plain text while other types go to lenient Gson, which
        // tolerates slightly malformed JSON. Callbacks are posted to the main looper, so they may
        // update views directly.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("hca.base_url", ApiConstants.BASE_URL))
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Each change sets the in-memory value and persists it, so onCreate restores the same choice
     * after a restart.
     */
    public static void changeWeightToKg(Context context) {
        WEIGHTMEASURE = KG;
        AppPref.setString(context, WEIGHT_MEASURE_KEY, KG);
    }

    public static void changeWeightToLb(Context context) {
        WEIGHTMEASURE = LB;
        AppPref.setString(context, WEIGHT_MEASURE_KEY, LB);
    }
}
