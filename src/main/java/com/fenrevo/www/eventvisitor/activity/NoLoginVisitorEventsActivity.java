/*
 * Lists events for a visitor who is not logged in, and lets them filter that list by typing in a
 * search box. At startup the activity checks connectivity and, if online, runs a background task
 * that posts the last update timestamp to the events endpoint, parses the returned "all_events"
 * array with Gson and refills the shared CurrentLists store. When the task finishes, the store's
 * events are copied into mylist and the adapter is refreshed. Searching later reads from
 * CurrentLists, not from the server. Tapping an event opens the details screen by its code.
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
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterDashboardEventList;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.fenrevo.www.eventvisitor.utils.CurrentLists;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class NoLoginVisitorEventsActivity extends AppCompatActivity {
    private RecyclerView mViewRecyclerView;
    /**
     * The adapter is bound to this list, so both the fetch and the search refill it in place with
     * clear and addAll/add instead of assigning a new list; a new list would not reach the
     * adapter.
     */
    private List<Event> mylist = new ArrayList<>();
    private List<Event> all_events;
    private AdapterDashboardEventList adapter;
    private boolean isAvailable;
    private ListView mEventListListView;
    private EditText mEdtSearchEvent;
    private ProgressDialog prgDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_login_events);

        mEventListListView=findViewById(R.id.event_list);
        mEdtSearchEvent = findViewById(R.id.search_event);

        adapter = new AdapterDashboardEventList(NoLoginVisitorEventsActivity.this, mylist);
        mEventListListView.setAdapter(adapter);

        ImageView logo = (ImageView) findViewById(R.id.home);
        // The logo goes through onBackPressed, so it follows the same tutorial and double-press
        // rules as the hardware back key.
        logo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        setSearchEventAction();
        // When offline, only the toast from IsInternetAvailable appears and no fetch runs, so the
        // list stays empty until a search reads whatever CurrentLists already holds.
        if (IsInternetAvailable()) {
            new getEventsForNonLoggedINUser().execute();
        }
    }

    private void setSearchEventAction() {
        mEdtSearchEvent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching ignores case and accepts a hit in the title, address, city or venue
                // name. For example "Park" becomes "park" and keeps an event whose city is
                // "Parkville". An empty box matches every event, because contains("") is always
                // true.
                String text = s.toString().toLowerCase();
                mylist.clear();
                for (int i = 0; i < CurrentLists.getAllEvents().size(); i++) {
                    if (CurrentLists.getAllEvents().get(i).getTitle().toLowerCase().contains(text)
                            || CurrentLists.getAllEvents().get(i).getAddress().toLowerCase().contains(text)
                            || CurrentLists.getAllEvents().get(i).getCity().toLowerCase().contains(text)
                            || CurrentLists.getAllEvents().get(i).getVenue_name().toLowerCase().contains(text)) {
                        mylist.add(CurrentLists.getAllEvents().get(i));
                    }
                }

                // Redraws the list after mylist has been refilled in place.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns true only when there is an active network that reports itself connected. It also
     * stores the result in isAvailable and shows a toast when offline.
     */
    private boolean IsInternetAvailable() {
        isAvailable = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        } else {
            Toast.makeText(NoLoginVisitorEventsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            isAvailable = false;
        }
        return isAvailable;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void buildAlertMessage(String msg) {
        AlertDialog.Builder fail_alert_builder = new AlertDialog.Builder(this);
        fail_alert_builder.setMessage(msg).setPositiveButton("OK", null);
        AlertDialog fail_alert_dialog = fail_alert_builder.create();
        fail_alert_dialog.show();
    }

    /**
     * True for the 2000 ms after a first back press. A second press in that window sends the user
     * to the home screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // When the intent extra says the screen was opened from TutorialActivity, back behaves
        // normally and returns to it.
        if (getIntent().getStringExtra("fromActivity") != null && getIntent().getStringExtra("fromActivity").equals("TutorialActivity")) {
            super.onBackPressed();
        } else {
            if (doubleBackToExitPressedOnce) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Clears the flag after 2000 ms, so two presses 3 seconds apart each count as a first
            // press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Only the event code is passed; the details screen must look the event up by that code.
     */
    public void openEvent(Event event) {
        if (event != null) {
            Intent intent = new Intent(this, NoLoginEventDetailsActivity.class);
            intent.putExtra("event_code", event.getCode());
            startActivity(intent);
        }
    }


    /**
     * Runs on the main thread in onPreExecute and onPostExecute and off it in doInBackground. The
     * result string signals the outcome: "" means the store was refilled and null means an
     * exception occurred.
     */
    private class getEventsForNonLoggedINUser extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Prepare a loading prgDialog
            prgDialog = new ProgressDialog(NoLoginVisitorEventsActivity.this);
            // Set prgDialog message
            prgDialog.setMessage("Syncing Events. Please wait...");
            prgDialog.setIndeterminate(false);
            prgDialog.setMax(100);
            prgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it on either outcome.
            prgDialog.setCancelable(false);
            // show dialog
            prgDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(MainActivity.URL + "api/get/all/events/");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                JSONObject json_obj = new JSONObject();
                // The request body is a JSON object holding only the stored last update timestamp.
                json_obj.put("last_update_datetime", Consumer.getLast_update_timestamp(getApplicationContext()));
                String json_res = Consumer.make_request(urlConnection, json_obj.toString(), getApplicationContext());
                JSONObject json = new JSONObject(json_res);
                Log.e("Response", json_res);
                // The shared store is emptied once the response array has parsed, and the events
                // are saved one at a time.
                List<Event> events = new ArrayList<>(Arrays.asList(new GsonBuilder().create().fromJson(json.getJSONArray("all_events").toString(), Event[].class)));
                CurrentLists.clearAllEvents();
                for (int i = 0; events.size() > i; i++) {
                    CurrentLists.SaveEvents(events.get(i));
                }
                return "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // With a null result, mylist is left untouched and an alert is shown instead.
            if (response == null) {
                prgDialog.dismiss();
                buildAlertMessage("Unable to Connect");
            } else {
                mylist.clear();
                mylist.addAll(CurrentLists.getAllEvents());
                adapter.notifyDataSetChanged();
                prgDialog.dismiss();
            }
        }
    }

}
