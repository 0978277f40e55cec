/*
 * Lists the upcoming sessions that have reminders set within the event named by the activity's
 * "event_code" extra, soonest first, with the event image above them. setData rebuilds sortedList
 * from the database each time the view is created. deleteRemider removes a session from both the
 * database and sortedList, then notifies the adapter that was built over that list. After setData
 * and after each deletion, the empty-state text is shown or hidden to match the size of
 * sortedList.
 */
package com.fenrevo.www.eventvisitor.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.SessionDetailsActivity;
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

public class SelectedSessionsFragment extends Fragment{
    private ListView sessionList;
    LocalDatabaseHelper helper;
    private Event event;
    /**
     * sortedList is created once with the fragment and reused; myList is replaced by each setData
     * call.
     */
    private List<Session> myList, sortedList = new ArrayList<Session>() ;
    private TextView no_reminders;
    private AdapterReminders adapter;
    ImageView image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_selected_sessions_for_event, null);
        sessionList = (ListView)view.findViewById(R.id.event_session_list);
        no_reminders = (TextView) view.findViewById(R.id.no_reminders);
        image = (ImageView) view.findViewById(R.id.image);
        setData();
        return view;
    }

    private void setData() {
        helper = new LocalDatabaseHelper(getActivity());
        String eventCode =getActivity().getIntent().getStringExtra("event_code");
        event = helper.getEventByCode(eventCode);
        myList = helper.getAllSessionsWithRemindersForParticularEvent(eventCode);

        // Only an image string longer than ten characters is loaded; Picasso shows event_default
        // if the load fails.
        if(event!=null && event.getImage()!=null && event.getImage().length()>10){
           Picasso.with(getActivity()).load(event.getImage()).error(R.drawable.event_default).into(image);


        }


        // Sorts in ascending order of start_datetime, using its natural compareTo.
        Collections.sort(myList, new Comparator<Session>() {
            public int compare(Session o1, Session o2) {
                return o1.getStart_datetime().compareTo(o2.getStart_datetime());
            }
        });

        // remove past sessions from the list, refilled from nothing each time the view is made
        sortedList.clear();
        for (int i=0; i<myList.size(); i++){
            Calendar today = Calendar.getInstance();
            Calendar reminderDate = Consumer.getCalendarObjectForSession(myList.get(i));

            // Only sessions whose computed calendar time is strictly after now are kept.
            if(reminderDate.compareTo(today) >0){
                sortedList.add(myList.get(i));
            }
        }
        // drop sessions that have started in the meantime
        for (int j=0; j<sortedList.size(); j++){
            Calendar toCompareDate = Calendar.getInstance();
            Calendar remiderDate = Consumer.getCalendarObjectForSession(sortedList.get(j));

            if(toCompareDate.compareTo(remiderDate) >0){
                // j-- keeps the index on the element that shifted into the removed slot, so that
                // element is not skipped.
                sortedList.remove(j--);
            }
        }

        // No adapter is set for an empty result; the empty-state text is shown instead.
        if(sortedList!=null&&sortedList.size()>0){
            adapter = new AdapterReminders(getActivity(),sortedList,"event");
            sessionList.setAdapter(adapter);
        }
        hideShowNoReminders();

    }

    private void hideShowNoReminders() {

        if(sortedList.size()>0){
            no_reminders.setVisibility(View.GONE);
        }else {
            no_reminders.setVisibility(View.VISIBLE);
        }
    }
    public void startEventSessionDetailsActivity(String session_code){

        Intent intent = new Intent(getActivity(), SessionDetailsActivity.class);
        intent.putExtra("session_code", session_code);
        startActivity(intent);
    }

    /**
     * Nothing is removed until the user confirms, and setCancelable(false) stops the dialog being
     * closed by the back button or by tapping outside it.
     */
    public void deleteRemider(final String sessionId){
            AlertDialog.Builder adb=new AlertDialog.Builder(getActivity());
            adb.setTitle("Delete Reminder");
            adb.setMessage("Are you sure you want to delete the reminder?");
            adb.setCancelable(false);

            adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Matches by session code. Each match is removed from the database and from
                    // sortedList, after which the empty-state text and the list view are
                    // refreshed.
                    for (int i= 0; i<sortedList.size();i++){
                        if(sessionId.equals(sortedList.get(i).getCode())){
                            helper.RemoveSessionReminder(sortedList.get(i));
                            sortedList.remove(i);
                            hideShowNoReminders();
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alert=adb.create();
            alert.show();
        }
}
