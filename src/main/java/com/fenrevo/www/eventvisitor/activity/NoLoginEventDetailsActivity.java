/*
 * Shows one event's details, and lets a signed-in user join it or sends a signed-out user to
 * AskForLoginActivity. The event comes either from CurrentLists via the "event_code" extra, or
 * from the server by RSVPing with "event_code_to_rsvp". setData fills the views and chooses the
 * button's behaviour. RSVPForEvent posts the code and an optional invite code, and on status 200
 * parses the event and its items with Gson and saves them locally. It then opens
 * EventFragmentActivity, while other results open UserDashboardActivity. The event field is
 * shared: setData reads it and the RSVP task replaces it from a worker thread.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.customViews.ScrollViewExt;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.MultiEventItems;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.fenrevo.www.eventvisitor.utils.CurrentLists;
import com.fenrevo.www.eventvisitor.utils.PopulateDBHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NoLoginEventDetailsActivity extends AppCompatActivity {

    private ScrollViewExt mainScroll;
    private ImageView mImageImageView,
            mProfileFacebookImageView,
            mProfileTwitterImageView,
            mProfileInstagramImageView,
            mProfileGooglePlusImageView,
            mProfileLinkedinImageView,
    home;
    private LinearLayout mSocialLayout;
    private RobotoTextView mEventTitleRobotoTextView,
            mDateTimeDetailsRobotoTextView,
            mVenueNameRobotoTextView,
            mVenueAddressRobotoTextView,
            mDescriptionRobotoTextView,
            mUrlWebsite;
    private Button mBtnLoginToJoin;
    /**
     * Kept as a field so the submit and cancel listeners created in joinEvent can dismiss it.
     */
    private Dialog searchEventDialog;
    private EditText event_code;
    private LocalDatabaseHelper helper;
    /**
     * Set from CurrentLists in onCreate, or overwritten by RSVPForEvent on a successful response.
     * The button listeners read whichever value is current when they are clicked.
     */
    private Event event;
    private LinearLayout webLayout;
    private int inactiveSocial = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_login_event_details_activity);

        mainScroll              = (ScrollViewExt) findViewById(R.id.scrollDetails);
        mImageImageView         = (ImageView) findViewById(R.id.image);
        mEventTitleRobotoTextView    = (RobotoTextView) findViewById(R.id.title);
        mDateTimeDetailsRobotoTextView    = (RobotoTextView) findViewById(R.id.date_time_details);
        mVenueNameRobotoTextView    = (RobotoTextView) findViewById(R.id.venue_name);
        mVenueAddressRobotoTextView    = (RobotoTextView) findViewById(R.id.venue_address);
        mDescriptionRobotoTextView         = (RobotoTextView) findViewById(R.id.description);
        webLayout         = (LinearLayout) findViewById(R.id.webLayout);
        mUrlWebsite       = (RobotoTextView) findViewById(R.id.url);
        mBtnLoginToJoin         = (Button) findViewById(R.id.btn_login_to_join);

        mSocialLayout         = (LinearLayout) findViewById(R.id.social_layout);
        mProfileFacebookImageView       = (ImageView) findViewById(R.id.profile_facebook);
        mProfileTwitterImageView       = (ImageView) findViewById(R.id.profile_twitter);
        mProfileInstagramImageView       = (ImageView) findViewById(R.id.profile_instagram);
        mProfileGooglePlusImageView       = (ImageView) findViewById(R.id.profile_googleplus);
        mProfileLinkedinImageView       = (ImageView) findViewById(R.id.profile_linkedin);

        home  = (ImageView) findViewById(R.id.home);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // With neither extra present, nothing is loaded and the join button keeps its layout
        // defaults with no listener.
        if (getIntent().getStringExtra("event_code")!=null){
            event = CurrentLists.getEventByCode(getIntent().getStringExtra("event_code"));
            setData();
        }else if (getIntent().getStringExtra("event_code_to_rsvp")!=null){
            // The null third argument is sent as an empty invite_code. A successful RSVP leaves
            // this screen for EventFragmentActivity instead of calling setData.
            new RSVPForEvent().execute(MainActivity.URL + "api/event/rsvp/", getIntent().getStringExtra("event_code_to_rsvp"), null);
        }
    }

    /**
     * When event is null the view filling is skipped, but the button setup below still runs.
     */
    private void setData(){
        helper = new LocalDatabaseHelper(getApplicationContext());

        if (event != null) {
            // Only image strings longer than 10 characters are loaded. Shorter or null ones show
            // the default drawable, which also serves as placeholder and error image.
            if (event.getImage() != null && event.getImage().length() > 10) {
                Picasso.with(this)
                        .load(event.getImage())
                        .placeholder(R.drawable.event_default)
                        .error(R.drawable.event_default)
                        .into(mImageImageView);
            } else {
                Picasso.with(this)
                        .load(R.drawable.event_default)
                        .into(mImageImageView);
            }

            mEventTitleRobotoTextView.setText(event.getTitle());
            // Titles longer than 30 characters drop to text size 20 so they fit.
            if (event.getTitle().length()>30){
                mEventTitleRobotoTextView.setTextSize(20);
            }

            mDescriptionRobotoTextView.setText(event.getDescription());

            // Both timestamps are converted to the device time zone before Consumer splits them
            // into date and time strings.
            String start_date_time = Consumer.convertToLocalTimeZone(event.getStart_datetime()).toString();
            String event_date = Consumer.getDateFromDateTime(start_date_time);

            String end_date_time = Consumer.convertToLocalTimeZone(event.getEnd_datetime()).toString();
            String end_date = Consumer.getDateFromDateTime(end_date_time);

            String start_time = Consumer.getTimeFromDateTime(start_date_time);
            String end_time = Consumer.getTimeFromDateTime(end_date_time);
            mDateTimeDetailsRobotoTextView.setText(event_date);

            // Same day with different times gives "date\nstart - end"; equal start and end times
            // give "date\nstart". A multi-day event shows "startDate - endDate" with no times.
            if (event_date.equals(end_date)) {
                event_date += "\n" + start_time;
                if (!start_time.equals(end_time)){
                    event_date += " - " + end_time;
                }
            } else {
                event_date += " - " + end_date;
            }
            mDateTimeDetailsRobotoTextView.setText(event_date);
            // The venue name view is always hidden. Only the address line is shown.
            mVenueNameRobotoTextView.setVisibility(View.GONE);

            String venue_address = "";

            // Address "X" with state "Y" gives "X, Y".
            if (event.getAddress() != null && event.getAddress().length() > 0) {
                venue_address += event.getAddress()+", ";
            }
            if (event.getState() != null && event.getState().length() > 0) {
                venue_address += event.getState();
            }

            mVenueAddressRobotoTextView.setText(venue_address);
        }

        Calendar calendar = Calendar.getInstance();
        Calendar event_calendar = event != null ? Consumer.getCalendarObjectForEvent(event) : null;

        // A stored token longer than 10 characters counts as signed in, the same test MainActivity
        // uses.
        if(Consumer.getToken(getApplicationContext()) != null && Consumer.getToken(getApplicationContext()).length() > 10){
            // compareTo > 0 means the current time is after the event's calendar, so the button is
            // hidden for past events. A null event calendar keeps the join option.
            if (event_calendar != null && calendar.compareTo(event_calendar) > 0) {//if present date is greater that the event date
                mBtnLoginToJoin.setVisibility(View.GONE);
            } else {
                mBtnLoginToJoin.setText("Join event");
                mBtnLoginToJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Invite type 1 requires an invite code from the user first. Any other
                        // type RSVPs directly with the event code and no invite code.
                        if (event != null &&event.getEventInviteType() == 1){
                            joinEvent();
                        }else {
                            new RSVPForEvent().execute(MainActivity.URL + "api/event/rsvp/", getIntent().getStringExtra("event_code"), null);
                        }
                    }
                });
            }
        }else {
            mBtnLoginToJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NoLoginEventDetailsActivity.this, AskForLoginActivity.class);
                    // The event code is passed on to AskForLoginActivity.
                    intent.putExtra("event_code", getIntent().getStringExtra("event_code"));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * diff is the distance between the view's bottom edge and the bottom of the visible scroll
     * area. The button shows only when they line up exactly. For example, bottom 1200, height 800
     * and scrollY 400 give 0 and show it, while scrollY 390 gives 10 and hides it.
     */
    void showJoinButton(View view) {
        int diff = (view.getBottom() - (mainScroll.getHeight() + mainScroll.getScrollY()));
        if (diff == 0) {
            mBtnLoginToJoin.setVisibility(View.VISIBLE);
        }else {
            mBtnLoginToJoin.setVisibility(View.GONE);
        }
    }

    private void openWebpage(String url) {
        Uri webpage = Uri.parse(url);
        // startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW
        // for the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    /**
     * Takes [url, event code, invite code]. It returns "success" on status 200, "" for another
     * status or unparsable JSON, and null when any other exception occurs.
     */
    private class RSVPForEvent extends AsyncTask<String, String, String> {

        ProgressDialog pdlg;

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection;
            URL url;
            JSONObject jArr;
            String res_string, responseCode = "";

            try {
                // The helper is created here because the RSVP path from onCreate runs without
                // setData ever creating it.
                helper = new LocalDatabaseHelper(getApplicationContext());

                url = new URL(params[0]);

                urlConnection = (HttpURLConnection) url.openConnection();
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("code", params[1]);

                // A null invite code is sent as an empty string, and "id" is always sent empty.
                if (params[2] != null){
                    jsonParam.put("invite_code", params[2]);
                }else {
                    jsonParam.put("invite_code", "");
                }

                jsonParam.put("id", "");

                res_string = Consumer.make_request(urlConnection, jsonParam.toString(), getApplicationContext());
                try {
                    jArr =  new JSONObject(res_string);
                    Log.e("Response", res_string);

                    // Only fields marked with Gson's @Expose are filled. The server's "event"
                    // replaces the field and is saved with flag 0. The whole response is then read
                    // again as MultiEventItems and stored through PopulateDBHelper.
                    if(jArr.getInt("status") == 200){
                        Gson gsonEvent = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        event = gsonEvent.fromJson(String.valueOf(jArr.getJSONObject("event")), Event.class);
                        helper.SaveEvent(event, 0);

                        Gson gsonMultiEventItems = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        MultiEventItems multiEventItems = gsonMultiEventItems.fromJson(String.valueOf(jArr), MultiEventItems.class);

                        //saving eventItems
                        PopulateDBHelper.populate_db(multiEventItems, getApplicationContext());

                        responseCode = "success";
                    }else {
                        responseCode = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return responseCode;
            } catch (Exception e) {
                e.printStackTrace();
                return null;

            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before branching, so every outcome closes it.
            pdlg.dismiss();

            if (s== null){
                buildAlertMessage("Unable to Connect");
            }else if (s.equals("success")){
                Intent intent = new Intent(NoLoginEventDetailsActivity.this, EventFragmentActivity.class);
                intent.putExtra("event_code", event.getCode());
                startActivity(intent);
                finish();
            }else {
                Toast.makeText(NoLoginEventDetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(NoLoginEventDetailsActivity.this, UserDashboardActivity.class);
                startActivity(intent);
                finish();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread before doInBackground, so pdlg exists when onPostExecute
            // runs.
            pdlg = new ProgressDialog(NoLoginEventDetailsActivity.this);
            pdlg.setMessage("Please Wait ..");
            pdlg.show();
        }

    }

    /**
     * Shows a cancelable dialog for an invite code. Submit closes it and starts RSVPForEvent with
     * the trimmed code, and Cancel only closes it.
     */
    private void joinEvent() {
        searchEventDialog = new Dialog(this, R.style.CustomDialogTheme);
        searchEventDialog.setContentView(R.layout.dialog_inut_invite_code);
        searchEventDialog.setCancelable(true);

        event_code = (EditText) searchEventDialog.findViewById(R.id.event_code);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the keyboard to open for the invite field before the dialog is shown.
        imm.showSoftInput(event_code, InputMethodManager.SHOW_FORCED);

        TextView        tv_cancel,
                tv_submit;

        tv_cancel  = (TextView) searchEventDialog.findViewById(R.id.tvCancelSearch);
        tv_submit  = (TextView) searchEventDialog.findViewById(R.id.tvSearchEvent);
        //submit the invite code
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEventDialog.dismiss();
                // A null event code is passed to JSONObject.put, which in org.json removes the
                // key, so the request carries only the invite code and the empty invite and id
                // fields.
                new RSVPForEvent().execute(MainActivity.URL + "api/event/rsvp/", null, event_code.getText().toString().trim());
            }
        });

        //dismiss dialog
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEventDialog.dismiss();
            }
        });

        searchEventDialog.show();

    }

    /**
     * One-button alert. The null listener means OK only closes it.
     */
    public void buildAlertMessage(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
