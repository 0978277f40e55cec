/*
 * Stores the signed-in user's profile, token and sync stamp in one private preference file,
 * reading each value afresh on every get and copying it into a static field. It posts JSON
 * requests with a bearer token and turns server timestamps into Date, text and Calendar values.
 * The Calendar builders work from Date.toString() text, and the time-zone helpers change the
 * process default zone, which every later Date.toString(), Calendar.getInstance() and zone-less
 * SimpleDateFormat picks up. Session and survey checks depend on deviceTimeZone being assigned
 * first. The OTP flag lives in a second preference file named after the username, so setUsername
 * must run before the OTP accessors. The rest builds day-label strips, contact cards, social rows,
 * headers and a comment dialog.
 */
package com.fenrevo.www.eventvisitor.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.MainActivity;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.FloatLabeledEditText;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.models.ContactInformation;
import com.fenrevo.www.eventvisitor.models.DateLabels;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.models.Social;
import com.fenrevo.www.eventvisitor.models.Survey;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, including the nested callback interface, so all state here is shared by
 * the whole process.
 */
public class Consumer {
    /**
     * Holds the last OTP flag read or written; getM_otpVerified reloads it from the per-user file,
     * so callers should go through the getter rather than this field.
     */
    private static boolean m_otpVerified;
    /**
     * Name of the preference file shared by every profile getter and setter. Renaming it would
     * leave all values already stored under the old name unreachable.
     */
    private static final String PREF = "EVENTVISTOR";
    /**
     * Overwritten by each getToken call; setToken writes only to preferences and does not touch
     * this field.
     */
    private static String token;
    private static String m_username;

    /**
     * Each of these fields mirrors the preference key of the same name. A getter overwrites its
     * field and then returns it, while the matching setter writes only to preferences, so a field
     * can lag behind the stored value until its next get.
     */
    private static String contact_name;
    private static String contact_business_name;
    private static String contact_business_designation;
    private static String contact_business_category;
    private static String contact_phone;
    private static String contact_phone2;
    private static String contact_email;
    private static String contact_email2;
    private static String contact_address;
    private static String website;
    private static String profile_facebook;
    private static String profile_linkedin;
    private static String profile_instagram;
    private static String profile_google;
    private static String profile_twitter;
    private static String last_update_timestamp;
    private static String contact_description;
    private static String code;
    private static String profile_image;
    /**
     * Scratch value written on each pass of checkSessionDate; it holds only the date text of the
     * last session examined.
     */
    private static String dateForSession;
    /**
     * Public and read back by getEventImageUrl; it stays null until some caller assigns it.
     */
    public static String savedEventImageUrl;

    /**
     * Request code passed by checkPermissionCamera; the activity's permission-result callback must
     * compare against this value to recognise the camera answer.
     */
    static final int MY_PERMISSION_CAMERA = 222;

    /**
     * Copies a profile JSON object into preferences with one commit per field. For the eight
     * optional keys, the text "null", which org.json's getString returns for a JSON null, is
     * stored as an empty string. Name, business name, phone, phone2 and address are stored exactly
     * as returned, so a JSON null there is stored as "null". A missing key throws JSONException,
     * which is swallowed: keys processed before it keep their new values and the rest keep their
     * old ones.
     */
    public static void setConsumerInfo(JSONObject result, Context context) {
        try {
            // The code is written first, so it is updated even when a later key is missing.
            setCode(result.getString("code"),context);
            if (result.getString("facebook").equals("null")) {
                setProfile_facebook("",context);
            } else {
                setProfile_facebook(result.getString("facebook"),context);
            }

            if (result.getString("linkedin").equals("null")) {
                setProfile_linkedin("",context);
            } else {
                setProfile_linkedin(result.getString("linkedin"),context);
            }

            if (result.getString("instagram").equals("null")) {
                setProfile_instagram("",context);
            } else {
                setProfile_instagram(result.getString("instagram"),context);
            }

            if (result.getString("google").equals("null")) {
                setProfile_google("",context);
            } else {
                setProfile_google(result.getString("google"),context);
            }

            if (result.getString("twitter").equals("null")) {
                setProfile_twitter("",context);
            } else {
                setProfile_twitter(result.getString("twitter"),context);
            }

            if (result.getString("email").equals("null")) {
                setContact_email("",context);
            } else {
                setContact_email(result.getString("email"),context);
            }

            if (result.getString("email2").equals("null")) {
                setContact_email2("",context);
            } else {
                setContact_email2(result.getString("email2"),context);
            }

            if (result.getString("designation").equals("null")) {
                setContact_business_designation("",context);
            } else {
                setContact_business_designation(result.getString("designation"),context);
            }
            // These five keys have no "null" check, unlike the keys above.
            setContact_name(result.getString("name"),context);
            setContact_business_name(result.getString("business_name"),context);
            setContact_phone(result.getString("phone"),context);
            setContact_phone2(result.getString("phone2"),context);
            setContact_address(result.getString("address"),context);


        } catch (JSONException e) {
        }
    }


    /**
     * Returns "" when no token is stored. make_request prepends "Bearer " to whatever this
     * returns, including that empty string.
     */
    public static String getToken(Context context) {
        token = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("token", "");
        return token;
    }

    /**
     * Like most getters here, this one falls back to "" when the key is absent; only
     * getApp_event_code and getUsername fall back to null.
     */
    public static String getContact_description(Context context) {
        contact_description = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_description", "");
        return contact_description;
    }

    /**
     * commit() writes to disk synchronously before returning. Its boolean success result is
     * ignored by every setter in this class.
     */
    public static void setContact_description(String contact_description, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_description", contact_description);
        editor.commit();
    }

    public static String getCode(Context context) {
        code = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("code", "");
        return code;
    }

    /**
     * Also called from setConsumerInfo with the profile's "code" field.
     */
    public static void setCode(String code, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("code", code);
        editor.commit();
    }

    /**
     * clearSharedPrefs resets this to "" rather than removing the key, so getToken returns ""
     * either way.
     */
    public static void setToken(String token, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("token", token);
        editor.commit();
    }

    public static void setContact_name(String contact_name, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_name", contact_name);
        editor.commit();
    }

    public static String getContact_business_name(Context context) {
        contact_business_name = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_business_name", "");
        return contact_business_name;
    }

    public static void setContact_business_name(String contact_business_name, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_business_name", contact_business_name);
        editor.commit();
    }

    public static String getContact_business_designation(Context context) {
        contact_business_designation = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_business_designation", "");
        return contact_business_designation;
    }

    public static void setContact_business_designation(String contact_business_designation, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_business_designation", contact_business_designation);
        editor.commit();
    }

    public static String getContact_business_category(Context context) {
        contact_business_category = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_business_category", "");
        return contact_business_category;
    }

    public static void setContact_business_category(String contact_business_category, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_business_category", contact_business_category);
        editor.commit();
    }

    public static String getContact_phone(Context context) {
        contact_phone = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_phone", "");
        return contact_phone;
    }

    public static void setContact_phone(String contact_phone, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_phone", contact_phone);
        editor.commit();
    }

    public static String getContact_phone2(Context context) {
        contact_phone2 = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_phone2", "");
        return contact_phone2;
    }

    public static void setContact_phone2(String contact_phone2, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_phone2", contact_phone2);
        editor.commit();
    }

    public static String getContact_email(Context context) {
        contact_email = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_email", "");
        return contact_email;
    }

    public static void setContact_email(String contact_email, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_email", contact_email);
        editor.commit();
    }

    public static String getContact_email2(Context context) {
        contact_email2 = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_email2", "");
        return contact_email2;
    }

    public static void setContact_email2(String contact_email2, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_email2", contact_email2);
        editor.commit();
    }

    public static String getContact_address(Context context) {
        contact_address = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_address", "");
        return contact_address;
    }

    public static void setContact_address(String contact_address, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("contact_address", contact_address);
        editor.commit();
    }

    public static String getWebsite(Context context) {
        website = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("website", "");
        return website;
    }

    public static void setWebsite(String website, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("website", website);
        editor.commit();
    }

    public static String getProfile_facebook(Context context) {
        profile_facebook = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("profile_facebook", "");
        return profile_facebook;
    }

    public static void setProfile_facebook(String profile_facebook, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("profile_facebook", profile_facebook);
        editor.commit();
    }

    /**
     * Stored under "profile_image"; this is the only profile field here whose accessors use a
     * capitalised "Image" in their names.
     */
    public static void setProfile_Image(String profile_image, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("profile_image", profile_image);
        editor.commit();
    }

    public static String getProfile_Image(Context context) {
        profile_image = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("profile_image", "");
        return profile_image;
    }

    public static String getContact_name(Context context) {
        contact_name = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("contact_name", "");
        return contact_name;
    }

    public static String getProfile_linkedin(Context context) {
        profile_linkedin = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("profile_linkedin", "");
        return profile_linkedin;
    }

    public static void setProfile_linkedin(String profile_linkedin, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("profile_linkedin", profile_linkedin);
        editor.commit();
    }

    public static String getProfile_instagram(Context context) {
        profile_instagram = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("profile_instagram", "");
        return profile_instagram;
    }

    public static void setProfile_instagram(String profile_instagram, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("profile_instagram", profile_instagram);
        editor.commit();
    }

    public static String getProfile_google(Context context) {
        profile_google = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("profile_google", "");
        return profile_google;
    }

    public static void setProfile_google(String profile_google, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("profile_google", profile_google);
        editor.commit();
    }

    public static String getProfile_twitter(Context context) {
        profile_twitter = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("profile_twitter", "");
        return profile_twitter;
    }

    public static void setProfile_twitter(String profile_twitter, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("profile_twitter", profile_twitter);
        editor.commit();
    }

    public static String getLast_update_timestamp(Context context) {
        last_update_timestamp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("last_update_timestamp", "");
        return last_update_timestamp;
    }

    /**
     * Reset to "" by clearSharedPrefs along with the token.
     */
    public static void setLast_update_timestamp(String last_update_timestamp, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("last_update_timestamp", last_update_timestamp);
        editor.commit();
    }

    /**
     * The code of the app's own event, as the last sync of api/custom/app/event/ brought it.
     */
    public static String getApp_event_code(Context context) {
        // Falls back to null, not "", so callers must check for null before using the code.
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("app_event_code", null);
    }

    /**
     * Passing null stores a null string, which reads back through the null default above.
     */
    public static void setApp_event_code(String app_event_code, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("app_event_code", app_event_code);
        editor.commit();
    }

    /**
     * POSTs the request body on a connection the caller has already opened for its URL and returns
     * the whole response as one string. Lines are joined with no separator, because readLine
     * strips line terminators. Any IOException yields null. HttpURLConnection.getInputStream
     * throws for status codes of 400 and above, so an error response also returns null. The
     * content type is not set here.
     */
    public static String make_request(HttpURLConnection urlConnection, String request, Context context) {
        try {
            // Request headers and the method must be set before getOutputStream, which opens the
            // connection; setting them afterwards throws IllegalStateException.
            urlConnection.setRequestProperty("Authorization", "Bearer " + Consumer.getToken(context));
            urlConnection.setRequestMethod("POST");

            // If the request text parses as a JSON object, the device's ANDROID_ID goes in as "id"
            // and MainActivity.APP as "app", replacing any keys of those names. Text that is not a
            // JSON object is sent unchanged.
            try {
                JSONObject jsonObject = new JSONObject(request);
                String android_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                jsonObject.put("id", android_id);
                jsonObject.put("app", MainActivity.APP);
                request = jsonObject.toString();
            } catch (JSONException ex) {
            }
            // setDoOutput(true) is needed before getOutputStream can be used to write a body.
            urlConnection.setDoOutput(true);
            DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
            out.writeBytes(request);
            out.flush();
            out.close();

            //Get Response
            InputStream inputStream = urlConnection.getInputStream();
            // InputStreamReader without a charset uses the platform default, which is UTF-8 on
            // Android.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuffer result = new StringBuffer();
            while ((line = bufferedReader.readLine()) != null)
                result.append(line);
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install, or when
     * READ_EXTERNAL_STORAGE is already held. Otherwise it starts a request and returns false at
     * once. The answer arrives later in the activity's permission-result callback under
     * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, so the caller has to retry its action there.
     * The context is cast to Activity, so any other Context throws ClassCastException.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The rationale check is true when the user denied the permission earlier without
                // choosing never to be asked again. In that case a dialog explains first, and the
                // request is sent only from its positive button. Cancelling the dialog sends no
                // request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    android.app.AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

                }
                // Returns false even while the dialog or the system prompt is still on screen, so
                // a false result means "not yet", not "refused".
                return false;
            } else {
                return true;
            }
        } else
            return true;
    }

    /**
     * Sizes a dialog's window to fractions of the default display's pixel size. For example, a
     * 1080 by 1920 display with ratios 0.8 and 0.3 gives 864 by 576, with the int casts truncating
     * any fraction. The dialog's current attributes are copied first, so gravity, flags and
     * animations survive and only width and height change.
     */
    public static void setDisplayHeightWidth(Dialog dialog, Context context, double widthRatio, double heightRatio) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width, height;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            wm.getDefaultDisplay()
                    .getSize(size);
            width = size.x;
            height = size.y;
        }

        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = (int) (width * widthRatio);
        wmlp.height = (int) (height * heightRatio);
        dialog.getWindow().setAttributes(wmlp);
    }

    /**
     * Expects Date.toString() text such as "Tue Mar 05 14:30:00 IST 2019" and returns "Tue Mar 05,
     * 2019": tokens 0, 1 and 2, then token 5. Null returns "". Text with fewer than six
     * space-separated tokens throws ArrayIndexOutOfBoundsException.
     */
    public static String getDateFromDateTime(String dateTime) {
        String returnedDate;
        String[] timestamp;
        if (dateTime == null) {
            return "";
        }

        timestamp = dateTime.trim().split(" ");
        returnedDate = timestamp[0] + " " + timestamp[1] + " " + timestamp[2] + ", " + timestamp[5];
        return returnedDate;
    }

    /**
     * Only hides the main toolbar and shows the search toolbar; nothing here switches them back.
     */
    public static void showHideSearchToolbar(View toolbarMain, View toolbarSearch) {
        toolbarMain.setVisibility(View.GONE);
        toolbarSearch.setVisibility(View.VISIBLE);
    }

    /**
     * For "Tue Mar 05 14:30:00 IST 2019" this returns "Mar 05 2019". checkSessionDate compares
     * against this exact form, and the Calendar builders split it back into month, day and year.
     */
    public static String getDateFromDateTimeForSession(String dateTime) {
        String returnedDate;
        String[] timestamp;
        if (dateTime == null) {
            return "";
        }

        timestamp = dateTime.trim().split(" ");
        returnedDate = timestamp[1] + " " + timestamp[2] + " " + timestamp[5];
        return returnedDate;
    }

    /**
     * Reads token 3, for example "14:30:00". Splitting on ":" gives hour and minute, and the
     * seconds are dropped.
     */
    public static String getTimeFromDateTime(String dateTime) {
        String returnedTime;
        String[] timestamp;
        if (dateTime == null) {
            return "";
        }
        timestamp = dateTime.trim().split(" ");
        String[] part = timestamp[3].split(":");
        // Converts to a 12-hour clock. 00:15 becomes "12:15 AM", 12:05 becomes "12:05 PM" and
        // 14:30 becomes "2:30 PM". The hour loses its leading zero only when 12 is subtracted.
        if (Integer.parseInt(part[0]) == 0)
            returnedTime = "12:" + part[1] + " AM";
        else if (Integer.parseInt(part[0]) < 12)
            returnedTime = part[0] + ":" + part[1] + " AM";
        else if (Integer.parseInt(part[0]) == 12)
            returnedTime = part[0] + ":" + part[1] + " PM";
        else
            returnedTime = String.valueOf(Integer.parseInt(part[0]) - 12) + ":" + part[1] + " PM";
        return returnedTime;
    }

    /**
     * "09:05:00" becomes "9:05": parseInt drops the hour's leading zero, and the minute is kept as
     * text. The result has no space, so callers that split it on " " get the whole value in index
     * 0.
     */
    public static String getTimeFromDateTime24Hours(String dateTime) {
        String returnedTime;
        String[] timestamp;
        if (dateTime == null) {
            return "";
        }
        timestamp = dateTime.trim().split(" ");
        String[] part = timestamp[3].split(":");
        returnedTime = String.valueOf(Integer.parseInt(part[0])) + ":" + part[1];
        return returnedTime;
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss'Z'" text as UTC and returns that instant, or null if parsing
     * fails. The input must be non-null, since contains() is called on it first. The 'Z' is a
     * literal, so only text ending in Z is accepted.
     */
    public static Date convertToLocalTimeZone(String dateTimeTobeConsidered) {
        Date localDateTime = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateTime = dateTimeTobeConsidered;
        // Strips fractional seconds such as ".123" from "2019-03-05T09:00:00.123Z". The substring
        // runs from the dot up to but not including the final character, so the trailing 'Z'
        // survives. The cut text is removed as plain text, dot included.
        if (dateTime.contains(".")) {
            String remove = dateTime.substring(dateTime.indexOf("."), dateTime.length() - 1);
            dateTime = dateTime.replace(remove, "");
        }
        try {
            localDateTime = dateFormat.parse(dateTime);
            // Changing the process default to Asia/Kolkata is why later Date.toString() output in
            // this class reads as Kolkata wall-clock time. The change is global and stays after
            // this method returns.
            TimeZone tz = TimeZone.getTimeZone("Asia/Kolkata");
            TimeZone.setDefault(tz);

            String dateForFormatting = dateFormat.format(localDateTime);
            localDateTime = dateFormat.parse(dateForFormatting);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localDateTime;
    }

    //convertToLocalTimeZoneNoUtc using this method for country without utc time zone
    public static Date convertToLocalTimeZoneNoUtc(String dateTimeTobeConsidered, TimeZone timeZone) {
        Date localDateTime = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        TimeZone.setDefault(timeZone);
        String dateTime = dateTimeTobeConsidered;
        // Fractional seconds are cut the same way as in convertToLocalTimeZone, keeping the
        // trailing Z.
        if (dateTime.contains(".")) {
            String remove = dateTime.substring(dateTime.indexOf("."), dateTime.length() - 1);
            dateTime = dateTime.replace(remove, "");
        }
        try {
            localDateTime = dateFormat.parse(dateTime);
            TimeZone tz = TimeZone.getTimeZone("Asia/Kolkata");
            TimeZone.setDefault(tz);

            String dateForFormatting = dateFormat.format(localDateTime);
            localDateTime = dateFormat.parse(dateForFormatting);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localDateTime;
    }


    /**
     * Updates the cached field as well as preferences. The same name becomes the preference file
     * name used by both OTP accessors, so changing users switches to a different OTP flag.
     */
    public static void setUsername(String m_username, Context context) {
        Consumer.m_username =m_username;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        editor.putString("username", m_username);
        editor.commit();
    }


    /**
     * Writes the flag into a preference file named after the current username, so each username
     * keeps its own flag. Call setUsername first so the right file is chosen.
     */
    public static void setM_otpVerified(boolean m_otpVerified, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getUsername(context), Context.MODE_PRIVATE).edit();
        editor.putBoolean("otpVerified", m_otpVerified);
        Consumer.m_otpVerified = m_otpVerified;
        editor.commit();
    }

    /**
     * Returns null when no username has been stored.
     */
    public static String getUsername(Context context) {
        m_username = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("username", null);
        return m_username;
    }

    /**
     * Returns false when the user's file has no flag yet.
     */
    public static boolean getM_otpVerified(Context context) {
        m_otpVerified = context.getSharedPreferences(getUsername(context), Context.MODE_PRIVATE).getBoolean("otpVerified", false);
        return m_otpVerified;
    }

    /**
     * Builds a Calendar for a session's start from 12-hour text. It returns null when either start
     * or end is missing, though only the start is used, or when the month abbreviation does not
     * parse. Example: "2019-03-05T09:00:00Z" reads as "Tue Mar 05 14:30:00 IST 2019" once the
     * default zone is Kolkata. That gives date "Mar 05 2019" and time "2:30 PM", and then month 2,
     * year 2019, day 5, hour 2 PM and minute 30. MILLISECOND keeps whatever value
     * Calendar.getInstance gave.
     */
    public static Calendar getCalendarObjectForSession(Session s) {
        String[] dateSplit, timeSplit, hourMinuteSeconds;
        Calendar cal = Calendar.getInstance();
        if (s.getStart_datetime() != null && s.getEnd_datetime() != null) {
            String date = Consumer.getDateFromDateTimeForSession(Consumer.convertToLocalTimeZone(s.getStart_datetime()).toString());
            String time = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(s.getStart_datetime()).toString());

            dateSplit = date.split(" ");
            timeSplit = time.split(" ");
            hourMinuteSeconds = timeSplit[0].split(":");
            int monthInNumber = 0;
            try {
                // Parsing "MMM" alone yields a date in 1970 within that month, and only its
                // 0-based MONTH is kept, so "Mar" gives 2. Locale.ENGLISH matches the English
                // abbreviations that Date.toString() produces.
                Date monthInDate = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(dateSplit[0]);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(monthInDate);
                monthInNumber = cal1.get(Calendar.MONTH);
            } catch (ParseException e) {
                return null;
            }
            cal.set(Calendar.MONTH, monthInNumber);
            // Integer.valueOf accepts the zero-padded day "05" as 5.
            cal.set(Calendar.YEAR, Integer.valueOf(dateSplit[2]));
            cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateSplit[1]));
            int hourOfTheDay = Integer.parseInt(hourMinuteSeconds[0]);
            // Rebuilds the 24-hour value. "2:30 PM" gives 14. "12:xx PM" stays 12. "12:xx AM" gives
            // 0 through the HOUR and AM_PM writes below.
            if (timeSplit[1].toLowerCase().equals("pm") && Integer.parseInt(hourMinuteSeconds[0]) < 12) {
                hourOfTheDay = Integer.parseInt(hourMinuteSeconds[0]) + 12;
            }
            if (hourMinuteSeconds[0].equals("12")) {
                hourMinuteSeconds[0] = "0";
            }

            cal.set(Calendar.HOUR_OF_DAY, hourOfTheDay);
            cal.set(Calendar.HOUR, Integer.parseInt(hourMinuteSeconds[0]));
            cal.set(Calendar.MINUTE, Integer.valueOf(hourMinuteSeconds[1]));
            cal.set(Calendar.SECOND, 0);
            // The match is case-sensitive, and getTimeFromDateTime always writes an upper-case
            // "AM" or "PM"; any other text would select PM.
            if (timeSplit[1].equals("AM")) {
                cal.set(Calendar.AM_PM, Calendar.AM);
            } else
                cal.set(Calendar.AM_PM, Calendar.PM);
            return cal;
        } else
            return null;

    }

    /**
     * Same as getCalendarObjectForSession, but the hour is set once through HOUR_OF_DAY, from the
     * 24-hour getTimeFromDateTime24Hours, so for 2:30 PM HOUR_OF_DAY becomes 14.
     */
    public static Calendar getCalendarObjectForSession24Hours(Session s) {
        // Returns null on a missing start or end, or on an unparsable month, like the 12-hour
        // variant.
        String[] dateSplit, timeSplit, hourMinuteSeconds;
        Calendar cal = Calendar.getInstance();
        if (s.getStart_datetime() != null && s.getEnd_datetime() != null) {
            String date = getDateFromDateTimeForSession(convertToLocalTimeZone(s.getStart_datetime()).toString());
            String time = getTimeFromDateTime24Hours(convertToLocalTimeZone(s.getStart_datetime()).toString());

            dateSplit = date.split(" ");
            // The 24-hour text has no space, so timeSplit[0] holds the whole "14:30" and there is
            // no AM/PM part to read.
            timeSplit = time.split(" ");
            hourMinuteSeconds = timeSplit[0].split(":");
            int monthInNumber = 0;
            try {
                Date monthInDate = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(dateSplit[0]);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(monthInDate);
                monthInNumber = cal1.get(Calendar.MONTH);
            } catch (ParseException e) {
                return null;
            }
            cal.set(Calendar.MONTH, monthInNumber);
            cal.set(Calendar.YEAR, Integer.valueOf(dateSplit[2]));
            cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateSplit[1]));

            // Only HOUR_OF_DAY is written, so there is no interplay with HOUR or AM_PM here.
            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourMinuteSeconds[0]));
            cal.set(Calendar.MINUTE, Integer.valueOf(hourMinuteSeconds[1]));
            cal.set(Calendar.SECOND, 0);

            return cal;
        } else
            return null;

    }

    /**
     * Returns true only when now lies strictly between the session's start and end, so a start
     * equal to now gives false. It returns false when either datetime is null, and a Boolean null,
     * not false, when a month fails to parse. Setting the default zone before Calendar.getInstance
     * makes nowCal start in deviceTimeZone. The start and end calendars were created earlier, in
     * whatever zone was the default then. A null deviceTimeZone skips the rewrite block.
     */
    public static Boolean checkIfSessionIsActive(Session s) {
        Calendar sessionStartCal = Calendar.getInstance();
        Calendar sessionEndCal = Calendar.getInstance();
        TimeZone.setDefault(deviceTimeZone);
        Calendar nowCal = Calendar.getInstance();
        // When the device zone is neither Kolkata alias, the current time is formatted and
        // reparsed through convertToLocalTimeZoneNoUtc. Its Date.toString() fields are then copied
        // into nowCal, and nowCal is given the Asia/Kolkata zone. In a Kolkata zone nowCal stays
        // the plain current time.
        if (deviceTimeZone != null && !deviceTimeZone.equals(TimeZone.getTimeZone("Asia/Calcutta")) && !deviceTimeZone.equals(TimeZone.getTimeZone("Asia/Kolkata"))) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            Calendar nowCal2 = Calendar.getInstance();
            String dateTimeCal2 = dateFormat.format(nowCal2.getTime());
            String nowDateTime = convertToLocalTimeZoneNoUtc(dateTimeCal2, deviceTimeZone).toString();

            String date = getDateFromDateTimeForSession(nowDateTime);
            String time = getTimeFromDateTime24Hours(nowDateTime);

            String[] dateSplit = date.split(" ");
            String[] timeSplit = time.split(" ");
            String[] hourMinuteSeconds = timeSplit[0].split(":");
            int monthInNumber = 0;
            try {
                Date monthInDate = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(dateSplit[0]);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(monthInDate);
                monthInNumber = cal1.get(Calendar.MONTH);
            } catch (ParseException e) {
                return null;
            }
            nowCal.set(Calendar.MONTH, monthInNumber);
            nowCal.set(Calendar.YEAR, Integer.valueOf(dateSplit[2]));
            nowCal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateSplit[1]));

            nowCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourMinuteSeconds[0]));
            nowCal.set(Calendar.MINUTE, Integer.valueOf(hourMinuteSeconds[1]));
            nowCal.set(Calendar.SECOND, 0);

            nowCal.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        }
        if (s.getStart_datetime() != null && s.getEnd_datetime() != null) {
            // Start and end are rebuilt through Kolkata wall-clock text in the same way as
            // getCalendarObjectForSession24Hours. Both are truncated to the minute, with seconds
            // zeroed.
            String date = getDateFromDateTimeForSession(convertToLocalTimeZone(s.getStart_datetime()).toString());
            String time = getTimeFromDateTime24Hours(convertToLocalTimeZone(s.getStart_datetime()).toString());

            String[] dateSplit = date.split(" ");
            String[] timeSplit = time.split(" ");
            String[] hourMinuteSeconds = timeSplit[0].split(":");
            int monthInNumber = 0;
            try {
                Date monthInDate = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(dateSplit[0]);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(monthInDate);
                monthInNumber = cal1.get(Calendar.MONTH);
            } catch (ParseException e) {
                return null;
            }
            sessionStartCal.set(Calendar.MONTH, monthInNumber);
            sessionStartCal.set(Calendar.YEAR, Integer.valueOf(dateSplit[2]));
            sessionStartCal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateSplit[1]));

            sessionStartCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourMinuteSeconds[0]));
            sessionStartCal.set(Calendar.MINUTE, Integer.valueOf(hourMinuteSeconds[1]));
            sessionStartCal.set(Calendar.SECOND, 0);

            date = getDateFromDateTimeForSession(convertToLocalTimeZone(s.getEnd_datetime()).toString());
            time = getTimeFromDateTime24Hours(convertToLocalTimeZone(s.getEnd_datetime()).toString());
            dateSplit = date.split(" ");
            timeSplit = time.split(" ");
            hourMinuteSeconds = timeSplit[0].split(":");
            monthInNumber = 0;
            try {
                Date monthInDate = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(dateSplit[0]);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(monthInDate);
                monthInNumber = cal1.get(Calendar.MONTH);
            } catch (ParseException e) {
                return null;
            }
            sessionEndCal.set(Calendar.MONTH, monthInNumber);
            sessionEndCal.set(Calendar.YEAR, Integer.valueOf(dateSplit[2]));
            sessionEndCal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateSplit[1]));

            sessionEndCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourMinuteSeconds[0]));
            sessionEndCal.set(Calendar.MINUTE, Integer.valueOf(hourMinuteSeconds[1]));
            sessionEndCal.set(Calendar.SECOND, 0);

            // before() and after() compare instants, so the zones of the three calendars matter,
            // not just their field values.
            if (sessionStartCal.before(nowCal) && sessionEndCal.after(nowCal))
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Keeps, in their original order, the sessions whose local start date text equals
     * dateTimeToBeChecked. That argument must use the "Mar 05 2019" form from
     * getDateFromDateTimeForSession. An empty list gives an empty result, and a session with a
     * null start throws inside convertToLocalTimeZone.
     */
    public static List<Session> checkSessionDate(List<Session> session, String dateTimeToBeChecked) {
        List<Session> checkedSession = new ArrayList<>();
        for (int i = 0; i < session.size(); i++) {
            dateForSession = Consumer.getDateFromDateTimeForSession(Consumer.convertToLocalTimeZone(session.get(i).getStart_datetime()).toString());
            if (dateForSession.equals(dateTimeToBeChecked))
                checkedSession.add(session.get(i));
        }
        return checkedSession;
    }


    /**
     * Same strict start-to-end test as checkIfSessionIsActive, applied to a survey's start and end
     * timestamps. deviceTimeZone must be assigned beforehand, because equals() is called on it
     * directly. There is no null check on the timestamps, so a missing one throws instead of
     * returning false.
     */
    public static Boolean checkIfSurveyIsActive(Survey survey) {
        Calendar sessionStartCal = Calendar.getInstance();
        Calendar sessionEndCal = Calendar.getInstance();
        TimeZone.setDefault(deviceTimeZone);
        Calendar nowCal = Calendar.getInstance();
        if (!deviceTimeZone.equals(TimeZone.getTimeZone("Asia/Calcutta")) && !deviceTimeZone.equals(TimeZone.getTimeZone("Asia/Kolkata"))) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            Calendar nowCal2 = Calendar.getInstance();
            String dateTimeCal2 = dateFormat.format(nowCal2.getTime());
            String nowDateTime = convertToLocalTimeZoneNoUtc(dateTimeCal2, deviceTimeZone).toString();

            String date = getDateFromDateTimeForSession(nowDateTime);
            String time = getTimeFromDateTime24Hours(nowDateTime);

            String[] dateSplit = date.split(" ");
            String[] timeSplit = time.split(" ");
            String[] hourMinuteSeconds = timeSplit[0].split(":");
            int monthInNumber = 0;
            try {
                Date monthInDate = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(dateSplit[0]);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(monthInDate);
                monthInNumber = cal1.get(Calendar.MONTH);
            } catch (ParseException e) {
                return null;
            }
            nowCal.set(Calendar.MONTH, monthInNumber);
            nowCal.set(Calendar.YEAR, Integer.valueOf(dateSplit[2]));
            nowCal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateSplit[1]));

            nowCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourMinuteSeconds[0]));
            nowCal.set(Calendar.MINUTE, Integer.valueOf(hourMinuteSeconds[1]));
            nowCal.set(Calendar.SECOND, 0);

            nowCal.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        }
        // Start and end go through the same text round trip as sessions, so both are Kolkata
        // wall-clock fields truncated to the minute.
        String date = getDateFromDateTimeForSession(convertToLocalTimeZone(survey.getStart_timestamp()).toString());
        String time = getTimeFromDateTime24Hours(convertToLocalTimeZone(survey.getStart_timestamp()).toString());
        String[] dateSplit = date.split(" ");
        String[] timeSplit = time.split(" ");
        String[] hourMinuteSeconds = timeSplit[0].split(":");
        int monthInNumber = 0;
        try {
            Date monthInDate = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(dateSplit[0]);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(monthInDate);
            monthInNumber = cal1.get(Calendar.MONTH);
        } catch (ParseException e) {
            return null;
        }
        sessionStartCal.set(Calendar.MONTH, monthInNumber);
        sessionStartCal.set(Calendar.YEAR, Integer.valueOf(dateSplit[2]));
        sessionStartCal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateSplit[1]));

        sessionStartCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourMinuteSeconds[0]));
        sessionStartCal.set(Calendar.MINUTE, Integer.valueOf(hourMinuteSeconds[1]));
        sessionStartCal.set(Calendar.SECOND, 0);

        date = getDateFromDateTimeForSession(convertToLocalTimeZone(survey.getEnd_timestamp()).toString());
        time = getTimeFromDateTime24Hours(convertToLocalTimeZone(survey.getEnd_timestamp()).toString());
        dateSplit = date.split(" ");
        timeSplit = time.split(" ");
        hourMinuteSeconds = timeSplit[0].split(":");
        monthInNumber = 0;
        try {
            Date monthInDate = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(dateSplit[0]);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(monthInDate);
            monthInNumber = cal1.get(Calendar.MONTH);
        } catch (ParseException e) {
            return null;
        }
        sessionEndCal.set(Calendar.MONTH, monthInNumber);
        sessionEndCal.set(Calendar.YEAR, Integer.valueOf(dateSplit[2]));
        sessionEndCal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateSplit[1]));

        sessionEndCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourMinuteSeconds[0]));
        sessionEndCal.set(Calendar.MINUTE, Integer.valueOf(hourMinuteSeconds[1]));
        sessionEndCal.set(Calendar.SECOND, 0);
        if (sessionStartCal.before(nowCal) && sessionEndCal.after(nowCal))
            return true;
        else
            return false;


    }

    /**
     * Builds the calendar from the event's end time, not its start. The 12-hour hour goes to HOUR
     * and the AM/PM marker decides the half. A "12" hour from getTimeFromDateTime is passed to
     * HOUR as 0, which Calendar expects for 12:xx of either half.
     */
    public static Calendar getCalendarObjectForEvent(Event e) {
        String[] dateSplit, timeSplit, hourMinuteSeconds;
        // There is no null guard, so an event without an end datetime throws NullPointerException
        // inside convertToLocalTimeZone.
        Calendar cal = Calendar.getInstance();
        String date = Consumer.getDateFromDateTimeForSession(Consumer.convertToLocalTimeZone(e.getEnd_datetime()).toString());
        String time = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(e.getEnd_datetime()).toString());

        dateSplit = date.split(" ");
        timeSplit = time.split(" ");
        hourMinuteSeconds = timeSplit[0].split(":");
        int monthInNumber = 0;
        try {
            // The exception is named e1 because e already names the Event parameter.
            Date monthInDate = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(dateSplit[0]);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(monthInDate);
            monthInNumber = cal1.get(Calendar.MONTH);
        } catch (ParseException e1) {
            return null;
        }
        cal.set(Calendar.MONTH, monthInNumber);
        cal.set(Calendar.YEAR, Integer.valueOf(dateSplit[2]));
        cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateSplit[1]));

        cal.set(Calendar.HOUR, Integer.valueOf(hourMinuteSeconds[0]) % 12);
        cal.set(Calendar.MINUTE, Integer.valueOf(hourMinuteSeconds[1]));
        cal.set(Calendar.SECOND, 0);
        if (timeSplit[1].equals("AM")) {
            cal.set(Calendar.AM_PM, Calendar.AM);
        } else
            cal.set(Calendar.AM_PM, Calendar.PM);
        return cal;
    }

    /**
     * Counts whole days between the event's start and end, truncated toward zero. For example,
     * 2019-03-05T09:00:00Z to 2019-03-07T08:00:00Z is 47 hours, giving 1. Both formatters use the
     * same default zone, so the zone cancels out of the difference. A null value, or text with
     * fractional seconds that fails the literal 'Z', is caught and gives 0.
     */
    public static long getDaysCountForEvent(Event mEvent) {
        long diffDays = 0;
        try {
            Date begin;
            Date end;
            begin = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).parse(mEvent.getStart_datetime());
            end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).parse(mEvent.getEnd_datetime());
            long diff = end.getTime() - begin.getTime();

            // 1000*60*60*24 is 86,400,000 milliseconds, which fits in an int before the long
            // division.
            diffDays = ((diff) / (1000 * 60 * 60 * 24));
        } catch (Exception el) {
            el.printStackTrace();
        }
        return diffDays;
    }

    /**
     * Shared scratch flag for the duplicate check inside getDayLabelsForEventSessions; it carries
     * no meaning between calls.
     */
    private static boolean addToDate;
    /**
     * Public and assigned outside this class. checkIfSurveyIsActive requires it to be non-null,
     * while checkIfSessionIsActive tolerates null.
     */
    public static TimeZone deviceTimeZone;

    /**
     * Builds the day strip for an event's sessions, read from the local database. It makes one
     * "EEE dd" label per distinct local start day, sorted by date. If there are one to six, it
     * adds the day before the first and then following days until there are seven. Last, it puts a
     * "yyyy MMM" header first. Example: sessions on Tue 5 and Wed 6 March 2019 give "2019 MAR",
     * MON 04, TUE 05, WED 06, THU 07, FRI 08, SAT 09 and SUN 10, which is eight entries. No
     * sessions gives an empty list with no header. Any exception is printed, and the labels built
     * so far are returned.
     */
    public static ArrayList<DateLabels> getDayLabelsForEventSessions(Context context, Event mEvent) {
        String dateString = "";
        Date date;
        addToDate = true;
        ArrayList<DateLabels> dateLabels = new ArrayList<>();
        // A new database helper is created for each call.
        LocalDatabaseHelper localDatabaseHelper = new LocalDatabaseHelper(context);

        try {

            List<Session> sessionList = localDatabaseHelper.getAllSessionsForEvent(mEvent.getCode());
            for (int i = 0; i < sessionList.size(); i++) {
                dateString = sessionList.get(i).getStart_datetime();
                // Converted as the day lists are (checkSessionDate), so a label names the local day.
                date = convertToLocalTimeZone(dateString);

                DateLabels dateLabel = new DateLabels();
                dateLabel.date = date;
                // SimpleDateFormat without a locale uses the device locale, so weekday names
                // follow it before being upper-cased.
                SimpleDateFormat formatToday = new SimpleDateFormat("EEE dd");
                dateLabel.label = formatToday.format(date).toUpperCase();

                // Duplicates are found by comparing label text only, so two dates with the same
                // weekday and day number share one label even in different months. The kept
                // entry's date comes from the first session seen for that label.
                for (int j = 0; j < dateLabels.size(); j++) {
                    if (dateLabels.get(j).label.equals(formatToday.format(date).toUpperCase())) {
                        addToDate = false;
                        break;
                    } else
                        addToDate = true;
                }
                if (addToDate)
                    dateLabels.add(dateLabel);
            }

            // The sort uses the full Date including time of day, which orders labels by the
            // earliest session kept for each day.
            Collections.sort(dateLabels, new Comparator<DateLabels>() {
                public int compare(DateLabels o1, DateLabels o2) {
                    return o1.date.compareTo(o2.date);
                }
            });

            // for generating 7 days label if labels are less than 7
            if (dateLabels.size() > 0 && dateLabels.size() < 7) {
                // The prepended day is flagged as having no sessions. Because of this step even a
                // single-day event shows one day before it.
                Date addDays = addDays(dateLabels.get(0).date, -1);
                DateLabels dateLabel = new DateLabels();
                dateLabel.date = addDays;
                SimpleDateFormat formatToday = new SimpleDateFormat("EEE dd");
                dateLabel.label = formatToday.format(addDays).toUpperCase();
                dateLabel.hasSessions = false;
                dateLabels.add(0, dateLabel);

                if (dateLabels.size() < 7) {
                    // sizeOflabels tracks the index of the current last label, so each new day is
                    // exactly one day after the previous one. With three labels after the prepend,
                    // four more are added.
                    int sizeOflabels = dateLabels.size() - 1;
                    int totalSize = dateLabels.size();
                    for (int i = totalSize; i < 7; i++) {
                        Date date1 = addDays(dateLabels.get(sizeOflabels).date, 1);
                        DateLabels dateLabel1 = new DateLabels();
                        dateLabel1.date = date1;
                        SimpleDateFormat formatToday1 = new SimpleDateFormat("EEE dd");
                        dateLabel1.label = formatToday1.format(date1).toUpperCase();
                        dateLabel1.hasSessions = false;
                        dateLabels.add(dateLabel1);
                        sizeOflabels++;
                    }

                }
            }

            // The header takes index 0, so day labels start at index 1 whenever any exist. It
            // reuses the first day's date, which is the added day before the first session when
            // padding ran.
            if (dateLabels.size() > 0) {

                DateLabels dateLabel = new DateLabels();
                dateLabel.date = dateLabels.get(0).date;
                SimpleDateFormat formatToday = new SimpleDateFormat("yyyy MMM");
                dateLabel.label = formatToday.format(dateLabels.get(0).date).toUpperCase();
                dateLabel.hasSessions = false;
                dateLabels.add(0, dateLabel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateLabels;
    }

    /**
     * Adds calendar days in the default zone and keeps the time of day. Negative counts go
     * backwards and Calendar rolls months and years, so 1 March 2019 minus one day gives 28
     * February 2019.
     */
    public static Date addDays(Date date, int days) {
        GregorianCalendar cal;
        cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Builds a label from the deprecated Date getters in the default zone, where getDay() is 0 for
     * Sunday. Tuesday the 5th gives "TUE 5", with no leading zero, unlike the "EEE dd" labels such
     * as "TUE 05", so the two forms do not compare equal.
     */
    public static String createLabelForDate(Date date) {
        String label = "";
        Date calendar = date;
        int dayOfWeek;
        String dayOfWeekAsString;
        int dayOfMonth;

        dayOfWeek = calendar.getDay();
        String[] arrayOfDays = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        dayOfWeekAsString = arrayOfDays[dayOfWeek];
        dayOfMonth = calendar.getDate();

        label = dayOfWeekAsString + " " + String.valueOf(dayOfMonth);
        return label;
    }

    /**
     * Resets the current user's OTP flag, the token and the last-update stamp. Profile fields, the
     * username and the app event code are kept. The OTP reset needs the stored username to find
     * its file, which works because the username is not cleared.
     */
    public static void clearSharedPrefs(Context context) {
        setM_otpVerified(false, context);
        setToken("", context);
        setLast_update_timestamp("", context);
    }

    /**
     * Request code that checkPermission sends with the storage request; the activity's
     * permission-result callback must match it.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * Same flow and return rules as checkPermission, for the CAMERA permission and the
     * MY_PERMISSION_CAMERA request code. A false result means a prompt or an explanation dialog
     * was started, and the answer comes later through the activity.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermissionCamera(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.CAMERA)) {
                    android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Camera permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.CAMERA}, MY_PERMISSION_CAMERA);
                        }
                    });
                    android.app.AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSION_CAMERA);

                }
                return false;
            } else {
                return true;
            }
        } else
            return true;
    }

    /**
     * Inflates the contact card with no parent, so the root's layout parameters are not applied
     * until the caller adds it to a container. Each text field is filled when its value is
     * non-null and non-empty, and hidden otherwise. The contact is stored as each phone and email
     * view's tag, and the click handlers read it back from there.
     */
    public static View createContactCard(final ContactInformation contact, final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contact_information_layout, null);
        if (view != null) {
            TextView name = (TextView) view.findViewById(R.id.contact_name);
            TextView business = (TextView) view.findViewById(R.id.contact_business_name);
            TextView designation = (TextView) view.findViewById(R.id.contact_business_designation);
            TextView phone1 = (TextView) view.findViewById(R.id.contact_phone);
            TextView phone2 = (TextView) view.findViewById(R.id.contact_phone2);
            TextView email1 = (TextView) view.findViewById(R.id.contact_email);
            TextView email2 = (TextView) view.findViewById(R.id.contact_email2);
            TextView address = (TextView) view.findViewById(R.id.contact_address);

            phone1.setTag(contact);
            phone2.setTag(contact);
            phone1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactInformation obj = (ContactInformation) v.getTag();
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.getPhone()));
                    context.startActivity(callIntent);
                }
            });
            phone2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactInformation obj = (ContactInformation) v.getTag();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.getPhone2()));
                    context.startActivity(callIntent);
                }
            });

            email1.setTag(contact);
            email2.setTag(contact);

            email1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ContactInformation obj = (ContactInformation) v.getTag();
                        // ACTION_SENDTO with a mailto URI limits the chooser to apps that send
                        // email. The try block keeps a failure to start the chooser from ending
                        // the app.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                        sendIntent.setData(Uri.parse("mailto: " + obj.getEmail()));
                        context.startActivity(Intent.createChooser(sendIntent, "Send Email"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            email2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ContactInformation obj = (ContactInformation) v.getTag();
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                        sendIntent.setData(Uri.parse("mailto: " + obj.getEmail2()));
                        context.startActivity(Intent.createChooser(sendIntent, "Send Email"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The listeners above stay attached even when a field is hidden here; a hidden view
            // receives no taps.
            if (contact.getName() != null && contact.getName().length() != 0)
                name.setText(contact.getName());
            else name.setVisibility(View.GONE);

            if (contact.getBusiness_name() != null && contact.getBusiness_name().length() != 0)
                business.setText(contact.getBusiness_name());
            else business.setVisibility(View.GONE);

            if (contact.getDesignation() != null && contact.getDesignation().length() != 0)
                designation.setText(contact.getDesignation());
            else designation.setVisibility(View.GONE);

            if (contact.getPhone() != null && contact.getPhone().length() != 0)
                phone1.setText(contact.getPhone());
            else phone1.setVisibility(View.GONE);

            if (contact.getPhone2() != null && contact.getPhone2().length() != 0)
                phone2.setText(contact.getPhone2());
            else phone2.setVisibility(View.GONE);

            if (contact.getEmail() != null && contact.getEmail().length() != 0)
                email1.setText(contact.getEmail());
            else email1.setVisibility(View.GONE);

            if (contact.getEmail2() != null && contact.getEmail2().length() != 0)
                email2.setText(contact.getEmail2());
            else email2.setVisibility(View.GONE);

            if (contact.getAddress() != null && contact.getAddress().length() != 0)
                address.setText(contact.getAddress());
            else address.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Fills an about section from HTML description text and a social record. The description
     * collapses behind a "See More" control once it runs past two lines, and each social icon
     * shows only when its link has at least three characters. The same listener handles all five
     * icons and the website row. The whole section hides only when the description is empty and
     * social is null.
     */
    public static void setDescriptionAndSocial(final Social social, View view, final String description, final View.OnClickListener listener) {
        LinearLayout aboutMain = (LinearLayout) view.findViewById(R.id.aboutMainDetails);
        ImageView facebook = (ImageView) view.findViewById(R.id.profile_facebook);
        ImageView twitter = (ImageView) view.findViewById(R.id.profile_twitter);
        ImageView instagram = (ImageView) view.findViewById(R.id.profile_instagram);
        ImageView google_plus = (ImageView) view.findViewById(R.id.profile_googleplus);
        ImageView linkedin = (ImageView) view.findViewById(R.id.profile_linkedin);
        final TextView mDescriptionRobotoTextView = (TextView) view.findViewById(R.id.description);
        final TextView see_more_description = (TextView) view.findViewById(R.id.see_more_description);
        RobotoTextView website = (RobotoTextView) view.findViewById(R.id.url);
        LinearLayout webLayout = (LinearLayout) view.findViewById(R.id.webLayout);
        LinearLayout social_layout = (LinearLayout) view.findViewById(R.id.social_layout);
        // The website row starts hidden and is shown only further down, when a website of more
        // than two characters exists.
        webLayout.setVisibility(View.GONE);
        LinearLayout hashTagLayout = (LinearLayout) view.findViewById(R.id.hash_tag_layout);
        RobotoTextView tvHashTags = (RobotoTextView) view.findViewById(R.id.tv_hash_tags);

        mDescriptionRobotoTextView.setText(Html.fromHtml(description));
        // The line count is known only after layout, so the check runs from a global layout
        // listener. With more than two lines the listener removes itself so the control is set up
        // once. With two or fewer it stays registered and hides the control again on each layout
        // pass.
        mDescriptionRobotoTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int linecount = mDescriptionRobotoTextView.getLineCount();
                if (linecount > 2) {
                    mDescriptionRobotoTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    see_more_description.setVisibility(View.VISIBLE);
                    see_more_description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int linecount = mDescriptionRobotoTextView.getLineCount();
                            // Exactly three lines is treated as collapsed, so it expands to
                            // unlimited lines. More than three is treated as expanded, so it goes
                            // back to three lines.
                            if (linecount == 3) {
                                mDescriptionRobotoTextView.setMaxLines(Integer.MAX_VALUE);
                                see_more_description.setText("See Less");
                            } else if (linecount > 3) {
                                mDescriptionRobotoTextView.setMaxLines(3);
                                see_more_description.setText("See More");
                            }
                        }
                    });
                } else
                    see_more_description.setVisibility(View.GONE);
            }
        });

        if (social != null) {
            facebook.setOnClickListener(listener);
            instagram.setOnClickListener(listener);
            linkedin.setOnClickListener(listener);
            twitter.setOnClickListener(listener);
            google_plus.setOnClickListener(listener);

            int socialMediaCounter = 0;
            if (social.getFacebook() == null || social.getFacebook().length() < 3) {
                facebook.setVisibility(View.GONE);
                socialMediaCounter++;
            }


            if (social.getInstagram() == null || social.getInstagram().length() < 3) {
                instagram.setVisibility(View.GONE);
                socialMediaCounter++;

            }

            if (social.getLinkedin() == null || social.getLinkedin().length() < 3) {
                linkedin.setVisibility(View.GONE);
                socialMediaCounter++;

            }

            if (social.getTwitter() == null || social.getTwitter().length() < 3) {
                twitter.setVisibility(View.GONE);
                socialMediaCounter++;

            }

            if (social.getGoogle() == null || social.getGoogle().length() < 3) {
                google_plus.setVisibility(View.GONE);
                socialMediaCounter++;
            }

            // The counter reaches 5 only when all five icons were hidden, and then the whole
            // social row is hidden too.
            if (socialMediaCounter == 5)
                social_layout.setVisibility(View.GONE);

            if (social.getWebsite() != null && social.getWebsite().length() > 2) {
                website.setText(social.getWebsite());
                webLayout.setOnClickListener(listener);
                webLayout.setVisibility(View.VISIBLE);
            }
            // Either hashtag view may be missing from the layout, so the same method also serves
            // layouts without a hashtag row.
            if (tvHashTags != null && hashTagLayout != null) {
                if (social.getShare_hashtag() != null && !social.getShare_hashtag().isEmpty()) {
                    tvHashTags.setText(social.getShare_hashtag());
                    hashTagLayout.setVisibility(View.VISIBLE);
                } else {
                    hashTagLayout.setVisibility(View.GONE);
                }


            }

        } else social_layout.setVisibility(View.GONE);

        if ((description == null || description.length() == 0) && social == null)
            aboutMain.setVisibility(View.GONE);
    }

    /**
     * Scales the back icon to a fixed 65 by 65 pixels, whatever the screen density, and tints it
     * white. SRC_ATOP keeps the icon's alpha shape while replacing its colours. The drawable must
     * be a BitmapDrawable, or the cast throws ClassCastException.
     */
    public static Drawable getResizedBackIcon(Context context) {
        Drawable myIcon = context.getResources().getDrawable(R.drawable.ic_back_icon);
        Bitmap bitmap = ((BitmapDrawable) myIcon).getBitmap();
        int width = 65;
        int height = 65;
        Bitmap newbmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Drawable newIcon = new BitmapDrawable(context.getResources(), newbmp);
        newIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return newIcon;
    }

    /**
     * Both views are optional in the activity's layout. The home button finishes the activity. A
     * URL longer than ten characters is loaded by Picasso with event_default as its error image,
     * and any shorter or null URL shows event_default directly.
     */
    public static void setDataForMainHeader(final Activity forMainHeader, String imgUrl) {
        ImageView image = (ImageView) forMainHeader.findViewById(R.id.image);

        ImageView imageButton = (ImageView) forMainHeader.findViewById(R.id.home);
        if (imageButton != null) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forMainHeader.finish();
                }
            });
        }

        if (image != null) {

            if (imgUrl != null && imgUrl.length() > 10)
                Picasso.with(forMainHeader).load(imgUrl).error(R.drawable.event_default).into(image);
            else
                Picasso.with(forMainHeader).load(R.drawable.event_default).into(image);
        }
    }

    /**
     * The home button is looked up in the fragment's view, and the tap is routed through the
     * activity's onBackPressed so the normal back handling, including the fragment back stack,
     * applies.
     */
    public static void setBackPressForFragment(final Activity forToolbarBackPress, View view) {

        ImageView imageButton = (ImageView) view.findViewById(R.id.home);
        if (imageButton != null) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forToolbarBackPress.onBackPressed();
                }
            });
        }
    }


    /**
     * Receives the comment text as typed, untrimmed, from the dialog in
     * showCommentsLayoutAndSetAction.
     */
    public interface CommentResults {
        void CommentResultCallback(String comment);
    }

    /**
     * Uses the view's window token, so the view must be attached to a window; with a null token
     * the keyboard is not hidden.
     */
    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The input method shows the keyboard only for a view that currently has input focus.
     */
    public static void showSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Returns null until savedEventImageUrl is assigned.
     */
    public static String getEventImageUrl() {
        return savedEventImageUrl;
    }


    /**
     * Shows a dialog at 80% of the display width and 30% of its height. Submit passes the text to
     * the callback and dismisses only when the trimmed text is non-empty; otherwise a toast asks
     * for a comment. The title argument is not shown in the dialog.
     */
    public static void showCommentsLayoutAndSetAction(Context context, String title, String hint, final CommentResults commentResults) {
        final Dialog inviteDialog = new Dialog(context);
        inviteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Being non-cancelable blocks outside taps and the default back handling. The key listener
        // below lets the back key dismiss the dialog anyway, without calling the callback.
        inviteDialog.setCancelable(false);
        inviteDialog.setContentView(R.layout.comment_layout_base);
        // Sizing happens after setContentView, and setDisplayHeightWidth copies the window's
        // attributes before changing width and height.
        Consumer.setDisplayHeightWidth(inviteDialog, context, 0.8, 0.3);
        final Context activity = context;
        final FloatLabeledEditText text = (FloatLabeledEditText) inviteDialog.findViewById(R.id.commentText);
        text.setHint(hint);
        text.setHintTextColor(context.getResources().getColor(R.color.material_blue_grey_50));
        Button submitButton = (Button) inviteDialog.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (text.getTextString().trim().length() > 0) {
                    commentResults.CommentResultCallback(text.getTextString());
                    inviteDialog.dismiss();
                } else Toast.makeText(activity, "Type a comment", Toast.LENGTH_SHORT).show();
            }
        });
        inviteDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    inviteDialog.dismiss();
                    return true;
                } else return false;
            }
        });
        inviteDialog.show();
    }

    /**
     * Maps true to 1 and false to 0, so intToBoolean(boolToInt(b)) returns b.
     */
    public static int boolToInt(boolean x) {
        if (x) return 1;
        else return 0;
    }

    /**
     * Any positive value is true; zero and negative values are false.
     */
    public static boolean intToBoolean(int x) {
        if (x > 0) return true;
        else return false;
    }
}
