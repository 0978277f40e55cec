/*
 * Runs an event search as the user types: every text change starts a SearchForEvents task that
 * posts the current text as search_string, refills the shared events list from the reply, and then
 * tells the adapter on the UI thread to redraw. The events list is read by the adapter and written
 * by the task, and a click only records the chosen item in the event field. A failed request shows
 * an Unable to Connect dialog.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AutoCompleteSearchAdapter;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends Activity  {

    private EditText actv;
    AutoCompleteSearchAdapter adapter;
    Event event;
    List<Event> events = new ArrayList<>();
    private ListView mListViewEventsListView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mListViewEventsListView = (ListView) findViewById(R.id.listViewEvents);
        actv = (EditText) findViewById(R.id.autoCompleteTextView1);

        // The adapter receives events, the same list the task clears and refills before
        // notifyDataSetChanged is called.
        adapter = new AutoCompleteSearchAdapter(this, events);

        actv.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires on every edit, including deletions down to an empty string, each starting
                // its own task.
                new SearchForEvents().execute(MainActivity.URL + "event/" + "search_events/",
                        actv.getText().toString());
            }

        });

        mListViewEventsListView.setAdapter(adapter);
        // A location picked in SelectLocationActivity is searched for at once.
        if (getIntent().getStringExtra("searchText") != null) {
            actv.setText(getIntent().getStringExtra("searchText"));
        }

        mListViewEventsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // position is used directly as an index into events.
                event = events.get(position);
                // Opened as the dashboard's list opens it: the event screen for a joined event, else its preview.
                Event joined = new LocalDatabaseHelper(SearchActivity.this).getEventByCodeForSameUser(event.getCode(), Consumer.getCode(SearchActivity.this));
                Intent intent = new Intent(SearchActivity.this, joined != null && joined.getIsTemp() == 0
                        ? EventFragmentActivity.class : NoLoginEventDetailsActivity.class);
                intent.putExtra("event_code", event.getCode());
                startActivity(intent);

            }
        });
    }

    public void buildAlertMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*****************
     * AsyncTask Class
     *****************/
    private class SearchForEvents extends AsyncTask<String, String, String> {

        /** The reply's events, handed to the adapter's list on the main thread; null unless 200. */
        private List<Event> found;

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                JSONObject root = new JSONObject();
                root.put("search_string", params[1]);

                String jsonRequest = root.toString();

                String response = Consumer.make_request(connection, jsonRequest, getApplicationContext());
                JSONObject innerObject = new JSONObject(response);
                // Logged only once the reply has parsed as JSON, since a parse failure throws
                // first.
                Log.e("Response", response);
                int status = innerObject.getInt("status");
                if (status == 200) {

                    JSONArray localEventsJSONArray = innerObject.getJSONArray("events");
                    // The list is replaced only on status 200; any other status keeps earlier
                    // results yet still returns an empty string, so the adapter is refreshed
                    // unchanged.
                    found = new ArrayList<>();
                    for (int i = 0; i < localEventsJSONArray.length(); i++) {


                        // Gson built this way reads only Event fields marked with @Expose.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithoutExposeAnnotation()
                                .create();
                        JSONObject eventObject = localEventsJSONArray.getJSONObject(i);
                        Event parsedEvent = gson.fromJson(String.valueOf(eventObject), Event.class);
                        found.add(parsedEvent);
                    }
                }
                // An empty string, not null, marks success for onPostExecute.
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // null means doInBackground caught an exception.
            if (response == null) {
                Log.d("Debugging!", "Unable to Connect");
                buildAlertMessage("Unable to Connect");
                return;
            }
            if (found != null) {
                events.clear();
                events.addAll(found);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
