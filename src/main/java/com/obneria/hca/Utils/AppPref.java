/*
 * Stores the user's session and profile as static helpers that all reach the same file through
 * getPref, so callers need no instance. Most keys are strings set and read through setString and
 * getString; the login flag and the two timestamps use typed boolean and long accessors. Callers
 * save values after sign-in, mark the session with setLogin, and call logoutUser to wipe
 * everything except the device token. Each write is its own apply(), so a read right after sees
 * the new value while the disk write happens in the background.
 */
package com.obneria.hca.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session and profile, kept in one private SharedPreferences file.
 * Unset strings read as "", unset times as 0.
 */
public class AppPref {

    /**
     * The name of the one file every accessor uses; changing it would leave values saved under the
     * old name unread, so an installed user would appear signed out.
     */
    private static final String PREF_NAME = "hca_pref";

    /**
     * MODE_PRIVATE keeps the file to this app; Android caches the SharedPreferences object per
     * name, so fetching it on every call is cheap.
     */
    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saving null removes the key, so it then reads as "" like a key that was never set.
     */
    public static void setString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    /**
     * Returns the default "" for a missing key, so callers test for empty rather than null.
     */
    public static String getString(Context context, String key) {
        return getPref(context).getString(key, "");
    }

    /**
     * Sets only the flag; the token, user id and profile are saved separately, and only logoutUser
     * in this class clears it.
     */
    public static void setLogin(Context context) {
        getPref(context).edit().putBoolean("is_logged_in", true).apply();
    }

    /**
     * False before setLogin and again after logoutUser, because clear removes the key and the
     * default applies.
     */
    public static boolean isLoggedIn(Context context) {
        return getPref(context).getBoolean("is_logged_in", false);
    }

    /**
     * Forgets the whole session and profile; the device token stays, it belongs to the device.
     */
    public static void logoutUser(Context context) {
        // Read before the clear, which would drop it; when none was saved it is written back as
        // "", which reads the same.
        String deviceToken = getDeviceToken(context);
        // Within one editor clear() is applied before the puts whatever their order in the chain,
        // so the token survives the wipe.
        getPref(context).edit().clear().putString("device_token", deviceToken).apply();
    }

    /**
     * 0 doubles as never saved, so a real stored 0 cannot be told apart from an unset value.
     */
    public static long getCreatedOn(Context context) {
        return getPref(context).getLong("created_on", 0);
    }

    public static void saveCreatedOn(Context context, long value) {
        getPref(context).edit().putLong("created_on", value).apply();
    }

    public static long getUpdatedOn(Context context) {
        return getPref(context).getLong("updated_on", 0);
    }

    public static void saveUpdatedOn(Context context, long value) {
        getPref(context).edit().putLong("updated_on", value).apply();
    }

    /**
     * AppointmentActivity passes this as the first argument of every API call it makes; "" when
     * signed out.
     */
    public static String getSecureToken(Context context) {
        return getString(context, "secure_token");
    }

    public static void saveSecureToken(Context context, String value) {
        setString(context, "secure_token", value);
    }

    /**
     * Sent as "user_id" when AppointmentActivity loads the upcoming appointments.
     */
    public static String getUserId(Context context) {
        return getString(context, "user_id");
    }

    public static void saveUserID(Context context, String value) {
        setString(context, "user_id", value);
    }

    public static String getName(Context context) {
        return getString(context, "name");
    }

    public static void saveName(Context context, String value) {
        setString(context, "name", value);
    }

    public static String getEmailId(Context context) {
        return getString(context, "email_id");
    }

    public static void saveEmailId(Context context, String value) {
        setString(context, "email_id", value);
    }

    public static String getProfileImage(Context context) {
        return getString(context, "profile_image");
    }

    public static void saveProfileImage(Context context, String value) {
        setString(context, "profile_image", value);
    }

    /**
     * Weight, height, BMI and BMR are kept as text, so callers parse them before any arithmetic;
     * an unset one gives "", which does not parse as a number.
     */
    public static String getUserWeight(Context context) {
        return getString(context, "user_weight");
    }

    public static void saveUserWeight(Context context, String value) {
        setString(context, "user_weight", value);
    }

    public static String getUserHeight(Context context) {
        return getString(context, "user_height");
    }

    public static void saveUserHeight(Context context, String value) {
        setString(context, "user_height", value);
    }

    public static String getUserBmi(Context context) {
        return getString(context, "user_bmi");
    }

    public static void saveUserBmi(Context context, String value) {
        setString(context, "user_bmi", value);
    }

    public static String getUserBmr(Context context) {
        return getString(context, "user_bmr");
    }

    public static void saveUserBmr(Context context, String value) {
        setString(context, "user_bmr", value);
    }

    public static String getTargetWeight(Context context) {
        return getString(context, "target_weight");
    }

    public static void saveTargetWeight(Context context, String value) {
        setString(context, "target_weight", value);
    }

    public static String getGender(Context context) {
        return getString(context, "gender");
    }

    public static void saveGender(Context context, String value) {
        setString(context, "gender", value);
    }

    public static String getBirthDate(Context context) {
        return getString(context, "birth_date");
    }

    public static void saveBirthDate(Context context, String value) {
        setString(context, "birth_date", value);
    }

    public static String getFrequentExercise(Context context) {
        return getString(context, "frequent_exercise");
    }

    public static void saveFrequentExercise(Context context, String value) {
        setString(context, "frequent_exercise", value);
    }

    public static String getPhoneCountryCode(Context context) {
        return getString(context, "phone_country_code");
    }

    public static void savePhoneCountryCode(Context context, String value) {
        setString(context, "phone_country_code", value);
    }

    public static String getUserPhoneNo(Context context) {
        return getString(context, "user_phone_no");
    }

    public static void saveUserPhoneNo(Context context, String value) {
        setString(context, "user_phone_no", value);
    }

    /**
     * Kept as a string rather than a boolean, so callers compare it with the exact text they
     * saved.
     */
    public static String getIsProfileCompleted(Context context) {
        return getString(context, "is_profile_completed");
    }

    public static void saveIsProfileCompleted(Context context, String value) {
        setString(context, "is_profile_completed", value);
    }

    /**
     * The only key that logoutUser carries over, so it outlives every session on this device.
     */
    public static String getDeviceToken(Context context) {
        return getString(context, "device_token");
    }

    public static void saveDeviceToken(Context context, String value) {
        setString(context, "device_token", value);
    }

    public static String getPaymentId(Context context) {
        return getString(context, "payment_id");
    }

    public static void savePaymentId(Context context, String value) {
        setString(context, "payment_id", value);
    }

    public static String getSelectedAddressID(Context context) {
        return getString(context, "selected_address_id");
    }

    public static void saveSelectedAddressID(Context context, String value) {
        setString(context, "selected_address_id", value);
    }

    public static String getAllergicCondition(Context context) {
        return getString(context, "allergic_conditions");
    }

    public static void saveAllergicConditions(Context context, String value) {
        setString(context, "allergic_conditions", value);
    }

    public static String getMedicalConditions(Context context) {
        return getString(context, "medical_conditions");
    }

    public static void saveMedicalConditions(Context context, String value) {
        setString(context, "medical_conditions", value);
    }

    /**
     * The save methods from here to the end have no matching getter in this class; reading them
     * back needs getString with the same key.
     */
    public static void saveDietPlan(Context context, String value) {
        setString(context, "diet_plan", value);
    }

    public static void saveSpentOnMeal(Context context, String value) {
        setString(context, "spent_on_meal", value);
    }

    public static void saveCuisines(Context context, String value) {
        setString(context, "cuisines", value);
    }

    public static void saveFoodEatenAt(Context context, String value) {
        setString(context, "food_eaten_at", value);
    }

    public static void saveCountryCode(Context context, String value) {
        setString(context, "country_code", value);
    }

    public static void saveSelectedAddress(Context context, String value) {
        setString(context, "selected_address", value);
    }

    public static void saveSelectedPlanID(Context context, String value) {
        setString(context, "selected_plan_id", value);
    }

    public static void saveStripeAppVersion(Context context, String value) {
        setString(context, "stripe_app_version", value);
    }

    public static void saveCurrentPoints(Context context, String value) {
        setString(context, "current_points", value);
    }
}
