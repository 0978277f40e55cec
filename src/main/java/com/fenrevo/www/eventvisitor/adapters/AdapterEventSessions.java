/*
 * Binds schedule sessions to cards under sticky headers and routes the agenda button's taps to the
 * owning ListScheduleFragment. The constructor sorts the caller's list by header, then records
 * each distinct header, so a header's index doubles as its header ID. Each bind picks the button's
 * look, label and action by comparing the session's own "mySession"/"allSession" text with the
 * sessionType chosen for the whole list. For sessions that have already started, the button is
 * then overridden to show status only. Tapping a card opens SessionDetailsActivity with the
 * session's code.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.SessionDetailsActivity;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.fragment.ListScheduleFragment;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterEventSessions extends ArrayAdapter<Session> implements View.OnClickListener, StickyListHeadersAdapter {

    // View lookup cache
    private static class ViewHolder {
        LinearLayout card;
        TextView event_session_title;
        TextView event_session_location;
        TextView event_session_time;
        public TextView event_subSessions_count;
        public ImageView imageLike;
        TextView set_reminder;
        public RelativeLayout commentView;
        public RelativeLayout likeView;
        public LinearLayout share_comment_layout;

    }

    private LayoutInflater mInflater;
    private int id;
    ListScheduleFragment scheduleFragment;
    /**
     * Holds the distinct headers in sorted order. getHeaderId uses a header's index in this list
     * as its ID.
     */
    ArrayList<String> headersList = new ArrayList<>();
    /**
     * Either "mySession" or "allSession"; it is compared with each session's
     * getMyOrAllSessionText() in getView.
     */
    String sessionType;
    /**
     * Written by the branches in getView and applied to the button only at the end, so the
     * past-session override can replace it before it is shown.
     */
    private String reminderText;
    Context mCtx;
    LocalDatabaseHelper helper;

    public AdapterEventSessions(Context mCtx, List<Session> eventSessionArrayList, ListScheduleFragment listScheduleFragment, String sessionType) {
        super(mCtx, 0, eventSessionArrayList);
        mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scheduleFragment = listScheduleFragment;
        this.sessionType = sessionType;
        // Sorts the caller's list in place by header, ignoring case, then by the exact header, so
        // that rows sharing a header sit next to each other, as sticky headers need.
        Collections.sort(eventSessionArrayList, new Comparator<Session>() {
            @Override
            public int compare(Session t1, Session t2) {
                // For "day 1" and "Day 1", the case-insensitive comparison returns 0, so the exact
                // comparison decides. Since 'D' (68) sorts before 'd' (100), "Day 1" comes first.
                int ignoringCase = t1.getHeader().compareToIgnoreCase(t2.getHeader());
                return ignoringCase != 0 ? ignoringCase : t1.getHeader().compareTo(t2.getHeader());
            }
        });
        // Runs after the sort, so IDs rise in display order. Headers that differ only in case stay
        // distinct entries with distinct IDs.
        for (int i = 0; i < eventSessionArrayList.size(); i++) {
            if (!headersList.contains(eventSessionArrayList.get(i).getHeader()))
                headersList.add(eventSessionArrayList.get(i).getHeader());
        }
        this.mCtx = mCtx;
        helper = new LocalDatabaseHelper(mCtx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ViewHolder viewHolder; // view lookup cache stored in tag
        // The current time is taken per bind and later compared with the session's calendar to
        // decide whether it has already begun.
        final Calendar currentDate = Calendar.getInstance();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_session_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.card = (LinearLayout) convertView.findViewById(R.id.major_layout);
            viewHolder.event_session_title = (TextView) convertView.findViewById(R.id.event_session_title);
            viewHolder.imageLike = (ImageView) convertView.findViewById(R.id.imageLike);
            viewHolder.event_session_location = (TextView) convertView.findViewById(R.id.event_session_location);
            viewHolder.event_session_time = (TextView) convertView.findViewById(R.id.event_session_time);
            viewHolder.event_subSessions_count = (TextView) convertView.findViewById(R.id.event_subSessions_count);
            viewHolder.set_reminder = (TextView) convertView.findViewById(R.id.set_reminder);
            viewHolder.share_comment_layout = (LinearLayout) convertView.findViewById(R.id.share_comment_layout);
            viewHolder.likeView = (RelativeLayout) convertView.findViewById(R.id.like_view);
            viewHolder.commentView = (RelativeLayout) convertView.findViewById(R.id.comment_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Session event = getItem(position);
        viewHolder.card.setTag(event);
        viewHolder.card.setOnClickListener(this);
        viewHolder.event_session_title.setText(event.getTitle());

        // Location is shown with a "Location: " prefix only when it is present. Otherwise the view
        // is hidden so a recycled row doesn't show the old one.
        if (event.getLocation() != null && !event.getLocation().isEmpty()) {
            viewHolder.event_session_location.setText("Location: " + event.getLocation());
            viewHolder.event_session_location.setVisibility(View.VISIBLE);
        } else {
            viewHolder.event_session_location.setVisibility(View.GONE);
        }
        // Start and end are each converted to the local time zone and reduced to a time. A newline
        // joins them so they appear on two lines.
        String time = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event.getStart_datetime()).toString())
                + "\n" + Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event.getEnd_datetime()).toString());
        viewHolder.event_session_time.setText(time);

        // A count of 0 hides the label; a count of 3 shows "3 Sub Sessions".
        if (event.getSub_session_count() == 0) {
            viewHolder.event_subSessions_count.setVisibility(View.GONE);
        } else {
            viewHolder.event_subSessions_count.setVisibility(View.VISIBLE);
            viewHolder.event_subSessions_count.setText(event.getSub_session_count() + " Sub Sessions");
        }

        // A saved session in the "My Agenda" list gets the selected style, and tapping it asks the
        // fragment to remove it. Every branch sets its own listener, replacing the one left on a
        // recycled row.
        if (event.getMyOrAllSessionText().equals("mySession") && sessionType.equals("mySession")) {
            viewHolder.set_reminder.setBackgroundResource(R.drawable.curved_selected_background);
            viewHolder.set_reminder.setTextColor(getContext().getResources().getColor(R.color.white));
            reminderText = "My Agenda";
            viewHolder.set_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scheduleFragment.removeSessionFromMySession(event);
                }
            });

        } else if (event.getMyOrAllSessionText().equals("allSession") && sessionType.equals("allSession")) {
            // An unsaved session in the full list gets the unselected style, and tapping it asks
            // the fragment to add it to My Agenda.
            viewHolder.set_reminder.setBackgroundResource(R.drawable.curved_unselected_background);
            reminderText = "Add to My Agenda";
            viewHolder.set_reminder.setTextColor(getContext().getResources().getColor(R.color.colored_text));
            viewHolder.set_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scheduleFragment.addSessionToMyList(event);
                }
            });
        } else {
            // Any other pairing, such as a saved session shown in the full list, uses the same
            // selected style and remove action as the first branch.
            viewHolder.set_reminder.setBackgroundResource(R.drawable.curved_selected_background);
            viewHolder.set_reminder.setTextColor(getContext().getResources().getColor(R.color.white));
            reminderText = "My Agenda";
            viewHolder.set_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scheduleFragment.removeSessionFromMySession(event);

                }
            });
        }
        // Once the session's calendar time has passed, the button shows status only. Its listener
        // is removed and its text becomes "Session In Progress" or "Session Ended", depending on
        // checkIfSessionIsActive.
        if (currentDate.compareTo(Consumer.getCalendarObjectForSession(event)) > 0) {
            if (position > 8) {
                Log.e(",", "");
            }
            viewHolder.set_reminder.setOnClickListener(null);
            viewHolder.set_reminder.setBackgroundResource(R.drawable.curved_unselected_background);
            viewHolder.set_reminder.setTextColor(getContext().getResources().getColor(R.color.colored_text));
            if (Consumer.checkIfSessionIsActive(event))
                reminderText = "Session In Progress";
            else reminderText = "Session Ended";
        }
        viewHolder.set_reminder.setText(reminderText);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The card's tag is the Session set in getView, so the click opens the row's session.
        Session event = (Session) v.getTag();
        Intent intent = new Intent(getContext(), SessionDetailsActivity.class);
        intent.putExtra("session_code", event.getCode());
        getContext().startActivity(intent);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            LayoutInflater inflater = mInflater;
            convertView = inflater.inflate(R.layout.header, parent, false);
            headerViewHolder.text = (TextView) convertView.findViewById(R.id.textHeader);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        //set header text as the session's header
        Session event = getItem(position);
        // The header text is the session's exact header, the same string getHeaderId looks up.
        headerViewHolder.text.setText(event.getHeader());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        Session event = getItem(position);
        // An ID is found by exact string match. If no match is found, the value left in id by the
        // previous call is returned.
        if (headersList.size() > 0) {
            for (int i = 0; i < headersList.size(); i++) {
                if (event.getHeader().equals(headersList.get(i))) {
                    id = i;
                    break;
                }
            }
        }
        return id;
    }

    class HeaderViewHolder {
        TextView text;
    }
}
