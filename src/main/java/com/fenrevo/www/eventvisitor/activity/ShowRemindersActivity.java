/*
 * Lists the sessions that have reminders set and still lie in the future, earliest first. setData
 * reads all reminder sessions from the local database and sorts them by start time. It keeps only
 * those whose calendar time from Consumer is after now and hands that list to AdapterReminders.
 * Because the adapter shares sortedList, deleteRemider removes an entry from both the database and
 * the list and then notifies the adapter. The home icon and Back both leave by opening
 * EventFragmentActivity for the shared event code and finishing this screen.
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
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowRemindersActivity extends AppCompatActivity{
    LocalDatabaseHelper helper;
    private ListView sessionList;
    private List<Session> myList;
    private AdapterReminders adapter;
    private TextView no_reminders;
    /**
     * Holds only upcoming sessions and is the adapter's backing list. It is filled once, since
     * setData runs only from onCreate.
     */
    private List<Session> sortedList = new ArrayList<>();
    ImageView home;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_reminders);
        sessionList = (ListView)findViewById(R.id.event_session_list);
        no_reminders = (TextView)findViewById(R.id.no_reminders);
        setData();

    }

    private void setData() {
        helper = new LocalDatabaseHelper(getApplicationContext());
        myList = helper.getAllSessionsWithReminders();
        // Sorting before filtering keeps sortedList in ascending start order, because the filter
        // keeps the order it finds.
        Collections.sort(myList, new Comparator<Session>() {
            @Override
            public int compare(Session session1, Session session2) {
                return session1.getStart_datetime().compareTo(session2.getStart_datetime());
            }
        });
        for (int i=0;i<myList.size();i++){
            Calendar currentTime = Calendar.getInstance();
            Calendar time = Consumer.getCalendarObjectForSession(myList.get(i));
            // A session whose time equals now or is earlier is skipped, so only sessions strictly
            // later than now are copied.
            if(time.compareTo(currentTime)<=0){

            }else{
                sortedList.add(myList.get(i));
            }
        }
        // Second pass drops items that became past while the first pass ran; after remove(i) the
        // next item shifts into i and is checked next.
        for (int i=0;i<sortedList.size();i++){
            Calendar currentTime = Calendar.getInstance();
            Calendar time = Consumer.getCalendarObjectForSession(sortedList.get(i));
            if(currentTime.compareTo(time)<=0){

            }else{
                sortedList.remove(i--);
            }
        }
        // With no upcoming sessions no adapter is attached, so the list stays empty and only the
        // text shows.
        if(sortedList!=null && sortedList.size()>0){
            adapter = new AdapterReminders(ShowRemindersActivity.this, sortedList, "all");
            sessionList.setAdapter(adapter);

        }
        hideShowNoReminders();
        home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home_intent = new Intent(ShowRemindersActivity.this,EventFragmentActivity.class);
                // The event code is read from the static belongsToEventcode field of
                // EventFragmentActivity, not from this screen's intent.
                home_intent.putExtra("event_code", EventFragmentActivity.belongsToEventcode);
                startActivity(home_intent);
                finish();
            }
        });

    }

    private void hideShowNoReminders() {
        // Only the text is toggled; the list itself stays visible even when it is empty.
        if(sortedList.size()>0){
            no_reminders.setVisibility(View.GONE);
        }
        else{
            no_reminders.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Opens SessionDetailsActivity for one session, passing its code under the session_code extra.
     */
    public void startEventSessionDetailsActivity(String code) {
        Intent intent = new Intent(ShowRemindersActivity.this , SessionDetailsActivity.class);
        intent.putExtra("session_code",code);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back starts the event screen instead of popping, and finishes this one as home does.
        Intent intent = new Intent(this, EventFragmentActivity.class);
        intent.putExtra("event_code", EventFragmentActivity.belongsToEventcode);
        startActivity(intent);
        finish();
    }

    /**
     * The dialog is not cancelable, so it closes only through Yes or No. Yes deletes the reminder
     * in the database for each list entry whose code equals sessionId and drops that entry from
     * sortedList. It then refreshes the empty text and the adapter, so the row disappears without
     * a reload.
     */
    public void deleteRemider(final String sessionId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ShowRemindersActivity.this);
        // set title
        alertDialogBuilder.setTitle("Delete Reminder");
// set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to delete the reminder?")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        for (int i=0;i<sortedList.size();i++){
                            if(sessionId.equals(sortedList.get(i).getCode())){
                                helper.RemoveSessionReminder(sortedList.get(i));
                                sortedList.remove(i);
                                hideShowNoReminders();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
// show it
        alertDialog.show();
    }
}
