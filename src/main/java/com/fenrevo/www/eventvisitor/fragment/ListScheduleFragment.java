/*
 * Shows an event's sessions as a day strip above a sticky-header list, and manages session
 * reminders and the user's own session list. onCreateView only binds views. Each onResume runs
 * setData, which loads the event named by the host activity's "event_code" extra, and then clicks
 * the "all sessions" tab. That click reloads mylist from the local database and calls
 * addDaysToview, which picks a day and hands that day's sessions to setListInView; setListInView
 * also builds the type list used by the filter dialog. Reminders are AlarmManager broadcasts to
 * ReminderReceiver, with the chosen offset stored through helper. Adding or removing a session
 * goes through an async request whose reply updates the database and re-clicks the current tab.
 */
package com.fenrevo.www.eventvisitor.fragment;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterEventSessions;
import com.fenrevo.www.eventvisitor.adapters.AdapterTypeItem;
import com.fenrevo.www.eventvisitor.asyncTasks.AnalyticsDetailAsyncTask;
import com.fenrevo.www.eventvisitor.asyncTasks.SendMeetingRequestEventsAsyncTask;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.models.DateLabels;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.FilterTypeModel;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.receivers.ReminderReceiver;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * This fragment is used to show timeline view of the sessions.
 */
public class ListScheduleFragment extends Fragment {

    /**
     * Search results; setListInView appends each shown day's sessions here and
     * addListToAdapTerByFilter appends its matches, and neither clears it first.
     */
    List<Session> filteredList = new ArrayList<Session>();
    private boolean isAvailable;
    private AdapterTypeItem filterAdapter;
    private FilterTypeModel filterTypeModel;
    private ArrayList<String> searchfilterList;
    private ArrayList<FilterTypeModel> mtypelist;
    private List<Session> mFilterItemsList;
    /**
     * Filter type last picked in the dialog: "All" or one session type string.
     */
    private String type;
    private RelativeLayout mLLSearchToolbar, mLLMainToolBar;
    private EditText mSearchSession;
    /**
     * Starts at construction time and then holds the selected day: addDaysToview may move it to
     * the first day with sessions, and day taps overwrite it, so the choice carries across tab
     * switches and resumes.
     */
    Date dateToday = new Date();
    private boolean dateFound;
    private LayoutInflater layoutInflater;
    /**
     * Sessions of the current tab (all or mine); day selection slices this list by date.
     */
    private List<Session> mylist = new ArrayList<>();
    private LinearLayout listSessionDays;
    /**
     * Sessions of the day now shown, before any type filter; the filter dialog always filters from
     * this list.
     */
    List<Session> sessionListForDate = new ArrayList<>();
    /**
     * Either "allSession" or "mySession"; passed to each adapter and used to choose which tab to
     * re-click after a server reply.
     */
    private String myOrAllSession = "allSession";
    private AdapterEventSessions adapter;
    private PendingIntent pendingIntent;
    /**
     * Filter dialog from openfilterDialog; requestToAddDeleteSession dismisses it when it is set.
     */
    private Dialog dialog;
    private ListView mSessionList;
    private TextView mFilterSearch;
    private ImageButton mImageSearch,mToolbarSearch;
    private TextView mAllSessionTextBtn, mMySessionTextBTn, mNoSession;
    ImageView image, home;
    View rootview;
    private StickyListHeadersListView sessionList;
    private Event event;
    LocalDatabaseHelper helper;

    /**
     * Only inflates and binds views; event and the lists stay unset until onResume runs setData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_list_sessions, container, false);
        helper = new LocalDatabaseHelper(getActivity());
        sessionList = rootview.findViewById(R.id.event_session_list);
        mAllSessionTextBtn = rootview.findViewById(R.id.all_sessions);
        mMySessionTextBTn = rootview.findViewById(R.id.my_sessions);
        mNoSession = rootview.findViewById(R.id.no_sessions);
        image = rootview.findViewById(R.id.image);
        home = rootview.findViewById(R.id.home);
        listSessionDays = rootview.findViewById(R.id.daysSessionLayout);
        mLLSearchToolbar = rootview.findViewById(R.id.dashBoardSearchLayout);
        mFilterSearch = rootview.findViewById(R.id.filter);
        mFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openfilterDialog();
            }
        });

        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
        // setData must run first, because the tab click started from setActionOnViews reads event
        // and helper.
        setData();
        setActionOnViews();

    }


    private void setActionOnViews() {
        Consumer.setBackPressForFragment(getActivity(), rootview);
        setCliksOnButtons();
        // performClick runs the listener set just above synchronously, so every resume reloads and
        // redraws the "all sessions" tab.
        mAllSessionTextBtn.performClick();
    }

    /**
     * Called on every resume, so each call replaces the previous listeners rather than adding to
     * them.
     */
    private void setCliksOnButtons() {
        mAllSessionTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllSessionTextBtn.setBackgroundResource(R.drawable.dashboard_event_selected_button_left_curved);
                mMySessionTextBTn.setBackgroundResource(R.drawable.dashboard_event_unselected_button_right_curved);
                mMySessionTextBTn.setTextColor(getActivity().getResources().getColor(R.color.app_base_color));
                mAllSessionTextBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                // Without the event there are no sessions to list.
                if (event == null) return;
                // If the query yields sessions, it runs once more and the day strip is rebuilt;
                // with none, the strip and list keep what they showed before.
                mylist = helper.getAllSessionsForEvent(event.getCode());
                if (mylist != null & mylist.size() > 0) {
                    mylist = helper.getAllSessionsForEvent(event.getCode());
                    myOrAllSession = "allSession";
                    addDaysToview(myOrAllSession);
                }

                // Sorts mylist in place by start time, ascending; later day taps and tab reloads
                // read this sorted list through setListForSelectedDate.
                Collections.sort(mylist, new Comparator<Session>() {
                    @Override
                    public int compare(Session o1, Session o2) {
                        return o1.getStart_datetime().compareTo(o2.getStart_datetime());
                    }
                });
            }
        });

        mMySessionTextBTn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAllSessionTextBtn.setBackgroundResource(R.drawable.dashboard_event_unselected_button_left_curved);
                mMySessionTextBTn.setBackgroundResource(R.drawable.dashboard_event_selected_button_right_curved);
                mAllSessionTextBtn.setTextColor(getActivity().getResources().getColor(R.color.app_base_color));
                mMySessionTextBTn.setTextColor(getActivity().getResources().getColor(R.color.white));
                if (event != null) {
                    // Unlike the all tab, this list is drawn even when empty, so the day strip is
                    // rebuilt and an empty day shows the no-session text.
                    mylist = helper.getMySessionsForEvent(event.getCode());
                    myOrAllSession = "mySession";
                    addDaysToview(myOrAllSession);
                } else {
                    return;
                }

                Collections.sort(mylist, new Comparator<Session>() {
                    @Override
                    public int compare(Session o1, Session o2) {
                        return o1.getStart_datetime().compareTo(o2.getStart_datetime());
                    }
                });
            }
        });
    }

    /**
     * Case-insensitive title search in two passes: prefix matches first, and substring matches
     * only when no prefix matched. Example: titles "Keynote" and "Opening keynote" with text "key"
     * give only "Keynote", since the prefix pass found one.
     */
    private void addListToAdapTerByFilter(List<Session> upcomingSessions, Editable editable) {

        for (int i = 0; i <upcomingSessions.size() ; i++) {
            if (upcomingSessions.get(i).getTitle().toLowerCase().startsWith(editable.toString().toLowerCase())) {
                filteredList.add(upcomingSessions.get(i));
            }
        }

        // The substring pass runs only when the list is still empty, so it also depends on what
        // filteredList held before this call.
        if (filteredList.isEmpty()) {
            for (int i = 0; i < upcomingSessions.size(); i++) {
                if (upcomingSessions.get(i).getTitle().toLowerCase().contains(editable.toString().toLowerCase())) {
                    filteredList.add(upcomingSessions.get(i));
                }
            }

        }
        adapter = new AdapterEventSessions(getActivity(), filteredList, this, myOrAllSession);
        sessionList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }


    /**
     * A non-empty list replaces the adapter and rebuilds mtypelist. "All" goes at index 0 and is
     * selected, then each distinct type follows in order of first appearance. Example: types Talk,
     * Workshop, Talk give All, Talk, Workshop, so the size is 3. A null or empty list only swaps
     * the list for the no-session text, so sessionListForDate and mtypelist keep their previous
     * values.
     */
    private void setListInView(List<Session> event_sessions, String isMySession) {

        if (event_sessions != null && event_sessions.size() > 0) {
            // Kept so the filter dialog can narrow this day without reloading it.
            sessionListForDate = event_sessions;
            adapter = new AdapterEventSessions(getActivity(), event_sessions, this, isMySession);
            sessionList.setAdapter(adapter);
            filteredList.addAll(event_sessions);

            mNoSession.setVisibility(View.GONE);
            sessionList.setVisibility(View.VISIBLE);

            mtypelist = new ArrayList<FilterTypeModel>();
            searchfilterList = new ArrayList<String>();
            filterTypeModel = new FilterTypeModel();
            filterTypeModel.setFilterType("All");
            mtypelist.add(0, filterTypeModel);
            mtypelist.get(0).setSelected(true);

            for (int i = 0; i < sessionListForDate.size(); i++) {
                if (!searchfilterList.contains(sessionListForDate.get(i).getType())) {
                    searchfilterList.add(sessionListForDate.get(i).getType());
                    filterTypeModel = new FilterTypeModel();
                    filterTypeModel.setFilterType(sessionListForDate.get(i).getType());
                    mtypelist.add(filterTypeModel);
                }
            }
            // the filter button shows when the day has sessions of two types or more
            if (mtypelist.size() > 2 && mFilterSearch != null) {
                mFilterSearch.setVisibility(View.VISIBLE);
            }

        } else {
            sessionList.setVisibility(View.GONE);
            mNoSession.setVisibility(View.VISIBLE);
        }

    }


    /**
     * event stays null when the intent has no matching code; the tab listeners then return early.
     */
    private void setData() {
        String event_code = getActivity().getIntent().getStringExtra("event_code");
        event = helper.getEventByCode(event_code);
        if (event != null) {
            mylist = helper.getAllSessionsForEvent(event.getCode());
        }

    }

    /**
     * A new dialog is built on every open. initDialog must run after setContentView, because it
     * looks up the list inside that layout.
     */
    public void openfilterDialog() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_for_filter_session);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initDialog();
        dialog.show();

    }



    public void initDialog() {
        mSessionList = dialog.findViewById(R.id.filter_list_session);
        // Rows come from mtypelist as built by the last non-empty setListInView.
        mSessionList.setAdapter(new AdapterTypeItem(getActivity(), mtypelist));
        // The chosen type narrows the shown day's sessions; "All" shows them all again.
        mSessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type = mtypelist.get(position).getFilterType();
                List<Session> typeList = new ArrayList<>();
                for (Session session : sessionListForDate) {
                    // Null types match only "All", since equals is called on the chosen type.
                    // Example: picking "Workshop" keeps just sessions whose getType is "Workshop".
                    if (type.equals("All") || type.equals(session.getType())) {
                        typeList.add(session);
                    }
                }
                // Only the tapped row stays selected, so the next open marks the current filter.
                for (int i = 0; i < mtypelist.size(); i++) {
                    mtypelist.get(i).setSelected(i == position);
                }
                // sessionListForDate is left alone, so a later choice filters the full day again,
                // not this result.
                adapter = new AdapterEventSessions(getActivity(), typeList, ListScheduleFragment.this, myOrAllSession);
                sessionList.setAdapter(adapter);
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns true only for a connected active network; otherwise it also shows a toast.
     */
    private boolean IsInternetAvailable() {
        isAvailable = true;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isAvailable = true;
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            isAvailable = false;

        }
        return isAvailable;
    }

    /**
     * Rebuilds the day strip for the event and picks which day to list. dateToday's day is chosen
     * if it has sessions; otherwise the first day with sessions is chosen and dateToday moves to
     * it. When no day has sessions, no list is set and the old one stays on screen.
     */
    private void addDaysToview(String myOrAllSession) {

        dateFound = false;
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clears earlier day views so repeated calls do not stack strips.
        listSessionDays.removeAllViews();

        ArrayList<DateLabels> listDays = Consumer.getDayLabelsForEventSessions(getActivity(), event);

        // "MMM dd yyyy" compares calendar days and ignores the time of day.
        SimpleDateFormat sameDay = new SimpleDateFormat("MMM dd yyyy");
        String today = sameDay.format(dateToday);
        for (int i = 0; i < listDays.size(); i++) {
            // A day with sessions is selected when it falls on the same calendar day as dateToday.
            if (listDays.get(i).hasSessions && sameDay.format(listDays.get(i).date).equals(today)) {
                setListForSelectedDate(dateToday, myOrAllSession);
                dateFound = true;
            }
        }

        if (!dateFound) {
            for (int i = 0; i < listDays.size(); i++) {
                if (listDays.get(i).hasSessions == true) {
                    dateToday = listDays.get(i).date;
                    setListForSelectedDate(dateToday, myOrAllSession);
                    break;
                }
            }
        }

        final ArrayList<TextView> tvList = new ArrayList<TextView>();
        final ArrayList<View> viewList = new ArrayList<View>();

        // One inflated view per day label, each tagged with its index.
        if (listDays.size() > 0) {

            for (int i = 0; i < listDays.size(); i++) {
                View view = layoutInflater.inflate(R.layout.days_layout_dynamic, listSessionDays, false);
                view.setTag(i);
                final TextView tv_cardName = view.findViewById(R.id.text_days);
                View viewSelected = view.findViewById(R.id.view_selected);
                // The first label keeps its full text at size 13. The others are split into
                // characters 0–3 and 4–6 on two lines, so each label needs at least six
                // characters. Example: "Tue 14" becomes "Tue\n14".
                if(i==0){
                    tv_cardName.setText(listDays.get(i).label);
                    tv_cardName.setTextSize(13);
                }else {
                    tv_cardName.setTextSize(11);
                    tv_cardName.setText(listDays.get(i).label.substring(0,3)+"\n"+listDays.get(i).label.substring(4,6));
                }
                // The Date tag lets the click handler find the tapped day and hand it to
                // setListForSelectedDate.
                tv_cardName.setTag(listDays.get(i).date);
                tvList.add(tv_cardName);
                viewList.add(viewSelected);
                SimpleDateFormat simpleDateHour = new SimpleDateFormat("EEE dd");
                // The marker shows where the label equals dateToday formatted as "EEE dd",
                // ignoring case; only weekday and day of month are compared.
                String selected_date = simpleDateHour.format(dateToday).toLowerCase();


                if (selected_date.equals(listDays.get(i).label.toLowerCase())) {
                    viewList.get(i).setVisibility(View.VISIBLE);
                }


                // Only days with sessions are clickable; the others are drawn grey.
                if (listDays.get(i).hasSessions == true) {
                    tv_cardName.setTextColor(getActivity().getResources().getColor(R.color.black));
                    tv_cardName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            for (int j = 0; j < tvList.size(); j++) {
                                // Compares the Date tags. The tapped day shows its marker and
                                // becomes dateToday; every other day gets a white background and a
                                // hidden marker.
                                if (tvList.get(j).getTag().equals(tv_cardName.getTag())) {
                                    viewList.get(j).setVisibility(View.VISIBLE);
                                    dateToday = (Date) tvList.get(j).getTag();
                                } else {
                                    tvList.get(j).setBackgroundResource(R.color.white);
                                    viewList.get(j).setVisibility(View.GONE);
                                }
                            }
                            // myOrAllSession here is the method parameter, so the tab captured
                            // when the strip was drawn is used.
                            setListForSelectedDate((Date) tv_cardName.getTag(), myOrAllSession);
                        }
                    });
                } else {
                    tv_cardName.setTextColor(getActivity().getResources().getColor(R.color.lightGrey));
                }


                listSessionDays.addView(view);
            }
        } else {
            listSessionDays.setVisibility(View.GONE);

        }
    }


    /**
     * Formats the day as "MMM dd yyyy" and passes it with mylist to Consumer.checkSessionDate; the
     * returned list is what setListInView shows.
     */
    private void setListForSelectedDate(Date s, String myOrAllSession) {
        SimpleDateFormat simpleDateHour = new SimpleDateFormat("MMM dd yyyy");
        String selected_date = simpleDateHour.format(s);
        setListInView(Consumer.checkSessionDate(mylist, selected_date), myOrAllSession);

    }

    /**
     * Logs a "reminder_set" analytics event for the session code when online; the reply is
     * ignored.
     */
    private void SessionReminderAsyncTask(Session event_session) {

        if (IsInternetAvailable()) {
            new AnalyticsDetailAsyncTask(new AsyncResponse() {
                @Override
                public void processFinish(Object output) {

                }
            }).execute(getActivity(), "", "session", "reminder_set", event_session.getCode());

        }
    }


    /**
     * Builds a choice of 5, 10, 15 or 30 minutes before the start, plus cancel. With no slot it
     * shows a toast and returns, so the dialog is never shown.
     */
    public void reminderChoiceDialog(Session event_session) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_reminder_choice);

        Consumer.setDisplayHeightWidth(dialog,getActivity(),1,.5);

        dialog.setCancelable(true);

        View min_5 = dialog.findViewById(R.id.min_5);
        View min_10 = dialog.findViewById(R.id.min_10);
        View min_15 = dialog.findViewById(R.id.min_15);
        View min_30 = dialog.findViewById(R.id.min_30);
        LinearLayout cancel_reminder = (LinearLayout) dialog.findViewById(R.id.cancel_reminder);

        // Because the thresholds grow from 5 to 10 to 15 to 30 minutes, a count of n means the n
        // shortest offsets still fit. Example: a start 12 minutes away gives 2, so only 5 and 10
        // are shown.
        int slots_available = checkReminderSlotsAvaliable(event_session);

        if (slots_available == 0) {
            Toast.makeText(getActivity(), "Can't set reminder now", Toast.LENGTH_SHORT).show();
            return;
        }

        if (slots_available >= 1) {
            min_5.setVisibility(View.VISIBLE);
            min_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    createReminder(event_session, -5);
                    dialog.dismiss();
                }
            });
        }

        if (slots_available >= 2) {
            min_10.setVisibility(View.VISIBLE);
            min_10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    createReminder(event_session, -10);
                    dialog.dismiss();
                }
            });
        }

        if (slots_available >= 3) {
            min_15.setVisibility(View.VISIBLE);
            min_15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    createReminder(event_session, -15);
                    dialog.dismiss();
                }
            });
        }

        if (slots_available >= 4) {
            min_30.setVisibility(View.VISIBLE);
            min_30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    createReminder(event_session, -30);
                    dialog.dismiss();
                }
            });
        }

        cancel_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReminder(event_session);
                dialog.dismiss();
            }
        });

        // Highlights the offset stored for this session; 0 means no reminder, and values other
        // than the four offsets highlight nothing.
        switch (helper.getSessionReminderDuration(event_session)) {

            case 0:
                break;
            case -5:
                min_5.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_400));
                break;
            case -10:
                min_10.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_400));
                break;
            case -15:
                min_15.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_400));
                break;
            case -30:
                min_30.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_400));
                break;

        }

        dialog.show();
    }

    /**
     * Counts offsets for which now plus the offset is strictly before the session start. Each
     * check reads a fresh current time. Example: a start 20 minutes away passes 5, 10 and 15 but
     * not 30, so the result is 3.
     */
    private int checkReminderSlotsAvaliable(Session session) {


        int reminder_slots = 0;

        Calendar special_time = Consumer.getCalendarObjectForSession(session);
        Calendar current_time = Calendar.getInstance();
        current_time.add(Calendar.MINUTE,5);

        if (current_time.before(special_time)) {
            reminder_slots = 1;
        }

        current_time = Calendar.getInstance();
        current_time.add(Calendar.MINUTE,10);

        if (current_time.before(special_time)) {
            reminder_slots++;
        }


        current_time = Calendar.getInstance();
        current_time.add(Calendar.MINUTE,15);

        if (current_time.before(special_time)) {
            reminder_slots++;
        }

        current_time = Calendar.getInstance();
        current_time.add(Calendar.MINUTE,30);

        if (current_time.before(special_time)) {
            reminder_slots++;
        }


        return reminder_slots;

    }


    /**
     * reminder_duration is negative minutes. Example: a start of 10:00 with -15 fires at 9:45. Any
     * earlier alarm is cancelled first, so each session has one alarm at most.
     */
    private void createReminder(Session session, int reminder_duration) {
        cancelReminder(session);
        Calendar calendar = Consumer.getCalendarObjectForSession(session);
        calendar.add(Calendar.MINUTE, reminder_duration);

        Intent i = new Intent(getActivity(), ReminderReceiver.class);

        i.putExtra("session_code", session.getCode());
        // The session id is the request code. PendingIntent matching ignores extras, so
        // cancelReminder finds this alarm through the same receiver class and request code.
        pendingIntent = PendingIntent.getBroadcast(getActivity(), Integer.valueOf(session.getId()), i, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // From KitKat, set may be delayed by the system, so setExact keeps the reminder on time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        // The stored offset is what reminderChoiceDialog reads to highlight the current choice.
        helper.SetSessionReminder(session, reminder_duration);

        if (helper.getSessionReminderDuration(session) != 0) {
            String str_minute = String.valueOf(Math.abs(helper.getSessionReminderDuration(session))) + " mins";
        }

    }

    /**
     * Rebuilds the same PendingIntent as createReminder, cancels it and the alarm, then clears the
     * stored offset.
     */
    public void cancelReminder(Session session) {
        Intent i = new Intent(getActivity(), ReminderReceiver.class);
        i.putExtra("session_code", session.getCode());
        pendingIntent = PendingIntent.getBroadcast(getActivity(), Integer.valueOf(session.getId()), i, 0);
        pendingIntent.cancel();
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        helper.RemoveSessionReminder(session);

        if (helper.getSessionReminderDuration(session) != 0) {
            String str_minute = String.valueOf(helper.getSessionReminderDuration(session)) + " mins";

        }

    }


    /**
     * The analytics call runs even when the dialog declines to show because no slot is left.
     */
    public void OpenreminderDialog(Session session) {
        reminderChoiceDialog(session);
        SessionReminderAsyncTask(session);

    }

    /**
     * Sends the create request without waiting for its reply. If at least one offset still fits,
     * it offers a 5-minute reminder, which that slot check shows is still ahead of the start.
     */
    public void addSessionToMyList(final Session item){

        requestToAddDeleteSession(item,"create");

        int reminder_slots_available = checkReminderSlotsAvaliable(item);

        if (reminder_slots_available == 0)
            return;

    /*  Do you want to set reminder for this session ?   */

        final AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm");
        builder.setMessage("Session saved to your sessions\nDo you want to set reminder for session?");

        // Not cancelable, so the user must answer with Set or Cancel.
        builder.setCancelable(false);

        builder.setPositiveButton("Set",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        createReminder(item, -5);
                        dialog.dismiss();
                    }
                });


        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The reply is parsed as a JSON string. Status "200" saves the session as "mySession" for
     * "create", or as "allSession" for any other action, then re-clicks the current tab to redraw.
     * The message toast shows for any parsed reply, and a null reply does nothing.
     */
    public void requestToAddDeleteSession(final Session item, final String action){
        SendMeetingRequestEventsAsyncTask sendMeetingRequestEventsAsyncTask = new SendMeetingRequestEventsAsyncTask(new AsyncResponse() {
            @Override
            public void processFinish(Object output) {
                if (output != null) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) output);
                        // status is compared with the string "200".
                        if (jsonObject.getString("status").equals("200")) {
                            if (action.equals("create")) {
                                helper.SaveSession(item, "mySession");
                                // A screen left meanwhile keeps the saved state and shows nothing.
                                if (getActivity() == null) return;
                                if(myOrAllSession.equals("mySession")){
                                    mMySessionTextBTn.performClick();
                                }else
                                    mAllSessionTextBtn.performClick();
                            }else{

                                helper.SaveSession(item,"allSession");
                                if (getActivity() == null) return;
                                if(myOrAllSession.equals("mySession")){
                                    mMySessionTextBTn.performClick();
                                }else
                                    mAllSessionTextBtn.performClick();

                            }

                        }
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only printed; no toast appears and the
                        // database is not changed.
                        e.printStackTrace();
                    }
                }
            }
        });
        // Without an event, no request is sent and only an error toast appears.
        if (event != null) {
            sendMeetingRequestEventsAsyncTask.execute(getActivity(), event.getCode(), item.getCode(), action);
        } else {
            Toast.makeText(getActivity(), "Something went wrong,try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The local reminder is cancelled at once, without waiting for the server to confirm the
     * removal.
     */
    public void removeSessionFromMySession(final Session session){
        requestToAddDeleteSession(session,"remove");
        cancelReminder(session);
    }

}
