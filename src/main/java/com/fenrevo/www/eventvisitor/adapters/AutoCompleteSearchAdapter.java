/*
 * Builds the rows for event search suggestions, showing each Event's title, address and start
 * date. getView recycles rows through a ViewHolder kept in the view's tag and binds the current
 * Event's fields every time.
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
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.List;

public class AutoCompleteSearchAdapter extends ArrayAdapter<Event> {

    private LayoutInflater mInflater;

    public AutoCompleteSearchAdapter(Context context, List<Event> eventlists) {
        // Passing 0 as the resource is fine because getView always inflates
        // search_events_single_row itself.
        super(context, 0, eventlists);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_events_single_row, parent, false);
            holder = new ViewHolder();
            holder.card = (LinearLayout) convertView.findViewById(R.id.card);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tv_location = (TextView) convertView.findViewById(R.id.tvLocation);

            holder.tv_start_date = (TextView) convertView.findViewById(R.id.tvStartDate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Event item = getItem(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_location.setText(item.getAddress());
        // The start datetime is shifted to the local time zone, turned into a string and cut down
        // to its date part, so the row shows the day but not the time.
        holder.tv_start_date.setText(Consumer.getDateFromDateTime(Consumer.convertToLocalTimeZone(item.getStart_datetime()).toString()));
        // A null or empty address hides the location line. The else branch makes it visible again,
        // because a recycled row may have been hidden for an earlier event.
        if (item.getAddress() == null || item.getAddress().length() == 0) {
            holder.tv_location.setVisibility(View.GONE);
        } else {
            holder.tv_location.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's views; the card reference is looked up but not bound in getView.
     */
    private static class ViewHolder {
        LinearLayout card;
        TextView tv_title;
        TextView tv_location;
        TextView tv_start_date;
    }
}
