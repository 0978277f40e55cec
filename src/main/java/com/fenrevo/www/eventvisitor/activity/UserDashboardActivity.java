/*
 * Runs the dashboard screen. It lists the events stored in the local database ("my events") or the
 * events held in CurrentLists ("all events"), and a toolbar search field filters whichever list is
 * selected. onCreate binds the views and creates the database helper, loads mylist, and wires the
 * listeners; wiring ends by selecting the my-events tab, which draws the first list. It then
 * starts updateDB when a network is connected. updateDB refills CurrentLists, writes events into
 * the database, and on the main thread reloads, sorts and date-filters mylist. The clickedButton
 * field decides which list the tab buttons, the search watcher and the refresh draw.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterDashboardEventList;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.MultiEventItems;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.fenrevo.www.eventvisitor.utils.CurrentLists;
import com.fenrevo.www.eventvisitor.utils.PopulateDBHelper;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class UserDashboardActivity extends AppCompatActivity {
    /**
     * Events from LocalDatabaseHelper.getAllEvents(). After each refresh it is sorted by start
     * time and trimmed in place to events whose calendar plus 24 hours is still ahead.
     */
    List<Event> mylist;
    private LinearLayout nav_contact_us;
    private LinearLayout nav_generate_qr;
    LinearLayout nav_profile, nav_person, nav_reminders, nav_logout;
    private ImageButton mImageSearch, mToolbarSearch;
    private LinearLayout mLLMainToolBar;
    private RelativeLayout mLLSearchToolbar;
    private EditText mEdtSearchEvent;
    private FloatingActionButton fab_qr;
    private ImageButton mImgNotifyImageButton;
    private TextView mCurrentLocation, mNotificationCountTextView, mBtnMyevents, mBtnAllevents;
    private ActionBarDrawerToggle toggle;
    private ProgressDialog prgDialog;
    /**
     * doubleBackToExitPressedOnce is true only during the two seconds after a back press that
     * reaches the exit branch of onBackPressed.
     */
    boolean showDialogs = false, doubleBackToExitPressedOnce = false;
    List<Event> all_events;
    LinearLayout noEventsLayout, noEventsFoundSearch,noEventsJoined;
    LocalDatabaseHelper helper;
    ListView eventList;
    DrawerLayout drawer;
    AdapterDashboardEventList adapter;
    /**
     * Holds either "myEvents" or "allEvents". The search watcher, the post-refresh redraw and the
     * empty-state choice all read it. It starts as "myEvents", so it is never null before a tab is
     * clicked.
     */
    private String clickedButton = "myEvents";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        initViews();
        initToolbarViews();
        // Must be loaded before setClicks, whose final performClick passes mylist to
        // setNoEventsLayoutORList; a null list would throw there.
        mylist = helper.getAllEvents();
        setClicks();
        setSearchEventAction();
        // Runs last so the refresh's onPostExecute finds every view and the helper already bound.
        getDataFromServer();
    }

    public void getDataFromServer()
    {
        // When no network is connected, IsInternetAvailable shows its own toast and the screen
        // keeps the locally loaded list.
        if (IsInternetAvailable())
            new updateDB().execute(MainActivity.URL + "api/get/updates/");
    }

    /**
     * Reads fields bound by both initViews and initToolbarViews, so it must be called after them.
     */
    private void setClicks() {

        //Click Listeners of the search toolbar
        mImageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search bar opens only when a network is connected, even though filtering
                // itself runs on lists already in memory.
                if (IsInternetAvailable()) {
                    showHideSearchToolbar(mLLMainToolBar, mLLSearchToolbar);
                }
            }
        });
        mToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (IsInternetAvailable()) {
                    // Closing the bar with this button also requires connectivity. The back button
                    // closes it without that check.
                    showHideSearchToolbar(mLLSearchToolbar, mLLMainToolBar);
                }
            }
        });

        mImgNotifyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(UserDashboardActivity.this, NotificationActivity.class));
            }
        });
        mNotificationCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count badge forwards its tap to the bell button, so both open the
                // notification screen.
                mImgNotifyImageButton.performClick();
            }
        });

        nav_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(UserDashboardActivity.this, ProfileActivity.class));
            }
        });

        nav_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry only closes the drawer and starts nothing.
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        nav_reminders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(UserDashboardActivity.this, ShowRemindersActivity.class));
            }
        });
        nav_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(UserDashboardActivity.this, ContactUsActivity.class));
            }
        });
        nav_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START);
                // The drawer closes first either way. The logout request is sent only when a
                // network is connected.
                if (IsInternetAvailable()) {
                    new logout().execute(MainActivity.URL + "api/logout/");
                }
            }
        });

        nav_generate_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(UserDashboardActivity.this, QrGeneratorActivity.class));
            }
        });

        // showDialogs stays false unless the launching intent carries a true "showDialog" extra.
        if (getIntent().getBooleanExtra("showDialog", false))
            showDialogs = true;

        fab_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when Consumer reports camera permission. Otherwise a
                // toast asks for it, and a grant for request code 222 is handled in
                // onRequestPermissionsResult.
                if (Consumer.checkPermissionCamera(UserDashboardActivity.this)) {
                    Intent intent = new Intent(UserDashboardActivity.this, QrActivity.class);
                    startActivity(intent);
                } else
                    Toast.makeText(UserDashboardActivity.this, "Please give permission to use camera", Toast.LENGTH_SHORT).show();
            }
        });

        mCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserDashboardActivity.this, SelectLocationActivity.class);
                startActivity(intent);
            }
        });

        mBtnMyevents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickedButton is set before rendering because setNoEventsLayoutORList reads it
                // to pick the empty-state view.
                clickedButton = "myEvents";
                mBtnAllevents.setBackgroundResource(R.drawable.dashboard_event_unselected_button_right_curved);
                mBtnMyevents.setBackgroundResource(R.drawable.dashboard_event_selected_button_left_curved);

                mBtnMyevents.setTextColor(ContextCompat.getColor(UserDashboardActivity.this, R.color.white));
                mBtnAllevents.setTextColor(ContextCompat.getColor(UserDashboardActivity.this, R.color.app_base_color));

                // Renders mylist, then closes the search bar. Closing clears the search text,
                // which fires afterTextChanged with empty text and renders mylist a second time.
                setNoEventsLayoutORList(mylist);
                showHideSearchToolbar(mLLSearchToolbar, mLLMainToolBar);
            }
        });

        mBtnAllevents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedButton = "allEvents";
                mBtnAllevents.setBackgroundResource(R.drawable.dashboard_event_selected_button_right_curved);
                mBtnMyevents.setBackgroundResource(R.drawable.dashboard_event_unselected_button_left_curved);
                mBtnAllevents.setTextColor(ContextCompat.getColor(UserDashboardActivity.this, R.color.white));
                mBtnMyevents.setTextColor(ContextCompat.getColor(UserDashboardActivity.this, R.color.app_base_color));
                // CurrentLists is refilled only by updateDB, so before a refresh finishes this
                // list may be empty.
                setNoEventsLayoutORList(CurrentLists.getAllEvents());
                showHideSearchToolbar(mLLSearchToolbar, mLLMainToolBar);
            }
        });

        // Draws the initial list. As a side effect it also hides the search bar, hides the
        // keyboard and enables the drawer indicator.
        mBtnMyevents.performClick();
    }

    /**
     * Looks up the toolbar's child views and connects the navigation drawer to the toolbar. The
     * drawer and toggle must exist before showHideSearchToolbar or onBackPressed use them.
     */
    private void initToolbarViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mImgNotifyImageButton = (ImageButton) toolbar.findViewById(R.id.imgNotify);
        mNotificationCountTextView = (TextView) toolbar.findViewById(R.id.tv_notification_count);
        mCurrentLocation = (TextView) toolbar.findViewById(R.id.location);
        ImageView iv_home = (ImageView) toolbar.findViewById(R.id.iv_home);
        mEdtSearchEvent = (EditText) toolbar.findViewById(R.id.searchEvents);
        // The home icon is hidden on this screen because the drawer toggle occupies that place.
        iv_home.setVisibility(View.GONE);
        TextView mTxtToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mImageSearch = (ImageButton) toolbar.findViewById(R.id.toolbarImageRight);
        mToolbarSearch = (ImageButton) toolbar.findViewById(R.id.toolbarSearch);
        mLLMainToolBar = (LinearLayout) toolbar.findViewById(R.id.mainToolbarLayout);
        mLLSearchToolbar = (RelativeLayout) toolbar.findViewById(R.id.dashBoardSearchLayout);

        mTxtToolbarTitle.setText(R.string.dashboard);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();

        //Login Sidebar Menu

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Sidebar entries are looked up inside the NavigationView rather than the activity layout.
        nav_person = (LinearLayout) navigationView.findViewById(R.id.nav_person);
        nav_reminders = (LinearLayout) navigationView.findViewById(R.id.nav_reminders);

        //Login Sidebar Menu Ends

         nav_logout = (LinearLayout) navigationView.findViewById(R.id.nav_logout);
        nav_profile = (LinearLayout) navigationView.findViewById(R.id.nav_profile);
        nav_contact_us = (LinearLayout) navigationView.findViewById(R.id.nav_contact_us);
        nav_generate_qr = (LinearLayout) navigationView.findViewById(R.id.nav_generate_qr);

    }

    /**
     * Binds the list, the empty-state layouts, the tab buttons and the scan button, and creates
     * the database helper.
     */
    private void initViews() {

        noEventsLayout = (LinearLayout) findViewById(R.id.noEventsLayout);
        noEventsFoundSearch = (LinearLayout) findViewById(R.id.no_events_found);
        noEventsJoined = (LinearLayout) findViewById(R.id.noEventsJoined);
        eventList = (ListView) findViewById(R.id.event_list);
        fab_qr = (FloatingActionButton) findViewById(R.id.fab_qr);
        mBtnAllevents = (TextView) findViewById(R.id.all_events);
        mBtnMyevents = (TextView) findViewById(R.id.my_events);

        // openEvent and sortEventsAndAddEventsAfterTodayInList use this helper; updateDB replaces
        // it with a new instance from its background thread.
        helper = new LocalDatabaseHelper(getApplicationContext());
    }

    /**
     * Filters on each edit. Only afterTextChanged does work, and it always starts from the
     * complete list, so deleting characters widens the result again.
     */
    private void setSearchEventAction() {

        mEdtSearchEvent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The query and every compared field are lowercased, so matching ignores case. For
                // example, typing "hall" matches a venue named "Main Hall".
                String str = editable.toString().toLowerCase();
                if (null != clickedButton && clickedButton.equals("myEvents")) {
                    List<Event> searchEventList = new ArrayList<>();

                    // Empty text shows the full my-events list; this path also runs when
                    // showHideSearchToolbar clears the field.
                    if (editable.length() < 1) {
                        setNoEventsLayoutORList(mylist);
                    } else {
                        for (int i = 0; i < mylist.size(); i++) {
                            // An event is kept if its title, address, city or venue name contains
                            // the query. Because || stops at the first hit, each event is added at
                            // most once.
                            if (mylist.get(i).getTitle().toLowerCase().contains(str)
                                    || mylist.get(i).getAddress().toLowerCase().contains(str)
                                    || mylist.get(i).getCity().toLowerCase().contains(str)
                                    || mylist.get(i).getVenue_name().toLowerCase().contains(str))
                                searchEventList.add(mylist.get(i));

                        }
                        setNoEventsLayoutORList(searchEventList);
                    }

                } else {
                    List<Event> searchEventList = new ArrayList<>();

                    if (editable.length() < 1) {
                        setNoEventsLayoutORList(CurrentLists.getAllEvents());
                    } else {
                        // CurrentLists.getAllEvents() is read on every access, so the filter runs
                        // over whatever the holder contains at that moment.
                        for (int i = 0; i < CurrentLists.getAllEvents().size(); i++) {
                            if (CurrentLists.getAllEvents().get(i).getTitle().toLowerCase().contains(str)
                                    || CurrentLists.getAllEvents().get(i).getAddress().toLowerCase().contains(str)
                                    || CurrentLists.getAllEvents().get(i).getCity().toLowerCase().contains(str)
                                    || CurrentLists.getAllEvents().get(i).getVenue_name().toLowerCase().contains(str))
                                searchEventList.add(CurrentLists.getAllEvents().get(i));

                        }
                        setNoEventsLayoutORList(searchEventList);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports connected. On false it shows the
     * toast itself, so callers only need to skip their work.
     */
    private boolean IsInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (!isConnected)
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        return isConnected;
    }


    /**
     * Request code matched in onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_CAMERA = 222;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 222 is handled; results for any other request code are ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // On a grant the scanner opens at once, just as a tap on the scan button does
                    // when permission already exists.
                    Intent intent = new Intent(UserDashboardActivity.this, QrActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(UserDashboardActivity.this, "Please give permission from settings", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Refreshes events from the server in the background. doInBackground returns "" on success and
     * null on any exception, and onPostExecute branches on that value.
     */
    private class updateDB extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prgDialog = new ProgressDialog(UserDashboardActivity.this);
            // The blocking dialog appears only when there are no local events, so a user with a
            // cached list is not held up. The dialog object is created every time, so the dismiss
            // in onPostExecute always has a target.
            if (mylist.size()<=0) {
                prgDialog.setMessage(getResources().getString(R.string.updating_progress_dialog_message));
                prgDialog.setIndeterminate(false);
                prgDialog.setMax(100);
                prgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                prgDialog.setCancelable(false);
                prgDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A fresh helper is created on the background thread and replaces the field the
                // activity also uses.
                helper= new LocalDatabaseHelper(getApplicationContext());
                HttpURLConnection urlConn = (HttpURLConnection) new URL((strings[0])).openConnection();
                JSONObject req = new JSONObject();
                // The request body is a JSON object with the single key last_update_datetime,
                // whose value comes from Consumer.
                req.put("last_update_datetime", Consumer.getLast_update_timestamp(getApplicationContext()));
                String res = Consumer.make_request(urlConn, req.toString(), getApplicationContext());
                JSONObject resObj = new JSONObject(res);
                Log.e("Response", res);
                all_events = new ArrayList<>();
                // CurrentLists is cleared before parsing. If the response lacks "all_events" or
                // fails to parse, the exception leaves the all-events list empty.
                CurrentLists.clearAllEvents();
                // Gson turns the JSON array into an Event[], which is copied into a mutable list.
                List<Event> list= new ArrayList<>(Arrays.asList(new GsonBuilder().create().fromJson(resObj.getJSONArray("all_events").toString(), Event[].class)));
                for (int i = 0; list.size() > i; i++) {
                    Event event = list.get(i);
                    CurrentLists.SaveEvents(event);
                }
                // On status 200, entries under "events" are saved with a second argument of 0. The
                // whole response is then parsed into MultiEventItems using only @Expose fields and
                // passed to PopulateDBHelper.
                if (resObj.getInt("status") == 200) {
                    List<Event> events= new ArrayList<>(Arrays.asList(new GsonBuilder().create().fromJson(resObj.getJSONArray("events").toString(), Event[].class)));
                    for (int i = 0; events.size() > i; i++) {
                        Event event = events.get(i);
                        // Null array entries are skipped so SaveEvent never receives null.
                        if (event != null) {
                            helper.SaveEvent(event, 0);
                        }
                    }

                    PopulateDBHelper.populate_db(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().
                            fromJson(String.valueOf(resObj), MultiEventItems.class), UserDashboardActivity.this.getApplicationContext());
                }
                // Checked independently of 200. Entries under "removed_events" are saved with a
                // second argument of 1. Any other status skips both blocks but still returns "",
                // which counts as success.
                if (resObj.getInt("status") == 410) {
                    List<Event> events= new ArrayList<>(Arrays.asList(new GsonBuilder().create().fromJson(resObj.getJSONArray("removed_events").toString(), Event[].class)));
                    for (int i = 0; events.size() > i; i++) {
                        Event event = events.get(i);
                        if (event != null) {
                            helper.SaveEvent(event, 1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure (connection, missing key, bad JSON) ends here as null, which
                // onPostExecute turns into the "Unable to Connect" alert.
                return null;
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed on both paths; only success redraws the list from the
            // database.
            if (s == null) {
                prgDialog.dismiss();
                buildAlertMessage("Unable to Connect");
            } else {

                prgDialog.dismiss();
                sortEventsAndAddEventsAfterTodayInList();
            }
        }
    }

    /**
     * Reloads mylist from the database, sorts it by the natural order of the start datetime
     * values, drops past events, and redraws the selected tab. Both onResume and a successful
     * refresh call it.
     */
    private void sortEventsAndAddEventsAfterTodayInList() {
        mylist = helper.getAllEvents();
        Collections.sort(mylist, new Comparator<Event>() {
            @Override
            public int compare(Event o1, Event o2) {
                return o1.getStart_datetime().compareTo(o2.getStart_datetime());
            }
        });

        // Keep only events whose date plus 24 hours is still in the future
        ArrayList<Integer> arrayList = new ArrayList<>();
        ArrayList<Event> arrayListAfterToday = new ArrayList<>();
        for (int i = 0; i < mylist.size(); i++) {
            // The current time is taken fresh for each event.
            Calendar today = Calendar.getInstance();
            Calendar eventEndCalender = Consumer.getCalendarObjectForEvent(mylist.get(i));
            if (null!=eventEndCalender)
            eventEndCalender.add(Calendar.HOUR, 24);
            // Example: an event calendar of 10:00 yesterday becomes 10:00 today after adding 24
            // hours. At 09:00 today it is kept; at 11:00 it is dropped.
            if (null!=eventEndCalender && today.compareTo(eventEndCalender) < 0) {
                arrayList.add(i);
            }
        }

        // The second pass copies the kept indexes in sorted order.
        for (int i = 0; i < mylist.size(); i++) {
            if (arrayList.contains(i)) {
                arrayListAfterToday.add(mylist.get(i));
            }
        }
        // The same list object is refilled in place instead of being reassigned.
        mylist.clear();
        mylist.addAll(arrayListAfterToday);
        // The all-events tab shows CurrentLists as it stands; only mylist is sorted and
        // date-filtered.
        if (clickedButton.equals("myEvents"))
        setNoEventsLayoutORList(mylist);
        else
        setNoEventsLayoutORList(CurrentLists.getAllEvents());

    }

    /**
     * Shows logout only when Consumer holds a token longer than 10 characters; a null or shorter
     * token hides it. Redrawing here also reloads the list whenever the screen returns, including
     * right after onCreate and before the refresh ends.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Consumer.getToken(getApplicationContext()) != null && Consumer.getToken(getApplicationContext()).length() > 10) {
            nav_logout.setVisibility(View.VISIBLE);
        } else {
            nav_logout.setVisibility(View.GONE);
        }
        sortEventsAndAddEventsAfterTodayInList();
    }

    /**
     * Sends a logout request. A 200 status clears the stored preferences and returns "200"; any
     * other outcome returns null.
     */
    private class logout extends AsyncTask<String, String, String> {

        ProgressDialog pdlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new ProgressDialog(UserDashboardActivity.this);
            pdlg.setMessage("Please Wait..");
            pdlg.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                HttpURLConnection urlConn = (HttpURLConnection) new URL((strings[0])).openConnection();
                JSONObject req = new JSONObject();
                req.put("type", "user");
                String res = Consumer.make_request(urlConn, req.toString(), getApplicationContext());
                JSONObject resObj = new JSONObject(res);
                Log.e("Response", res);
                if (resObj.getInt("status") == 200) {
                    // Preferences are cleared on the background thread before the result goes back
                    // to the main thread.
                    Consumer.clearSharedPrefs(getApplicationContext());
                    return String.valueOf(resObj.getInt("status"));
                } else {
                    // The server's message is shown only on a non-200 status. A missing "message"
                    // key throws and falls to the catch below.
                    final String message = resObj.getString("message");
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UserDashboardActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Only a "200" result opens the tutorial slides. The dialog is dismissed either way.
            if (s != null && s.equals("200")) {
                Intent intent = new Intent(UserDashboardActivity.this, TutorialSlideActivity.class);
                startActivity(intent);
            }
            pdlg.dismiss();

        }
    }

    /**
     * Shows a dialog with one OK button; its null listener means the button only dismisses the
     * dialog.
     */
    public void buildAlertMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Back presses are handled in priority order: an open drawer closes first, then an open search
     * bar, then exit handling.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mLLSearchToolbar.isShown()) {
            showHideSearchToolbar(mLLSearchToolbar, mLLMainToolBar);
        } else {
            // When opened with fromActivity "TutorialActivity", back keeps the default behaviour
            // and skips the double-press check.
            if (null != getIntent().getStringExtra("fromActivity") && getIntent().getStringExtra("fromActivity").equals("TutorialActivity")) {
                super.onBackPressed();
                return;
            }
            // A second press within two seconds sends the user to the home screen with a HOME
            // intent; the activity itself is not finished.
            if (doubleBackToExitPressedOnce) {
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
            }
            // These lines run on every press that reaches here, so each press arms the flag again
            // and shows the toast.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler uses the main thread's looper and clears the flag after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Hides the first view, shows the second, clears the search text and sets the keyboard and
     * drawer icon to match. Clearing the text fires the search watcher, which redraws the full
     * list for the selected tab.
     */
    public void showHideSearchToolbar(View viewHideToolbar, View viewShowToolbar) {
        // Opening the search bar focuses the field and shows the keyboard; any other call hides
        // the keyboard.
        if (viewShowToolbar.equals(mLLSearchToolbar)) {
            mEdtSearchEvent.requestFocus();
            showSoftKeyboard();
        } else {
            hideSoftKeyboard();
        }
        viewHideToolbar.setVisibility(View.GONE);
        viewShowToolbar.setVisibility(View.VISIBLE);
        mEdtSearchEvent.setText("");
        // The drawer indicator is turned off while the main toolbar is hidden and back on when it
        // returns.
        if (viewHideToolbar.equals(mLLMainToolBar)) {
            toggle.setDrawerIndicatorEnabled(false);
        } else {
            toggle.setDrawerIndicatorEnabled(true);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so it works whichever view holds focus.
        inputMethodManager.hideSoftInputFromWindow(mEdtSearchEvent.getWindowToken(), 0);
    }

    public void showSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mEdtSearchEvent, 0);
    }

    /**
     * Draws the given list, or one of two empty states. A new adapter is built on every call.
     */
    void setNoEventsLayoutORList(List<Event> events) {
        if (events.size() > 0) {
            adapter = new AdapterDashboardEventList(UserDashboardActivity.this, events);
            eventList.setAdapter(adapter);
            eventList.setVisibility(View.VISIBLE);
            noEventsLayout.setVisibility(View.GONE);
        } else {
            eventList.setVisibility(View.GONE);
            noEventsLayout.setVisibility(View.VISIBLE);
            // Example: on the my-events tab with an empty search and an empty list, "no events
            // joined" shows. Any search text, or the all-events tab, shows "no events found"
            // instead.
            if (mEdtSearchEvent.getText().toString().trim().length() > 0 || clickedButton.equals("allEvents")) {
                noEventsJoined.setVisibility(View.GONE);
                noEventsFoundSearch.setVisibility(View.VISIBLE);
            } else {
                noEventsJoined.setVisibility(View.VISIBLE);
                noEventsFoundSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the event by code for the current user's code. It opens the full event screen only
     * if a stored copy exists with isTemp 0; otherwise it opens the no-login details screen with
     * the passed event's code.
     */
    public void openEvent(Event event) {
        Event db_event = helper.getEventByCodeForSameUser(event.getCode(), Consumer.getCode(this));
        if (db_event != null && db_event.getIsTemp() == 0) {
            Intent intent = new Intent(UserDashboardActivity.this, EventFragmentActivity.class);
            intent.putExtra("event_code", db_event.getCode());
            startActivity(intent);
        } else {
            Intent intent = new Intent(UserDashboardActivity.this, NoLoginEventDetailsActivity.class);
            intent.putExtra("event_code", event.getCode());
            startActivity(intent);
        }
    }
}
