/*
 * Shows a list of session reminders as cards, each with a title, a location, a local date and a
 * start-end time, and sends card and delete-button clicks to the hosting activity. getView fills a
 * new or recycled card through a ViewHolder kept in the view's tag. It stores the Session itself
 * as the tag of both the card and the delete button, and onClick reads that Session back from the
 * clicked view. The type string given at construction decides whether tapping a card opens session
 * details. Deletions go to deleteRemider on whichever of the two reminder activities is the
 * adapter's context.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.SelectedSessionsForEventActivity;
import com.fenrevo.www.eventvisitor.activity.ShowRemindersActivity;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.List;

public class AdapterReminders extends ArrayAdapter<Session> implements View.OnClickListener {
    private LayoutInflater mInflater;
    /**
     * Mode flag read on card clicks: the value "event" turns card taps into no-ops, so it must be
     * non-null whenever a card can be clicked.
     */
    private String type;

    public AdapterReminders(Context context, List<Session> itemSpeakers, String type) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view creation.
        super(context, 0, itemSpeakers);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated card runs the findViewById lookups; a recycled convertView
        // already carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_session_reminder, parent, false);
            holder = new ViewHolder();
            holder.card = (LinearLayout) convertView.findViewById(R.id.event_card);
            holder.event_session_title = (TextView) convertView.findViewById(R.id.event_session_title);
            holder.event_session_location = (TextView) convertView.findViewById(R.id.event_session_location);

            holder.event_session_date = (TextView) convertView.findViewById(R.id.event_session_date);
            holder.event_session_time = (TextView) convertView.findViewById(R.id.event_session_time);
            holder.del_reminder = (LinearLayout) convertView.findViewById(R.id.session_delete_reminder);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Session item = getItem(position);
        // The Session is tagged again on every bind because a recycled card still holds the
        // previous row's Session, and onClick relies on this tag to know which row was hit.
        holder.del_reminder.setTag(item);
        holder.card.setTag(item);
        holder.card.setOnClickListener(this);
        holder.event_session_title.setText(item.getTitle());
        holder.event_session_location.setText(item.getLocation());

        // Start and end are both shifted to the local time zone and turned into strings before the
        // Consumer helpers split them. The date shown comes from the start only, and the time
        // reads as the local start, a dash, then the local end.
        String tString = Consumer.convertToLocalTimeZone(item.getStart_datetime()).toString();
        String tEndString = Consumer.convertToLocalTimeZone(item.getEnd_datetime()).toString();

        String date = Consumer.getDateFromDateTime(tString);
        String time = Consumer.getTimeFromDateTime(tString) + " - " + Consumer.getTimeFromDateTime(tEndString);

        holder.event_session_date.setText(date);
        holder.event_session_time.setText(time);

        // The adapter is the only listener for both the card and the delete button, and onClick
        // tells them apart by view id.
        holder.del_reminder.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_card:
                // In "event" mode a card tap does nothing and only the delete button acts.
                if (type.equals("event")) return;
                Session item = (Session) v.getTag();
                // Card clicks work only inside ShowRemindersActivity; any other host throws
                // ClassCastException.
                ShowRemindersActivity activity = (ShowRemindersActivity) getContext();
                activity.startEventSessionDetailsActivity(item.getCode());
                break;
            case R.id.session_delete_reminder:
                Session session = (Session) v.getTag();
                // Both reminder screens host this list and delete through their own dialog.
                if (getContext() instanceof ShowRemindersActivity) {
                    ((ShowRemindersActivity) getContext()).deleteRemider(session.getCode());
                } else {
                    SelectedSessionsForEventActivity selectedSessionsForEventActivity = (SelectedSessionsForEventActivity) getContext();
                    selectedSessionsForEventActivity.deleteRemider(session.getCode());
                }
                break;
        }

    }

    /**
     * Caches the six child views of one card so that repeated binds skip findViewById.
     */
    private static class ViewHolder {
        LinearLayout card;
        TextView event_session_title;
        TextView event_session_location;
        TextView event_session_date;
        TextView event_session_time;
        LinearLayout del_reminder;
    }
}
