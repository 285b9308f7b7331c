/*
 * Static helpers for one Android app, grouped by task: checking passwords and emails, parsing
 * numbers that fall back to 0, converting dp and sp to pixels, and formatting or parsing dates.
 * Other helpers test months and days, show alert dialogs, post notifications, check installed apps
 * and settings, and send a location to the server. The only shared state is the set of static
 * SimpleDateFormat and DecimalFormat fields, and most date helpers go through them, so changing a
 * pattern changes every caller. Several calendar helpers change the Calendar they are given,
 * either for good or briefly before setting it back.
 */
package com.obneria.hca.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.RemoteMessage;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.Models.AddlatlongResponse;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.chat21.android.core.users.models.ChatUser;
import org.chat21.android.ui.messages.activities.MessageListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class contains methods for utils operations.
 *
 */
public class Utils {

    /**
     * Matches exactly six characters of any kind except line terminators; isValidPassword uses its
     * own, stricter pattern instead.
     */
    public static final String PASSWORD_PATTERN = "^.{6}$";
    /**
     * Keeps at most one fraction digit and drops a zero fraction: 3.14 becomes "3.1" and 5.0
     * becomes "5".
     */
    public static DecimalFormat dFormatter = new DecimalFormat("##.#");
    /**
     * These shared formatters use the device's default locale and time zone. A SimpleDateFormat
     * keeps mutable state while it works, so one instance should not be used from two threads at
     * the same time.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    public static SimpleDateFormat dateFormat2 = new SimpleDateFormat("MMM dd yyyy");
    public static SimpleDateFormat dmFormat = new SimpleDateFormat("dd/MM");

    /**
     * Differs only in letter case from dateTimeformat below, which uses a different pattern.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm"); //12/04/2016 14:39
    public static SimpleDateFormat dateWithWeekNameFormat = new SimpleDateFormat("EEE dd"); //Thu 01
    /**
     * HH counts hours from 0 to 23, so midnight is written as 00:00:00.
     */
    public static SimpleDateFormat dateTimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //2016-12-04 14:39:46
    /**
     * Used by getDate, getDateFromString and convertStringIntoDate2, so these three read and write
     * the same text form.
     */
    public static SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd"); //2016-12-04
    /**
     * MMM gives a month name in the default locale, so text written here parses back only under a
     * locale with the same month names.
     */
    public static SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy-MMM-dd"); //2016-Dec-04
    public static SimpleDateFormat dateFormat5 = new SimpleDateFormat("dd MMM yyyy"); //16 Dec 2017
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MMM yyyy"); //Dec 2017
    /**
     * hh runs from 01 to 12 with aa for AM or PM; getTimeInHHMM and getCurrentTimeObject read and
     * write this form.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa"); //08:40 AM
    /**
     * kk here: a quarter past midnight formats as 24:15:00.
     */
    public static SimpleDateFormat timeFormat2 = new SimpleDateFormat("kk:mm:ss"); //14:40:34

    /**
     * Needs 6 to 30 characters from word characters and the listed symbols, with at least one
     * digit and one lowercase letter: "abc123" passes, while "ABC123" fails because it has no
     * lowercase letter.
     */
    public static boolean isValidPassword(String password) {
        // The lookaheads check for a digit and a lowercase letter without using up input, and then
        // the character class sets the allowed characters and the length.
        String pattern = "^(?=.*\\d)(?=.*[a-z])[\\w~@#$%^&*+=`|{}:;!.?\\\"()\\[\\]-]{6,30}$";
        Pattern compiled = Pattern.compile(pattern);
        return compiled.matcher(password).matches();
    }

    /**
     * Returns false for null and otherwise applies the platform's email pattern to the whole
     * string.
     */
    public static final boolean isValidEmail(String target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * scaledDensity includes the user's font scale, so with a density of 2 and a font scale of
     * 1.15, 14sp gives 32.2 pixels.
     */
    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Divides densityDpi by the 160 dpi baseline and rounds to the nearest int: at 480 dpi, 10dp
     * gives 10 * 3 + 0.5 = 30.5, which truncates to 30.
     */
    public static int dp2px(Resources resources, int dp) {
        final float scale = resources.getDisplayMetrics().densityDpi;
        return (int) (dp * (scale / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    /**
     * Channel used by both sendNotification overloads; on Android O and later the channel is
     * created under this id before each post.
     */
    static final String CHANNEL_ID = "Water Notification";

    /**
     * Adds 0.5 but keeps the float, so a caller that casts to int gets the rounded value: at
     * density 2.625, 10dp gives 26.75, which casts to 26.
     */
    public static float dp2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        float dpAsPixels = scale * dip;

        return dpAsPixels + 0.5f;
    }

    public static float sp2px(Context context, float sp) {
        final Resources resources = context.getResources();
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    // Scales the distance to white of the channels above 127 by the given factor
    public static int manipulateColorBrightness(int color, float factor) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // With factor 0.5, red 200 is 55 away from white, 55 * 0.5 rounds to 28, and red becomes
        // 227. Red 100 is at or below 127 and stays as it is. A factor below 1 moves the channel
        // toward white and a factor above 1 moves it away.
        r = (r > 0x7F ? 0xFF - Math.round((0xFF - r) * factor) : r);
        g = (g > 0x7F ? 0xFF - Math.round((0xFF - g) * factor) : g);
        b = (b > 0x7F ? 0xFF - Math.round((0xFF - b) * factor) : b);

        // The min calls cap a channel at 255, which a negative factor could otherwise pass.
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }


    /**
     * Does nothing when isConnected is true; the caller works out connectivity and passes it in.
     */
    public static void showNetworkAlert(boolean isConnected, Context context) {
        if (!isConnected) {
            try {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Not cancelable, so a back press or an outside tap cannot close it; only the two
                // buttons do.
                builder.setTitle("No Internet Connection!")
                        .setMessage("Turn Off Airplane Mode or\nUse Wi-Fi to Access ShowDetailData")
                        .setCancelable(false)
                        .setPositiveButton("Settings",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Opens the system Wi-Fi settings screen and leaves the
                                        // dialog open under it.
                                        context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                                    }
                                })
                        .setNegativeButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                final AlertDialog alert = builder.create();
                if (alert.isShowing()) {
                    alert.dismiss();
                }
                // Any exception from building or showing the dialog, such as a context that cannot
                // host a window, is printed and dropped.
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 for null, empty or unparsable text. A decimal such as "12.7" fails parseInt, is
     * then read as a float and cut to 12, and "-3.9" becomes -3 because the cast rounds toward
     * zero.
     */
    public static int convertToInt(String str) {
        int num = 0;
        if (str != null && str.length() != 0) {
            try {
                num = Integer.parseInt(str);
            } catch (Exception e) {
                try {
                    float fNum = Float.parseFloat(str);
                    num = (int) fNum;
                } catch (Exception e1) {
                    num = 0;
                }
            }
        }
        return num;
    }

    /**
     * Returns 0 for null, empty or unparsable text; no stack trace is printed, unlike convertToDbl
     * and convertToLong.
     */
    public static float convertToFloat(String str) {
        float num = 0;
        if (str != null && str.length() != 0) {
            try {
                num = Float.parseFloat(str);
            } catch (Exception e) {
                num = 0;
            }
        }
        return num;
    }

    /**
     * Double.valueOf also accepts forms such as "1e3" or "NaN". Failures print a stack trace and
     * give 0.
     */
    public static double convertToDbl(String str) {
        double num = 0;
        if (str != null && str.length() != 0) {
            try {
                num = Double.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
                num = 0;
            }
        }
        return num;
    }


    /**
     * Returns a boxed Long that is never null; bad or empty text gives 0L.
     */
    public static Long convertToLong(String str) {
        Long num = 0L;
        if (str != null && str.length() != 0) {
            try {
                num = Long.parseLong(str);
            } catch (Exception e) {
                e.printStackTrace();
                num = 0L;
            }
        }
        return num;
    }


    /**
     * Formats through the shared dFormatter and falls back to plain string concatenation if
     * formatting throws.
     */
    public static String formatNumber(float val) {
        try {
            return dFormatter.format(val);
        } catch (Exception e) {
            return val + "";
        }
    }


    /**
     * Java picks format(Object) here, so a null value throws IllegalArgumentException and the
     * fallback returns the text "null".
     */
    public static String formatNumber(Double val) {
        try {
            return dFormatter.format(val);
        } catch (Exception e) {
            return val + "";
        }
    }


    /**
     * SimpleDateFormat reads a Number argument as epoch milliseconds; the result has the form
     * "12/04/2016" in the device's time zone.
     */
    public static String getFormatedDate(Long miliSeconds) {

        return dateFormat.format(miliSeconds);
    }

    public static String getDateTime(Long miliSeconds) {

        return dateTimeFormat.format(miliSeconds);
    }

    public static String getdmDate(Long miliSeconds) {

        return dmFormat.format(miliSeconds);
    }

    public static String getFormattedDate1(Long miliSeconds) {

        return dateFormat2.format(miliSeconds);
    }

    /**
     * Posts a notification built from the message data map. Tapping it opens SplashActivity with
     * from_notification set to true and, if the data has them, the nt and notify_id extras.
     */
    public static void sendNotification(Context context, RemoteMessage remoteMessage) {

        Intent intentAction = new Intent(context, SplashActivity.class);
        Log.d("remoteMessage_getData", String.valueOf(remoteMessage.getData()));
        Log.d("remoteMessage_type", String.valueOf(remoteMessage.getData().containsKey("nt")));

        intentAction.putExtra("from_notification", true);
        if (remoteMessage.getData().containsKey("nt")) {
            String type = remoteMessage.getData().get("nt");
            String keyData = remoteMessage.getData().get("notify_id");
            intentAction.putExtra("nt", type);
            // notify_id is added only when it is present and not empty, so the receiving screen
            // sees it only when it can be used.
            if (keyData != null && keyData.length() > 0) {
                intentAction.putExtra("notify_id", keyData);
            }
        }

        // Adds the back stack
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared in the manifest for SplashActivity, so Back from the
        // opened screen goes up that chain.
        stackBuilder.addParentStack(SplashActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(intentAction);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent intent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Both overloads ask for a PendingIntent for the same SplashActivity component with
        // request code 0. Android treats these as one PendingIntent, so FLAG_UPDATE_CURRENT lets
        // the latest post replace the extras of the earlier one.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

        notificationBuilder.setSmallIcon(R.mipmap.notification_icon)
                .setColor(Color.GREEN)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_icon))
                .setContentTitle(remoteMessage.getData().get("title"))
                .setContentText(remoteMessage.getData().get(Constants.MESSAGE))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(intent);
        notificationBuilder.setAutoCancel(true);

        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.app_name);
            // Creating a channel that already exists does not change its importance, so
            // IMPORTANCE_DEFAULT applies only the first time it is created.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            nManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(CHANNEL_ID);
        }
        // Id 0 is fixed, so each new notification from either overload replaces the one shown
        // before.
        nManager.notify(0, notificationBuilder.build());
    }


    /**
     * Same as the RemoteMessage overload but with a given title and text and no extras on the
     * launch intent.
     */
    public static void sendNotification(Context context, String msg, String notificationTitle) {
        Intent intentAction = new Intent(context, SplashActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack
        stackBuilder.addParentStack(SplashActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(intentAction);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent intent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

        notificationBuilder.setSmallIcon(R.mipmap.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_icon))
                .setColor(Color.GREEN)
                .setContentTitle(notificationTitle)
                .setContentText(msg)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(intent);
        notificationBuilder.setAutoCancel(true);

        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            nManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(CHANNEL_ID);
        }
        nManager.notify(0, notificationBuilder.build());
    }


    /**
     * Returns true when a package with that name is installed, found by asking the PackageManager;
     * the GET_ACTIVITIES flag only adds detail to the lookup.
     */
    public static boolean fitInstalled(Context mContext) {
        try {
            mContext.getPackageManager().getPackageInfo("com.google.android.apps.fitness", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Secure settings key whose value lists the enabled notification listeners as flattened
     * component names separated by colons.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";


    private static final String PACKAGE_NAME = "com.google.android.apps.fitness";


    /*
      Is Notification Service Enabled.
      Verifies if the notification listener service is enabled.
     */
    public static boolean isNotificationServiceEnabled(Context mContext) {
        // Returns true as soon as any enabled listener belongs to this app's package, whichever of
        // its services that is.
        String pkgName = mContext.getPackageName();
        final String flat = Settings.Secure.getString(mContext.getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that do not unflatten give null and are skipped, so a malformed entry
                // does not stop the scan.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sends the position with the stored secure token and the current Unix time in seconds. All
     * three coordinates go as decimal strings, and the call runs on Retrofit's background queue.
     */
    public static void ApiCallAddData(double latitude, double longitude, double altitude, final Context context) {

        // Current time in seconds
        long finaltime = System.currentTimeMillis() / 1000L;
        Log.e("finaltime", String.valueOf(finaltime));
        ApiClient.getClient().create(ApiInterface.class).addLocation(AppPref.getSecureToken(context),
                finaltime,
                String.valueOf(latitude),
                String.valueOf(longitude),
                String.valueOf(altitude)).enqueue(new Callback<AddlatlongResponse>() {
            // Both callbacks are empty, so the caller never hears whether the upload worked.
            @Override
            public void onResponse(Call<AddlatlongResponse> call, Response<AddlatlongResponse> response) {
            }

            @Override
            public void onFailure(Call<AddlatlongResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the short date format for the user's locale and system settings, not one of the
     * fixed patterns above.
     */
    public static java.text.DateFormat getDateFormat(Context context) {
        return android.text.format.DateFormat.getDateFormat(context);
    }

    /**
     * Despite the name, this is the locale's long date format, which has no time part.
     */
    public static java.text.DateFormat getDateTimeFormat(Context context) {
        return android.text.format.DateFormat.getLongDateFormat(context);
    }

    /**
     * Gives a relative label inside the first 24 hours and a full MM/dd/yyyy date after that. A
     * message 90 seconds old gives "1 min ago", one 3.5 hours old gives "3 hrs ago", and one under
     * a minute old gives "Just now".
     */
    public static String getChatDate(Long miliSeconds) {
        Calendar crntDateTime = Calendar.getInstance();
        Calendar msgDateTime = Calendar.getInstance();
        msgDateTime.setTimeInMillis(miliSeconds);
        long millis = crntDateTime.getTimeInMillis() - msgDateTime.getTimeInMillis();
        // Integer division truncates, so 23 hours 59 minutes still counts as 0 days and takes the
        // relative branch.
        int days = (int) (millis / (1000 * 60 * 60 * 24));
        String dateTxt = "";
        if (days == 0) {
            int hour = (int) (millis / (1000 * 60 * 60));
            if (hour == 0) {
                int min = (int) (millis / (1000 * 60));
                if (min == 0) {
                    dateTxt = "Just now";
                } else {
                    dateTxt = min + " min ago";
                }
            } else {
                dateTxt = hour + " hrs ago";
            }
        } else {
            dateTxt = getFormatedDate(msgDateTime.getTimeInMillis());
        }
        return dateTxt;
    }

    /**
     * Moves the given calendar forward by dayCount months, or back if it is negative, unless today
     * is true. The change stays in the caller's calendar, so repeated calls add up.
     */
    public static String getMonth(int dayCount, Boolean today, Calendar calendar) {

        if (!today) calendar.add(Calendar.MONTH, dayCount);
        Date currentDate = calendar.getTime();
        return monthFormat.format(currentDate);
    }

    /**
     * Moves the caller's calendar by dayCount weeks, not months, and then formats the month and
     * year it lands in.
     */
    public static String getNextMonth(int dayCount, Boolean today, Calendar calendar) {
        if (!today) calendar.add(Calendar.WEEK_OF_YEAR, dayCount);
        Date currentDate = calendar.getTime();
        return monthFormat.format(currentDate);
    }

    /**
     * Moves the caller's calendar by dayCount days and returns text such as "Thu 01".
     */
    public static String getDay(int dayCount, Boolean today, Calendar calendar) {
        if (!today) calendar.add(Calendar.DAY_OF_MONTH, (dayCount));
        Date currentDate = calendar.getTime();

        return dateWithWeekNameFormat.format(currentDate);
    }

    /**
     * A device at UTC+5:30 with local time 2016-12-04 14:39:46 gives "2016-12-04 09:09:46".
     */
    public static String getDateTimeinUtc(Calendar calendar) {

        Date myDate = calendar.getTime();

        // This formats with a UTC copy of dateTimeformat, so the shared formatter keeps the
        // device's time zone.
        return utcDateTimeFormat().format(myDate);
    }

    /**
     * Parses text of the form "16 Dec 2017" to midnight of that day in local time. It returns true
     * for today or any earlier day, and false for a later day or for text that fails to parse and
     * does not equal today's text.
     */
    public static Boolean isTodayDate(String setectimedate) {
        Date currentDate = Calendar.getInstance().getTime();
        Date selectedDate = null;

        try {
            selectedDate = dateFormat5.parse(setectimedate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // True for today or any earlier date
        if (dateFormat5.format(currentDate).equals(setectimedate) || (selectedDate != null && selectedDate.before(currentDate))) {
            return true;
        }

        return false;
    }

    /**
     * Moves the calendar back one month, checks whether that month comes before the current one in
     * the same year, and then moves it forward again. With now in March 2024, a March 2024
     * calendar becomes February, which is before March, so the result is true.
     */
    public static Boolean isPreviousMonth(Calendar toCheckCal) {
        Calendar currentCal = Calendar.getInstance();
        toCheckCal.add(Calendar.MONTH, -1);
        // The month index is compared only when the years match, so a moved-back month in an
        // earlier year gives false.
        if (toCheckCal.get(Calendar.MONTH) < currentCal.get(Calendar.MONTH) && currentCal.get(Calendar.YEAR) == toCheckCal.get(Calendar.YEAR)) {
            toCheckCal.add(Calendar.MONTH, 1);
            return true;
        } else {
            toCheckCal.add(Calendar.MONTH, 1);
            return false;
        }
    }

    /**
     * True only when both month and year match the current date; the day and time are ignored.
     */
    public static boolean isCurrentMonth(Calendar toCheckCal) {
        Calendar currentCal = Calendar.getInstance();
        if (currentCal.get(Calendar.MONTH) == toCheckCal.get(Calendar.MONTH) && currentCal.get(Calendar.YEAR) == toCheckCal.get(Calendar.YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares only day-of-month numbers. If today is the 10th, a calendar on the 13th is returned
     * as it is, while one on the 12th gives a fresh calendar for now.
     */
    public static Calendar setCalendarForCurrentMonth(Calendar toCheckCal) {

        Calendar currentCal = Calendar.getInstance();
        if (currentCal.get(Calendar.DATE) < toCheckCal.get(Calendar.DATE) && ((toCheckCal.get(Calendar.DATE) - currentCal.get(Calendar.DATE)) >= 3)) {
            return toCheckCal;
        } else {
            return currentCal;
        }
    }

    /**
     * Moves the calendar ahead one month for the test and then back; with now in January 2025, a
     * January 2025 calendar becomes February 2025, so the result is true.
     */
    public static boolean isFutureMonth(Calendar toCheckCal) {
        Calendar currentCal = Calendar.getInstance();
        toCheckCal.add(Calendar.MONTH, 1);
        // The result is true when the month after toCheckCal is later than the current month,
        // counting the year, so December leads into a future January.
        if (toCheckCal.get(Calendar.YEAR) * 12 + toCheckCal.get(Calendar.MONTH) > currentCal.get(Calendar.YEAR) * 12 + currentCal.get(Calendar.MONTH)) {
            toCheckCal.add(Calendar.MONTH, -1);
            return true;
        } else {
            toCheckCal.add(Calendar.MONTH, -1);
            return false;
        }
    }

    /** A copy of dateTimeformat that works in UTC. */
    private static SimpleDateFormat utcDateTimeFormat() {
        // A new copy is made on each call, so changing its time zone leaves the shared
        // dateTimeformat untouched.
        SimpleDateFormat utcFormat = (SimpleDateFormat) dateTimeformat.clone();
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcFormat;
    }

    /**
     * The returned Calendar holds that instant in the device's default time zone.
     */
    public static Calendar convertStringIntoDateFormat(String dateString) {
        Date date = null;
        try {
            // The string is parsed as "yyyy-MM-dd HH:mm:ss" in UTC, the form getDateTimeinUtc
            // writes.
            date = utcDateTimeFormat().parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        return c;
    }


    /**
     * Writes text of the form "2016-Dec-04", which convertStringIntoDate reads back.
     */
    public static String getDateFromCalendar(Calendar date) {

        Date myDate = date.getTime();
        return dateFormat4.format(myDate);
    }

    /**
     * The returned calendar is set to local midnight of the parsed day.
     */
    public static Calendar convertStringIntoDate(String datetime) {
        Date date = null;
        try {
            date = dateFormat4.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal;
    }

    /**
     * Reads "yyyy-MM-dd" text, the form getDate(Calendar) writes, to local midnight of that day.
     */
    public static Calendar convertStringIntoDate2(String datetime) {
        Date date = null;
        try {
            SimpleDateFormat dmFormatPattern = new SimpleDateFormat();
            date = dateFormat3.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal;
    }

    public static String getDate(Calendar date) {

        Date myDate = date.getTime();
        return dateFormat3.format(myDate);
    }

    /**
     * Returns null when the text is not in "yyyy-MM-dd" form, so callers must check for null.
     */
    public static Date getDateFromString(String dateStr) {
        Date date = null;
        try {
            date = dateFormat3.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * If no view has focus, getCurrentFocus returns null, the call throws, and the empty catch
     * drops it, so nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Checks only the GPS provider, so location from network sources alone still gives false.
     */
    public static boolean isGpsEnabled(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shows a dialog with themed strings whose Settings button opens the system location settings;
     * Cancel only closes the dialog.
     */
    public static void showSettingsAlert(Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);

        // Setting Dialog Title
        alertDialog.setTitle(R.string.GPSAlertDialogTitle);

        // Setting Dialog Message
        alertDialog.setMessage(R.string.GPSAlertDialogMessage);

        // On pressing Settings button
        alertDialog.setPositiveButton(R.string.action_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    public static boolean isTodayDate(Calendar day) {


        Calendar now = Calendar.getInstance();


        // The result is true when day falls on the current calendar day, by year and day of
        // year.
        if (day.get(Calendar.YEAR) != now.get(Calendar.YEAR) || day.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR))
            return false;
        else
            return true;
    }

    /**
     * Parses text such as "08:40 AM" into a Date on 1 January 1970 at that local time; it returns
     * null when parsing fails.
     */
    public static Date getCurrentTimeObject(String time) {
        Date date2 = null;
        try {
            date2 = timeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2;
    }


    public static void openGoogleMapWithAddress(String address, Context context) {
        // Uri.encode escapes the address for use in a query, so "12 Main St" becomes
        // "12%20Main%20St"; the view intent goes to whichever app handles the link.
        String uri = "http://maps.google.co.in/maps?q=" + Uri.encode(address);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }


    /**
     * Turns 24-hour text into 12-hour text, so "14:40:34" gives "02:40 PM"; unparsable text gives
     * an empty string.
     */
    public static String getTimeInHHMM(String time) {
        Date date2;
        try {
            date2 = timeFormat2.parse(time);

            // format it
            return timeFormat.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Keeps only the date part: "2016-12-04 14:39:46" gives "2016-12-04", and text in any other
     * form gives an empty string.
     */
    public static String getDate(String dateTime) {
        try {
            Date date = dateTimeformat.parse(dateTime);
            return dateFormat3.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 80 and replaces any file already at that path. It
     * returns the absolute path on success and null after logging any failure.
     */
    public static String saveBitmapToFile(Bitmap bmp, String path) {

        File file = new File(path);
        try (OutputStream fOut = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fOut); // saving the Bitmap to a file as a JPEG with quality 80
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Log.e("ERROR", "Error writing bitmap", e);
            return null;
        }

        return file.getAbsolutePath();
    }


    /**
     * Opens MessageListActivity with the recipient and channel type. The type is used as both the
     * channel id and the channel name, so each type gets its own high-importance channel.
     */
    public static void sendDirectNotification(String id, String title, String content, String type, Context context) {

        Intent chatIntent = new Intent(context, MessageListActivity.class);
        chatIntent.setAction(Intent.ACTION_MAIN);
        chatIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ChatUser groupUser = new ChatUser(id, title);
        chatIntent.putExtra("BUNDLE_RECIPIENT", groupUser);
        chatIntent.putExtra("BUNDLE_CHANNEL_TYPE", type);
        // The request code comes from the recipient id, so each recipient keeps its own
        // PendingIntent, and a newer notification for the same recipient updates its extras.
        PendingIntent chatPendingIntent = PendingIntent.getActivity(context, String.valueOf(id).hashCode(), chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, type)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(chatPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chatChannel = new NotificationChannel(type, type, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(chatChannel);
        }
        // The notification id is the current time in milliseconds cut to an int, so notifications
        // posted at different moments stack rather than replace each other.
        notificationManager.notify((int) new Date().getTime(), notificationBuilder.build());
    }


    public static void sendGroupNotification(String id, String groupName, String Sender, String content, String type, Context context) {
        String title = Sender + " @" + groupName;
        Intent chatIntent = new Intent(context, MessageListActivity.class);
        chatIntent.setAction(Intent.ACTION_MAIN);
        chatIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ChatUser ChatUser = new ChatUser(id, groupName);
        chatIntent.putExtra("BUNDLE_RECIPIENT", ChatUser);
        chatIntent.putExtra("BUNDLE_CHANNEL_TYPE", type);
        // The request code comes from the group id, so each group keeps its own PendingIntent.
        PendingIntent chatPendingIntent = PendingIntent.getActivity(context, String.valueOf(id).hashCode(), chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, type)
                .setSmallIcon(R.mipmap.notification_icon)//your app icon
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(chatPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chatChannel = new NotificationChannel(type, type, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(chatChannel);
        }
        // As with direct messages, the id comes from the current time, so each group message gets
        // its own entry.
        notificationManager.notify((int) new Date().getTime(), notificationBuilder.build());
    }


    /**
     * Uses the Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday. 8 also maps to
     * "SUN", so a day number moved one past Saturday still works, and any other value gives an
     * empty string.
     */
    public static String getDayStringFromNo(int day) {
        String sDay = "";

        switch (day) {
            case 1:
                sDay = "SUN";
                break;
            case 2:
                sDay = "MON";
                break;
            case 3:
                sDay = "TUE";
                break;
            case 4:
                sDay = "WED";
                break;
            case 5:
                sDay = "THU";
                break;
            case 6:
                sDay = "FRI";
                break;
            case 7:
                sDay = "SAT";
                break;
            case 8:
                sDay = "SUN";
                break;
        }
        return sDay;
    }

}
