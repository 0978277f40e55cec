/*
 * Shows the upcoming sessions that have reminders for one event, named by the event_code extra,
 * with the event's image above them. setData reads the event and its reminder sessions from
 * LocalDatabaseHelper, sorts them by start time, copies only sessions still in the future into
 * sortedList, and binds that list to AdapterReminders. deleteRemider then removes entries from
 * sortedList and the database and refreshes the adapter and the empty message, while
 * startEventSessionDetailsActivity opens a session by code. helper is created in setData, so both
 * public methods rely on onCreate having run.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterReminders;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The SelectedSessionsForEventActivity class handles reminders for particular event.
 */
public class SelectedSessionsForEventActivity extends AppCompatActivity {
    private ListView sessionList;
    private Event event;
    private AdapterReminders adapter;
    private List<Session> myList;
    private TextView no_reminders;
    /**
     * Backs the adapter; filled once in setData and shrunk by deleteRemider.
     */
    private List<Session> sortedList = new ArrayList<>();
    ImageView image;

    /**
     * DB Object
     */
    LocalDatabaseHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_sessions_for_event);
        sessionList = (ListView) findViewById(R.id.event_session_list);
        no_reminders = (TextView) findViewById(R.id.no_reminders);
        image = (ImageView) findViewById(R.id.image);

        setData();
    }

    /**
     * Populates the reminder list view.
     */
    private void setData() {

        // Init Database Helper
        helper = new LocalDatabaseHelper(getApplicationContext());
        String event_code = getIntent().getStringExtra("event_code");
        // Fetch the event info
        event = helper.getEventByCode(event_code);

        myList = helper.getAllSessionsWithRemindersForParticularEvent(event_code);

        // The image loads only when the event exists and its image string is longer than 10
        // characters; otherwise the view keeps its layout default, and a failed load shows
        // event_default.
        if(event!=null && event.getImage()!=null && event.getImage().length()>10)
        {
            Picasso.with(getApplicationContext())
                    .load(event.getImage())
                    .error(R.drawable.event_default)
                    .into(image);
        }

        Collections.sort(myList, new Comparator<Session>() {
            @Override
            public int compare(Session s1, Session s2) {

                // Ascending by start datetime, so sortedList keeps this order through the filter
                // below.
                return s1.getStart_datetime().compareTo(s2.getStart_datetime());
            }
        });



        // To ensure that the reminders of elapsed events aren't displayed.
        for (int i = 0; i < myList.size(); i++) {
            Calendar currentCal = Calendar.getInstance();
            // Only sessions whose computed calendar is strictly after now are kept, so one exactly
            // at now is dropped.
            if(Consumer.getCalendarObjectForSession(myList.get(i)).compareTo(currentCal) > 0)
            {
                sortedList.add(myList.get(i));
            }
        }
        for (int i = 0; i < sortedList.size(); i++) {

            Calendar currentCal = Calendar.getInstance();
            // Rechecks each kept session against a fresh now and removes any that elapsed since
            // the first pass.
            if(currentCal.compareTo(Consumer.getCalendarObjectForSession(sortedList.get(i)))>0) {
                sortedList.remove(i);
                // Stay on this index, the next item moved into it
                i--;
            }

        }

        // The adapter is created only for a non-empty list and stays null otherwise; deleteRemider
        // touches it only after finding a match, which needs a non-empty list.
        if (sortedList != null && sortedList.size() > 0) {
            // Set Adapter
            adapter = new AdapterReminders(this,sortedList, "event");

            // Event list View
            sessionList.setAdapter(adapter);
        }
        hideShowNoReminders();
    }

    /**
     * hide the default info message if list is not empty
     */
    private void hideShowNoReminders() {
        // hide the default info message
        if (sortedList.size() > 0) {
            no_reminders.setVisibility(View.GONE);
        } else {
            no_reminders.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the details of the selected session.
     * @param sessionCode the session code of the selected session item
     */
    public void startEventSessionDetailsActivity(String sessionCode) {
        Intent intent = new Intent(this, SessionDetailsActivity.class);
        intent.putExtra("session_code", sessionCode);
        startActivity(intent);
    }

    /**
     * Deletes the reminder for the selected session
     * @param sessionId the code of the session
     */
    public void deleteRemider(final String sessionId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Delete Reminder");

        // setCancelable(false) means the dialog closes only through Yes or No.
        builder.setMessage("Are you sure you want to delete the reminder?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                for (int i = 0; i < sortedList.size(); i++)
                                {
                                    if(sessionId.equals(sortedList.get(i).getCode()))
                                    {
                                        // A session whose code equals sessionId is removed from
                                        // the database first, then from sortedList, and the empty
                                        // message and list are refreshed after each removal.
                                        helper.RemoveSessionReminder(sortedList.get(i));
                                        sortedList.remove(i);
                                        hideShowNoReminders();
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
