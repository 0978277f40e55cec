/*
 * Shows the visitors of the event whose code the hosting activity's intent carries as
 * "event_code". The event is looked up in the local database when the view is created. On each
 * resume the fragment checks connectivity and, if the event was found, runs
 * GetVisitorsEventsAsyncTask with the activity and the event code. The callback parses the reply
 * as a JSON object with a "visitors" array and then calls setData. setData chooses between an
 * empty-state label and a schedule-meeting link from the size of itemPersons and binds that list
 * to the ListView; tapping the link opens a borderless dialog.
 */
package com.fenrevo.www.eventvisitor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterPerson;
import com.fenrevo.www.eventvisitor.asyncTasks.GetVisitorsEventsAsyncTask;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.ItemPerson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentVisitors extends Fragment {
    private ListView personList;
    private AdapterPerson adapter;
    /**
     * Created with the fragment, so setData's size check never sees null; its size alone decides
     * which of the two labels shows.
     */
    private ArrayList<ItemPerson> itemPersons = new ArrayList<>();
    private boolean isAvailable;
    private Event event;
    private LocalDatabaseHelper helper;
    private Dialog dialog;

    private TextView mTvScheduleMeeting;
    TextView no_visitors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitors, container, false);
        personList = (ListView) view.findViewById(R.id.person_list);
        no_visitors = (TextView) view.findViewById(R.id.no_visitors);
        mTvScheduleMeeting = (TextView) view.findViewById(R.id.scheduleMeeting);

        helper = new LocalDatabaseHelper(getActivity().getApplicationContext());

        // Without this extra, event stays null, and OpenSessionAsyncTask shows an error toast
        // instead of starting the request.
        if (getActivity().getIntent().getStringExtra("event_code") != null) {
            event = helper.getEventByCode(getActivity().getIntent().getStringExtra("event_code"));
        }
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to the fragment repeats the request, and the
        // offline toast appears again each time.
        OpenSessionAsyncTask();
        super.onResume();
    }

    private void OpenSessionAsyncTask() {

        if (IsInternetAvailable()){
            if (event!=null) {
                new GetVisitorsEventsAsyncTask(new AsyncResponse() {
                    @Override
                    public void processFinish(Object output) {
                        // A null output ends the callback without touching the views. A body that
                        // is not JSON, or that has no "visitors" array, throws JSONException; the
                        // trace is printed and setData is skipped.
                        if (output != null) {
                            try {
                                JSONObject json = new JSONObject((String) output);
                                JSONArray jsonArray = json.getJSONArray("visitors");

                                // visitor entries are not read yet
                                for (int i = 0; i < jsonArray.length(); i++) {
                                }
                                //get data and show
                                setData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).execute(getActivity(), event.getCode());
            }else {
                Toast.makeText(getActivity(), "Some error Occurred", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void setData() {

        // An empty list shows the no-visitors label and hides the scheduling link; one or more
        // entries do the reverse.
        if (itemPersons.size() > 0) {
            no_visitors.setVisibility(View.GONE);
            mTvScheduleMeeting.setVisibility(View.VISIBLE);
        } else {
            no_visitors.setVisibility(View.VISIBLE);
            mTvScheduleMeeting.setVisibility(View.GONE);
        }

        // Each call builds a new adapter and replaces the one already on the list.
        adapter = new AdapterPerson(getActivity(), itemPersons);
        personList.setAdapter(adapter);
        // The listener is attached even while the link is GONE, and a GONE view takes no clicks,
        // so it only fires once the list has entries.
        mTvScheduleMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogScheduleMeeting();
            }
        });
    }

    private void openDialogScheduleMeeting() {
        // Each tap creates a new Dialog, which replaces the earlier one held in the field.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_schedule_meeting_visitor);
        // The default window background is replaced by a transparent one, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initDialog();
        dialog.show();
    }
    private void initDialog() {
    }
    /**
     * The code goes into the fragment's arguments under the key "msg".
     */
    public static FragmentVisitors newInstance(String code) {

        FragmentVisitors fragment = new FragmentVisitors();

        Bundle args = new Bundle();
        args.putString("msg", code);
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Returns true only when an active network exists and reports connected. Otherwise it shows a
     * toast and returns false. It needs an attached activity to reach the connectivity service.
     */
    private boolean IsInternetAvailable() {
        isAvailable = true;
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()){
            isAvailable = true;
        }else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            isAvailable = false;
        }
        return isAvailable;
    }

}
