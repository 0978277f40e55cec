/*
 * Shows one event's screen, with a navigation drawer and a bottom bar that swaps five fragments in
 * content_frame, and keeps the local database in step with the server. onCreate wires the drawer
 * entries to other activities and at once starts the RSVPForEvent task. That task posts the last
 * sync timestamp, saves the returned event and its items locally, and only in its onPostExecute
 * calls setBottomBarActions, so the bottom bar views stay unfound and unwired until the first sync
 * finishes. Both background tasks share the pdlg progress dialog and the helper database field.
 * The logout task clears stored data on success and opens the login screen.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.fragment.EventAboutFragment;
import com.fenrevo.www.eventvisitor.fragment.EventDashboardFragment;
import com.fenrevo.www.eventvisitor.fragment.ListPresenterFragment;
import com.fenrevo.www.eventvisitor.fragment.ListScheduleFragment;
import com.fenrevo.www.eventvisitor.fragment.ListStallFragment;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.MultiEventItems;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.fenrevo.www.eventvisitor.utils.PopulateDBHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the five bottom bar items, which initBottombar registers
 * and onClick tells apart by view id.
 */
public class EventFragmentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned on the sync task's background thread in RSVPForEvent.doInBackground, then read by
     * logout and by the sync's onPostExecute; setBottomBarActions uses its own local instance
     * instead.
     */
    private LocalDatabaseHelper helper;
    /**
     * Each task's onPreExecute replaces this dialog with a new one; the same task's onPostExecute
     * dismisses it, and initBottombar dismisses it again.
     */
    private ProgressDialog pdlg;
    private ProgressDialog prgDialog;
    ImageView imageView;
    private ImageView drawerImage;
    private ImageView ivRefreshData;
    TextView toolbar_title;
    List<Event> mylist;
    List<Event> all_events;
    private LinearLayout bottomNavigationView;
    private ImageView mDashboardImageView;
    private ImageView mDetailsImageView;
    private ImageView mScheduleImage;
    private ImageView mPresenterImage;
    private ImageView mExhibitorImage;

    private RobotoTextView mDashboardRobotoTextView;
    private RobotoTextView mDetailsRobotoTextView;
    private RobotoTextView mScheduleText;
    private RobotoTextView mPresenterText;
    private RobotoTextView mExhibitorText;
    private LinearLayout mMenuDetailsLinearLayout;
    private LinearLayout mMenuStallLinearLayout;
    private LinearLayout mMenuPresenterLinearLayout;
    private LinearLayout mMenuScheduleLinearLayout;
    private FragmentManager fragmentManager;

    /**
     * Static, so it outlives this activity instance within the process. It is set only when
     * setBottomBarActions finds a stored event for the event_code extra. Until then the visitors
     * drawer entry passes whatever value it already held.
     */
    public static String belongsToEventcode;

    private ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    private Fragment fragment;
    /**
     * These tab fragments are created on the first tap of their tab in onClick and reused
     * afterwards. The details fragment that setBottomBarActions shows first is a separate instance
     * and is never stored here.
     */
    private Fragment dashboard;
    private Fragment details;
    private Fragment schedule;
    private Fragment presenters;
    private Fragment stalls;
    /**
     * Tag used in the replace transaction in onClick; every branch of the switch sets it before
     * use.
     */
    private String nameOfFragmentTag;
    LinearLayout nav_person, nav_reminders, nav_profile, nav_logout, nav_contact_us;
    private RelativeLayout nav_contact_eventilio;
    LinearLayout nav_past_events;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_fragment);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        imageView = findViewById(R.id.iv_home);
        ivRefreshData = findViewById(R.id.refresh_data);
        toolbar_title = findViewById(R.id.toolbar_title);

        drawer = findViewById(R.id.drawer_layout);
        // No toolbar is passed, so the drawer opens through the iv_home image calling
        // toggleSideBar rather than through an action bar button.
        toggle = new ActionBarDrawerToggle(EventFragmentActivity.this,
                drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toggle's indicator with the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        nav_person = navigationView.findViewById(R.id.nav_person);
        nav_reminders = navigationView.findViewById(R.id.nav_reminders);
        nav_logout = navigationView.findViewById(R.id.nav_logout);
        nav_profile = navigationView.findViewById(R.id.nav_profile);
        nav_contact_us = navigationView.findViewById(R.id.nav_contact_us);
        nav_contact_eventilio = navigationView.findViewById(R.id.about_eventilio);
        drawerImage = navigationView.findViewById(R.id.drawer_image);
        nav_past_events = navigationView.findViewById(R.id.nav_past_events);
        // Only params[0] is read by the task; the two nulls are ignored. The bottom bar is set up
        // when this task completes, whatever its result.
        new RSVPForEvent().execute(MainActivity.URL + "api/custom/app/event/",null,null);
        nav_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(EventFragmentActivity.this,ProfileActivity.class));
            }
        });
        nav_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                // Passes the static event code, which is still unset if the first sync has not yet
                // finished.
                startActivity(new Intent(EventFragmentActivity.this, ActivityVisitors.class).putExtra("event_code", belongsToEventcode));
            }
        });
        nav_past_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(EventFragmentActivity.this, PastEventsActivity.class));
            }
        });
        nav_reminders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(EventFragmentActivity.this,ShowRemindersActivity.class));
            }
        });

        nav_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(EventFragmentActivity.this,ContactUsActivity.class));
            }
        });
        nav_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                // IsInternetAvailable already shows its own toast when offline, so nothing else
                // happens here in that case.
                if (IsInternetAvailable())
                    new logout().execute(MainActivity.URL + "api/logout/");
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSideBar();
            }
        });
        ivRefreshData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInternetAvailable()) {
                    // Clearing the timestamp makes the server send everything again
                    Consumer.setLast_update_timestamp("",EventFragmentActivity.this);
                    // On completion this sync calls setBottomBarActions again. The bar is then
                    // re-initialised and content_frame goes back to a fresh details fragment,
                    // whichever tab was open.
                    new RSVPForEvent().execute(MainActivity.URL + "api/custom/app/event/",null,null);

                }
            }
        });
        nav_contact_eventilio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(EventFragmentActivity.this, AboutEventilioActivity.class));
            }
        });
    }

    /**
     * The OK button has no listener, so pressing it only closes the dialog.
     */
    public void buildAlertMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventFragmentActivity.this);
        builder.setMessage(msg)
                .setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called from the sync's onPostExecute after every sync, successful or not. initBottombar must
     * run first because changeSelectedMenuColor touches all ten tab views. Each optional tab shows
     * only if the local database holds rows for it. For example, 0 sessions, 3 exhibitors and 0
     * presenters hide schedule and presenters and show stalls.
     */
    private void setBottomBarActions() {
        initBottombar();
        fragmentManager = getSupportFragmentManager();
        fragment = new EventAboutFragment();
        // commitAllowingStateLoss is used because this runs from an async callback that may arrive
        // after the activity's state is saved, where a plain commit would throw
        // IllegalStateException.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
        changeSelectedMenuColor(mDetailsRobotoTextView, mDetailsImageView);
        LocalDatabaseHelper helper = new LocalDatabaseHelper(getApplicationContext());
        Event e = helper.getEventByCode(getIntent().getStringExtra("event_code"));
        // With no stored event for the code, tab visibility keeps its layout defaults and
        // belongsToEventcode keeps its previous value.
        if (e != null) {
            belongsToEventcode = e.getCode();
            toolbar_title.setText(R.string.app_name_display);
            mMenuDetailsLinearLayout.setVisibility(View.VISIBLE);
            // size() < 1 means an empty list.
            if (helper.getAllSessionsForEvent(belongsToEventcode).size() < 1)
                mMenuScheduleLinearLayout.setVisibility(View.GONE);
            else
                mMenuScheduleLinearLayout.setVisibility(View.VISIBLE);

            if (helper.getExhibitorsForEvent(belongsToEventcode).size() < 1)
                mMenuStallLinearLayout.setVisibility(View.GONE);
            else
                mMenuStallLinearLayout.setVisibility(View.VISIBLE);

            if (helper.getEventPresentersForEvent(belongsToEventcode).size() < 1)
                mMenuPresenterLinearLayout.setVisibility(View.GONE);
            else
                mMenuPresenterLinearLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only looks up views and attaches this activity as their click listener. The dashboard layout
     * is kept in a local because nothing else needs it after the listener is set.
     */
    private void initBottombar() {

        mDashboardImageView = findViewById(R.id.iv_dashboard);
        mDashboardRobotoTextView = findViewById(R.id.tv_dashboard);
        LinearLayout mDashboardLinearLayout = findViewById(R.id.menu_dashboard);
        mMenuStallLinearLayout = findViewById(R.id.menu_stall);
        mMenuPresenterLinearLayout = findViewById(R.id.menu_presenter);
        mMenuScheduleLinearLayout = findViewById(R.id.menu_schedule);
        mDetailsImageView = findViewById(R.id.iv_details);
        mDetailsRobotoTextView = findViewById(R.id.tv_details);
        mScheduleImage = findViewById(R.id.mScheduleImageView);
        mScheduleText = findViewById(R.id.mScheduleTextView);
        mPresenterImage = findViewById(R.id.mPresenterImageView);
        mPresenterText = findViewById(R.id.mPresenterTextView);
        mExhibitorImage = findViewById(R.id.mExhibitorImageView);
        mExhibitorText = findViewById(R.id.mExihibitorTextView);
        mMenuDetailsLinearLayout = findViewById(R.id.menu_details);

        mDashboardLinearLayout.setOnClickListener(this);
        mMenuStallLinearLayout.setOnClickListener(this);
        mMenuPresenterLinearLayout.setOnClickListener(this);
        mMenuScheduleLinearLayout.setOnClickListener(this);
        mMenuDetailsLinearLayout.setOnClickListener(this);
        if (pdlg != null)
            pdlg.dismiss();

    }


    /**
     * Set by the first back press and cleared by a delayed runnable. It lets a second press within
     * 2000 ms leave the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // When opened from TutorialActivity, back behaves normally and finishes this activity.
        // Otherwise a press at t=0 sets the flag and shows the toast, and a press at t=1.5 s finds
        // it set and goes home. A press at t=2.5 s finds it cleared and shows the toast again.
        if (getIntent().getStringExtra("fromActivity") != null && getIntent().getStringExtra("fromActivity").equals("TutorialActivity")) {
            super.onBackPressed();
        } else {
            if (doubleBackToExitPressedOnce) {
                // Going to the home screen puts the task in the background rather than finishing
                // this activity.
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Each press posts its own reset, which clears the flag 2000 ms after that press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }


    }

    /**
     * If the dashboard is showing, it opens UserDashboardActivity. Otherwise it places a new
     * dashboard fragment, not the cached one, and highlights its tab. It needs fragmentManager and
     * the tab views, so it only works after setBottomBarActions has run.
     */
    private void changeFragmentOnBackPress() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if (f instanceof EventDashboardFragment) {
            startActivity(new Intent(EventFragmentActivity.this, UserDashboardActivity.class));
        } else {
            fragment = new EventDashboardFragment();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
            changeSelectedMenuColor(mDashboardRobotoTextView, mDashboardImageView);
        }
    }

    /**
     * Opens presenter details, passing the code under the presenter_code extra key.
     */
    public void startEventpresenterDetailsActivity(String presenter_code) {
        Intent intent = new Intent(this, PresenterDetailsActivity.class);
        intent.putExtra("presenter_code", presenter_code);
        startActivity(intent);
    }

    /**
     * Opens sponsor details, passing the code under the sponsor_code extra key.
     */
    public void startSponsorDetailsActivity(String sponsor_code) {
        Intent intent = new Intent(this, SponsorDetailsActivity.class);
        intent.putExtra("sponsor_code", sponsor_code);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // Only the five bottom bar layouts are registered with this listener, so every click
        // matches one case and sets both fragment and nameOfFragmentTag.
        switch (v.getId()) {
            case R.id.menu_dashboard:
                changeSelectedMenuColor(mDashboardRobotoTextView, mDashboardImageView);
                if (dashboard == null)
                    dashboard = new EventDashboardFragment();
                fragment = dashboard;
                nameOfFragmentTag = "dashboard";
                break;
            case R.id.menu_details:
                changeSelectedMenuColor(mDetailsRobotoTextView, mDetailsImageView);
                if (details == null)
                    details = new EventAboutFragment();
                fragment = details;
                nameOfFragmentTag = "details";

                break;


            case R.id.menu_presenter:
                changeSelectedMenuColor(mPresenterText, mPresenterImage);
                if (presenters == null)
                    presenters = new ListPresenterFragment();
                fragment = presenters;
                nameOfFragmentTag = "presenters";
                break;
            case R.id.menu_schedule:
                changeSelectedMenuColor(mScheduleText, mScheduleImage);

                if (schedule == null)
                    schedule = new ListScheduleFragment();
                fragment = schedule;
                nameOfFragmentTag = "schedule";
                break;

            case R.id.menu_stall:
                changeSelectedMenuColor(mExhibitorText, mExhibitorImage);

                if (stalls == null)
                    stalls = new ListStallFragment();
                fragment = stalls;
                nameOfFragmentTag = "stalls";
                break;
        }

        // replace removes whatever fragment is in content_frame. The cached instance chosen above
        // is added again, so a tab keeps its fragment object across switches. fragmentManager was
        // assigned in setBottomBarActions, which ran before these listeners existed.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "" + nameOfFragmentTag).commitAllowingStateLoss();
    }

    public void toggleSideBar() {
        // Acts only on the drawer that slides from the start edge.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }


    /**
     * Resets all five labels and icons to the unselected tint, then tints only the given pair as
     * selected, so exactly one tab looks active.
     */
    private void changeSelectedMenuColor(RobotoTextView menuText, ImageView menuImage) {
        mDashboardRobotoTextView.setTextColor(ContextCompat.getColor(this, R.color.unselectedTintColor));
        mDetailsRobotoTextView.setTextColor(ContextCompat.getColor(this, R.color.unselectedTintColor));
        mScheduleText.setTextColor(ContextCompat.getColor(this, R.color.unselectedTintColor));
        mPresenterText.setTextColor(ContextCompat.getColor(this, R.color.unselectedTintColor));
        mExhibitorText.setTextColor(ContextCompat.getColor(this, R.color.unselectedTintColor));

        mDashboardImageView.setColorFilter(ContextCompat.getColor(this, R.color.unselectedTintColor));
        mDetailsImageView.setColorFilter(ContextCompat.getColor(this, R.color.unselectedTintColor));
        mScheduleImage.setColorFilter(ContextCompat.getColor(this, R.color.unselectedTintColor));
        mPresenterImage.setColorFilter(ContextCompat.getColor(this, R.color.unselectedTintColor));
        mExhibitorImage.setColorFilter(ContextCompat.getColor(this, R.color.unselectedTintColor));

        menuText.setTextColor(ContextCompat.getColor(this, R.color.selectedTintColor));
        menuImage.setColorFilter(ContextCompat.getColor(this, R.color.selectedTintColor));
    }

    /**
     * Returns true only when there is an active network that reports connected. Otherwise it
     * returns false and shows a toast as a side effect, so callers need not warn again.
     */
    private boolean IsInternetAvailable() {
        boolean connected = false;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }


    /**
     * Runs the logout request off the UI thread. It returns "200" on success and null on a non-200
     * status or any exception.
     */
    private class logout extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new ProgressDialog(EventFragmentActivity.this);
            pdlg.setMessage("Please Wait..");
            pdlg.setCancelable(false);
            pdlg.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                JSONObject body_content = new JSONObject();
                // The request body is a JSON object whose type field is user.
                body_content.put("type", "user");
                String body = body_content.toString();
                String http_response = Consumer.make_request(conn, body,getApplicationContext());
                try {
                    // A response that is not valid JSON throws JSONException, which is caught
                    // below, and the task returns null.
                    JSONObject json = new JSONObject(http_response);
                    Log.e("Response", http_response);
                    if (json.getInt("status") == 200) {
                        // Stored preferences are cleared and the local database rebuilt here on
                        // the background thread, before the login screen opens in onPostExecute.
                        Consumer.clearSharedPrefs(getApplicationContext());
                        helper.forceRecreateDB();
                        return String.valueOf(json.getInt("status"));
                    } else {
                        final String message = json.getString("message");
                        // Toasts must be shown from the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EventFragmentActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String resp) {
            // Only a "200" result moves to LoginActivity and finishes this activity; the dialog is
            // dismissed in every case.
            if (resp != null)
                if (resp.equals("200")) {
                    Intent intent = new Intent(EventFragmentActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            pdlg.dismiss();
        }
    }


    /**
     * Syncs the app's event from the server. doInBackground returns "success", returns "" for a
     * non-200 status or a JSON error, and returns null for any other exception such as a network
     * failure. onPostExecute handles "" and null alike.
     */
    private class RSVPForEvent extends AsyncTask<String, String, String> {
        private Event event;
        @Override
        protected String doInBackground(String... params) {
            try {
                // Created here, on the background thread, so the field is ready for onPostExecute.
                helper = new LocalDatabaseHelper(EventFragmentActivity.this.getApplicationContext());
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                JSONObject body_content = new JSONObject();
                // Sends the timestamp stored by the last successful sync.
                body_content.put("last_update_datetime", Consumer.getLast_update_timestamp(getApplicationContext()));
                String body = body_content.toString();
                String http_response = Consumer.make_request(conn, body,getApplicationContext());
                try {
                    JSONObject json = new JSONObject(http_response);
                    Log.e("Response", http_response);
                    if (json.getInt("status") == 200) {
                        // This Gson only maps fields marked with @Expose, so unannotated model
                        // fields stay at their defaults.
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        JSONObject requiredObject = json.getJSONObject("event");
                        // The nested event object is parsed and saved first, and its code is
                        // stored as the app event code. The whole response is then parsed again as
                        // MultiEventItems to fill the related tables.
                        event = gson.fromJson(String.valueOf(requiredObject), Event.class);
                        helper.SaveEvent(event, 0);
                        Consumer.setApp_event_code(event.getCode(), getApplicationContext());
                        MultiEventItems multiEventItems = gson.fromJson(String.valueOf(json), MultiEventItems.class);

                        PopulateDBHelper.populate_db(multiEventItems, getApplicationContext());
                        // Stored last, only after the database is populated. If an earlier step
                        // throws, the next sync sends the old timestamp and the same changes are
                        // requested again.
                        Consumer.setLast_update_timestamp(json.getString("last_update_datetime"), getApplicationContext());
                        return "success";
                    } else
                        return "";


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only when JSONException was caught above.
                return "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            // Dismissed before setBottomBarActions, whose initBottombar calls dismiss on the same
            // dialog again.
            pdlg.dismiss();
            // Opened without an event (at start, after sign-in), the screen works on the app's
            // event that this sync brought, or that the last sync saved.
            if (getIntent().getStringExtra("event_code") == null)
                getIntent().putExtra("event_code", Consumer.getApp_event_code(getApplicationContext()));
            // Runs even when the sync failed, so the screen is built from whatever the database
            // already holds.
            setBottomBarActions();

            // The message depends on whether a network is connected now: connected means the
            // server step failed, otherwise the device is offline.
            if (resp == null || !resp.equals("success")) {
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService
                        (Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected())
                    Toast.makeText(EventFragmentActivity.this, "Unable to update at this time, showing saved information", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(EventFragmentActivity.this, "No internet connection, showing saved information", Toast.LENGTH_LONG).show();

            }

            // Uses the static code that setBottomBarActions just set. If no stored event matches,
            // or it has no image, the drawer image is hidden.
            event = helper.getEventByCode(belongsToEventcode);

            if (event != null && event.getImage() != null && !event.getImage().isEmpty() )
                Picasso.with(EventFragmentActivity.this).load(event.getImage()).into(drawerImage);
            else
                drawerImage.setVisibility(View.GONE);
        }

        /**
         * Runs on the UI thread before doInBackground, so the non-cancelable dialog blocks
         * interaction during the sync.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new ProgressDialog(EventFragmentActivity.this);
            pdlg.setMessage("Please Wait ..");
            pdlg.setCancelable(false);
            pdlg.show();
        }
    }

}
