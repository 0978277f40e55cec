/*
 * Shows the exhibitors a visitor has selected for one event, found through the event_code extra.
 * Each time the screen comes to the foreground it reloads the event and its selected exhibitors
 * from the local database and loads the event image with Picasso. It fills the list through
 * AdapterEventEntities and then switches between the list and the empty-state text.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterEventEntities;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.Exhibitor;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SelectedStallsForEventActivity extends AppCompatActivity {
    LocalDatabaseHelper helper;
    List<Exhibitor> myList;
    private TextView no_reminders;
    private AdapterEventEntities adapter;
    private Event event;
    private ListView entityList;
    ImageView image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_stalls_for_event);
        entityList = (ListView)findViewById(R.id.event_entity_list);
        no_reminders = (TextView)findViewById(R.id.no_reminders);
        image = (ImageView)findViewById(R.id.image);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate rebuilds the list from the database every time the
        // screen is shown again, not only when it is first created.
        setData();

    }
    private void setData() {
        helper = new LocalDatabaseHelper(getApplicationContext());

        if (getIntent().getStringExtra("event_code")!=null){
            event = helper.getEventByCode(getIntent().getStringExtra("event_code"));
        }
        if (event!=null){
            // An image string of 10 characters or fewer counts as absent, so nothing is loaded. If
            // a load fails, event_default is shown instead.
            if(event.getImage()!=null && event.getImage().length()>10 ){
                Picasso.with(getApplicationContext())
                        .load(event.getImage())
                        .error( R.drawable.event_default)
                        .into(image);
            }
            myList = helper.getSelectedExhibitorsForEvent(event.getCode());
            // With a null or empty result no adapter is attached, and hideShowNoReminders below
            // shows the empty text instead of the list.
            if (myList!=null && myList.size()>0){
                adapter = new AdapterEventEntities(SelectedStallsForEventActivity.this, myList);
                entityList.setAdapter(adapter);
            }
        }
        hideShowNoReminders();


    }

    private void hideShowNoReminders() {
        if(myList!=null && myList.size()>0){
            no_reminders.setVisibility(View.GONE);
            entityList.setVisibility(View.VISIBLE);
        }
        else{
            no_reminders.setVisibility(View.VISIBLE);
            entityList.setVisibility(View.GONE);

        }
    }
}
