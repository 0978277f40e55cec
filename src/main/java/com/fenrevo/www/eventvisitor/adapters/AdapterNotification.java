/*
 * Binds notifications to cards showing a title, a description and a read or unread marker. Rows
 * are recycled through a cached ViewHolder.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.models.ItemNotification;

import java.util.List;

public class AdapterNotification extends ArrayAdapter<ItemNotification> implements View.OnClickListener {

    private LayoutInflater mInflater;

    // View lookup cache
    private static class ViewHolder {
        TextView notificationName;
        TextView notificationDescription;
        View is_read;
        View is_not_read;
    }

    public AdapterNotification(Context context, List<ItemNotification> eventNotificationList) {
        super(context, 0, eventNotificationList);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_notification_list, parent, false);
            // The holder caches both marker views, so each bind only toggles their visibility.
            viewHolder = new ViewHolder();
            viewHolder.notificationName = (TextView) convertView.findViewById(R.id.notification_name);
            viewHolder.notificationDescription = (TextView) convertView.findViewById(R.id.notification_description);
            viewHolder.is_read = (View) convertView.findViewById(R.id.is_read);
            viewHolder.is_not_read = (View) convertView.findViewById(R.id.is_not_read);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ItemNotification notification = getItem(position);
        viewHolder.notificationName.setText(notification.getTitle());
        viewHolder.notificationDescription.setText(notification.getDescription());
        // Exactly one marker is made visible on each bind, matching isRead(). Setting both every
        // time keeps a recycled row from showing the previous notification's state.
        if(notification.isRead()) {
            viewHolder.is_read.setVisibility(View.VISIBLE);
            viewHolder.is_not_read.setVisibility(View.GONE);
        }
        else {
            viewHolder.is_read.setVisibility(View.GONE);
            viewHolder.is_not_read.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Clicks do nothing here, and no view in getView registers this adapter as a listener.
     */
    @Override
    public void onClick(View v) {
    }
}
