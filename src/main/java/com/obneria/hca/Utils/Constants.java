/*
 * Holds shared keys, codes, labels and conversion numbers used across the app. Most are final
 * strings that serve as keys or fixed labels. A few static fields are not final and act as mutable
 * global state. GPSTracker writes Latitude and Longitude into this class.
 */
package com.obneria.hca.Utils;

import java.text.DecimalFormat;

public class Constants {

    /**
     * Keys like these are plain names used for extras and stored values, so a sender and its
     * reader must use the same constant for the data to match.
     */
    public static final String SOURCE = "source";
    public static final String VIDEO = "video";
    public static final String YOUTUBE = "youtube";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    public static final String TITLE = "title";
    public static final String DATA = "data";
    public static final String ISPOST = "is_post";
    public static final String ISFOLLWER = "is_follower";
    public static final String ISDETAILPAGE = "is_detail_page";

    public static final String RECIPIENT = "recipient";
    /**
     * These three are short fixed codes rather than readable keys, so comparisons against them are
     * exact text matches.
     */
    public static final String CHAT = "CHAT";
    public static final String TRAINER_REQUEST = "TR";
    public static final String VIDEO_CALL_REQUEST = "TVO";
    public static final String YOUTUBE_ID = "youtube_id";
    public static final String RECIPE = "recipe";
    public static final String FOOD = "food";
    public static final String NDBNUMBER = "ndb_number";
    public static final String VIDEO_ID = "video_id";
    public static final String TRAINER_ID = "trainer_id";
    public static final String TRAINER_NAME = "trainer_name";
    public static final String TRAINER_PLAN_ID = "trainer_plan_id";
    public static final String PLAN_ID = "plan_id";
    /**
     * Plan kinds are kept as the strings "1" and "2" rather than ints, so they must be compared as
     * text.
     */
    public static final String ONLINE = "1";
    public static final String IN_PERSON = "2";
    public static final String UID = "uid";
    public static final String PLAN_TYPE = "plan_type";
    public static final String PRICE = "price";
    public static final String APPOINTMENT_ID = "appointment_id";
    public static final String SELECTED_PLAN_ID = "selected_plan_id";
    public static final String SELECTED_PLAN_NAME = "selected_plan_name";
    public static final String SELECTED_SLOT_ID = "selected_slot_id";
    public static final String SELECTED_CARD_NAME = "selected_card_name";
    public static final String SELECTED_PLAN_DATA = "selected_plan_data";
    public static final String SELECTED_COST_DATA = "selected_cost_data";
    public static final String CURRENCY = "currency";
    public static final String CURRENCY_SYMBOL = "currency_symbol";
    public static final String IS_SELF = "is_self";
    public static final String IS_FROM_EDIT_DIETPLAN = "from_edit_diet_plan";
    public static final String RECIPIENT_FULLNAME = "recipient_fullname";
    public static final String VIEW_RECIPE = "view_recipe";
    public static final String SENDER = "sender";
    public static final String SENDER_FULLNAME = "sender_fullname";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String LAST_FOUR_DIGIT = "last_four_digit";
    public static final String POINTS = "points";
    /**
     * These hold full web addresses rather than keys and are meant to be loaded or opened
     * directly.
     */
    public static final String PRIVACY_POLICY = "https://health-portal.example/privacy-notice/";
    public static final String TERMSCONDITION_URL = "https://health-portal.example/terms-of-use/";
    public static final String DISCLAIMER = "https://health-portal.example/disclaimer/";
    public static final String COUNTRY_FLAG = "flag";
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String NOTIFICATION_CLICK = "NotificationClick";
    public static final String NOTIFICATION_TYPE = "nt";
    public static final String NOTIFICATION_ID = "notify_id";
    public static final String DEEPLINK_NOTIFY_TYPE = "deeplink_notify_id";
        public static final String DEEPLINK_TRAINER_CODE = "deeplink_trainer_code";
        public static final String DEEPLINK_ID = "deeplink_id";
    public static final String TIMESTAMP = "timestamp";
    public static final String IS_BULK = "bulk";
    public static final String NO_OF_DAYS = "no_of_days";
    public static final String MENU_ID = "menu_id";
    public static final String LAST_WATER_TIME = "last_water_time";
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String CALLING_FROM = "calling_from";
    /**
     * Meal names are stored with display capitalisation and spaces, such as "Morning Snack", so
     * any lookup by these values must match that exact text.
     */
    public static final String BREAKFAST = "Breakfast";
    public static final String MORNINGSNACK = "Morning Snack";
    public static final String LUNCH = "Lunch";
    public static final String EVENINGSNACK = "Evening Snack";
    public static final String DINNER = "Dinner";
    public static final String SNACKS = "snacks";
    public static final String OTHER = "Other";
    public static final String HCA_DB ="fatsecret";
    /**
     * ACCEPT and REJECT are separate int codes, 1 and 2. SUCCESS_CODE is 200, the standard HTTP OK
     * status.
     */
    public static final int ACCEPT = 1;
    public static final int REJECT = 2;
    public static final int SUCCESS_CODE = 200;
    public static final String SELGRAMS= "selgrams";
    public static final String FOOD_ITEMS= "food_items";
    public static final String GRAMS= "grams";
    /**
     * Each unit label pairs with the value below it, giving grams per unit. For example, 3 oz at
     * OZ_VALUE 28 comes to 84 g.
     */
    public static final String GM = "gm - 1g";
    public static final String OZ = "oz - 28g";
    public static final double GM_VALUE=1;
    public static final double OZ_VALUE=28;
    public static final int LOCATION_REQUEST = 1001;
    public static final String IS_FREE = "is_free";
    public static final String IS_FREE_PLAN = "is_free_plan";
    public static final String HOW_TO_EARN = "https://health-portal.example/web-services/content_pages/get_list/how-earn";
    public static final String OUR_POLICY = "https://health-portal.example/web-services/content_pages/get_list/reward-program";
    public static final String DIET_PLAN = "diet_plan";
    public static final String DIET_PLAN_ID = "diet_plan_id";
    public static final String FRAGMENT_POS = "fragement_pos";
    public static final String BOOKING_FLOW = "booking_flow";
    public static final String BOOK_TRAINER_ID = "book_trainer_plan_id";
    public static final String ENROLL_TRAINER_ID = "enroll_trainer_plan_id";
    public static final String ENROLL_TYPE = "enroll_type";
    public static final String FEMALE = "female";
    public static final String MALE = "male";
    public static final String AVERAGE_CALORIES_PER_DAY = "average_calories_per_day";
    public static final String COUPON_ID = "coupon_id";
    public static final String FROM_DEEPLINK = "from_deeplink";

    public static final String SELECTED_SLOT = "selected_slot";
    public static final String SELECTED_DATE = "selected_date";
    public static final String DIET_PLAN_NAME="diet_plan_name";
    public static final String DIET_PLAN_DESCRIPTION="diet_plan_description";

    public static final String CALS = "Kcal";
    public static final String KGS = "Kg";
    public static final String LBS = "Lb";
    //  Macro Nutrient
    public static final String CARBS = "Carbohydrate, by difference";
    /**
     * The carbohydrate and fat constants hold full descriptive nutrient names rather than short
     * keys, so they match only that exact text.
     */
    public static final String PROTEIN = "Protein";
    public static final String FAT = "Total lipid (fat)";
    public static final String ENERGY = "Energy";

    public static final String FOOD_TIME = "food_time";

    // Burn Calories Bike Constant
    public static final int INCHTOFEET = 12;
    /**
     * CMTOINCH is centimetres per inch, so 25.4 cm divided by 2.54 gives 10 inches. KGTOLBS is
     * pounds per kilogram, so 70 kg times 2.205 gives 154.35 lb. Unlike INCHTOFEET, these doubles
     * are not final and can be reassigned anywhere.
     */
    public static double CMTOINCH = 2.54;
    public static double KGTOLBS= 2.205;
    public static double WALKING=3.5;
    public static double CYCLING=4.5;
    public static double RUNNING=6;

    // Geofence constants
    private static final long GEOFENCE_EXPIRATION_IN_HOURS = 1;
    /**
     * One hour is 1 * 60 * 60 * 1000, which gives 3,600,000 milliseconds.
     */
    public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS = GEOFENCE_EXPIRATION_IN_HOURS * 60 * 60 * 1000;
    public static final float GEOFENCE_RADIUS_IN_METERS = 30;
    /**
     * The two request codes, 1001 and 1002, differ so that returned results can be told apart.
     */
    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 1002;
    public static final double STEP_TO_CAL = 0.04;
    public static double MEI_CONSTANT = 0.0175;
    /**
     * MESSAGE is typed as CharSequence, not String, so code expecting a String needs toString.
     */
    public static final CharSequence MESSAGE = "message";
    public static final String server_error="oops! something went wrong. please try again later";
    public static final String MAINTAIN_WEIGHT = "Maintain Weight";
    public static final String SUGGESTION = "Suggestion";
    public static final String WEIGHT_LOSS = "Weight Loss";
    public static final String WEIGHT_GAIN = "Weight Gain";
    public static final String LOWERING_CHOLESTROL = "Lowering Cholestrol";
    public static final String DEFINE_MUSCLE = "Define Muscle";
    /**
     * Search text is appended directly after the "q=" query parameter of this address.
     */
    public static final String GOOGLE_MAP_URL = "http://maps.google.co.in/maps?q=";
    /**
     * This shared formatter always gives two decimal places, so 2 prints as "2.00".
     */
    public static DecimalFormat numberFormat = new DecimalFormat("0.00");
    /**
     * These coordinates stay 0.0 until GPSTracker.updateGPSCoordinates gets a location.
     * GPSTracker.getGeocoderAddress reads them back for reverse geocoding.
     */
    public static double Latitude=0.0;
    public static double Longitude=0.0;
    /**
     * Country and City are mutable defaults that any code can overwrite at run time.
     */
    public static String Country="USA";
    public static String City="HEUSTON";
    public static String COUNTRYCODE="";
    public static String burn_cals="How long it will take to burn ";
    public static String SEARCH_DATA="search_DATA";
    public static String DYNAMIC_lINK="com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA";
    public static final String WEIGHT_MEASURE = "weight_measure";


}
