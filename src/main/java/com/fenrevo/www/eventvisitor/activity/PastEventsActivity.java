/*
 * Shows the events from the local database whose start time has already passed, sorted oldest
 * first. onCreate loads every stored event, sorts the list by start_datetime, keeps only those
 * whose calendar value from Consumer is before the current time, and binds the result to a
 * ListView. An empty-state layout replaces the list when nothing qualifies. Tapping an event looks
 * it up again by code and opens it unless it is flagged temporary.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterDashboardEventList;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PastEventsActivity extends AppCompatActivity {
    List<Event> myList;
    ListView eventList;
    AdapterDashboardEventList adapter;
    LinearLayout noEventsLayout;
    TextView noEventsSearch;
    LocalDatabaseHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_events);

        noEventsLayout=findViewById(R.id.no_events_layout);
        eventList=findViewById(R.id.event_list);
        helper = new LocalDatabaseHelper(getApplicationContext());
        final Toolbar toolbar = findViewById(R.id.toolbar);
        ImageButton imgNotify = toolbar.findViewById(R.id.imgNotify);
        final TextView tv_notification_count = toolbar.findViewById(R.id.tv_notification_count);
        ImageView iv_home = toolbar.findViewById(R.id.iv_home);
        iv_home.setVisibility(View.VISIBLE);
        myList=helper.getAllEvents();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        TextView tv_toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageButton imgcalendarRight = (ImageButton) toolbar.findViewById(R.id.toolbarImageRight);
        tv_toolbar_title.setText(R.string.past_events);
        imgcalendarRight.setVisibility(View.GONE);
        tv_notification_count.setVisibility(View.GONE);
        imgNotify.setVisibility(View.GONE);



        // Sorts in ascending order of start_datetime. For example, an event starting at 09:00
        // comes before one starting at 10:00, and that order is kept through the filtering below.
        Collections.sort(myList, new Comparator<Event>() {
            @Override
            public int compare(Event event, Event t1) {
                return event.getStart_datetime().compareTo(t1.getStart_datetime());
            }
        });
        List<Integer> indexes = new ArrayList<>();
        List<Event> showList = new ArrayList<>();

        for (int i = 0; i < myList.size(); i++) {
            // A positive compareTo means the current time is later than the event's calendar
            // value. For example, at 11:00 an event at 09:00 today is kept, while one at 14:00 is
            // dropped.
            if (Calendar.getInstance().compareTo(Consumer.getCalendarObjectForEvent(myList.get(i))) > 0) {
                indexes.add(i);
            }
        }

        // Copies the recorded indexes in the same loop order, so showList keeps the sorted order.
        for (int i = 0; i < myList.size(); i++) {
            if (indexes.contains(i)) {
                showList.add(myList.get(i));
            }
        }
        // From here on myList holds only past events; the adapter and the empty-state check both
        // use this filtered list.
        myList.clear();
        myList.addAll(showList);

        if (myList.size() > 0) {
            noEventsLayout.setVisibility(View.GONE);
            eventList.setVisibility(View.VISIBLE);
        } else {
            noEventsLayout.setVisibility(View.VISIBLE);
            eventList.setVisibility(View.GONE);
        }
        adapter = new AdapterDashboardEventList(PastEventsActivity.this, myList);
        eventList.setAdapter(adapter);

        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dashboard and finishes this screen, so it is not left on the back
                // stack.
                Intent i = new Intent(PastEventsActivity.this, UserDashboardActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Re-reads the event from the database by code. Nothing opens when no stored row matches or
     * when the stored copy has isTemp equal to 1.
     */
    public void openEvent(Event event) {

        Event tempEvent;
        tempEvent = helper.getEventByCode(event.getCode());
        if (tempEvent != null) {
            if (tempEvent.getIsTemp() != 1) {
                Intent intent = new Intent(this, EventFragmentActivity.class);
                intent.putExtra("event_code", tempEvent.getCode());
                startActivity(intent);
            }
        }
    }
}
