/*
 * Fills a list with event cards. Each row is inflated once, and its child views are cached in a
 * ViewHolder stored on the row's tag for reuse. getView converts the start and end times to the
 * local time zone through Consumer and splits them into date and time strings. It also builds a
 * venue and city line and loads the event image with Picasso. Each card carries its Event as its
 * tag, and the adapter itself handles clicks, forwarding them to openEvent on whichever of three
 * activities is the adapter's context.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.NoLoginVisitorEventsActivity;
import com.fenrevo.www.eventvisitor.activity.PastEventsActivity;
import com.fenrevo.www.eventvisitor.activity.UserDashboardActivity;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterDashboardEventList extends ArrayAdapter<Event> implements View.OnClickListener {

    private LayoutInflater mInflater;
    private Context mContext;

    public AdapterDashboardEventList(Context context, List<Event> events) {

        super(context, 0, events);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A null convertView means a fresh row; otherwise the recycled row's cached holder is
        // reused without any findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_dashboard_event_list_item, parent, false);

            holder = new ViewHolder();
            holder.card = convertView.findViewById(R.id.event_card);
            holder.event_image = convertView.findViewById(R.id.event_image);
            holder.event_title = convertView.findViewById(R.id.title);
            holder.event_start_date = convertView.findViewById(R.id.event_start_date);
            holder.event_start_time = convertView.findViewById(R.id.event_start_time);
            holder.event_end_date = convertView.findViewById(R.id.event_end_date);
            holder.event_end_time = convertView.findViewById(R.id.event_end_time);
            holder.event_address = convertView.findViewById(R.id.event_address_string);
            holder.event_location = convertView.findViewById(R.id.event_location);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        Event event = getItem(position);

        // Storing the Event on the card lets the single shared onClick know which event was
        // tapped.
        holder.card.setTag(event);
        holder.card.setOnClickListener(this);

        holder.event_title.setText(event.getTitle());

        // Titles longer than 30 characters get text size 18.
        if( event.getTitle().length() > 30 ){
            holder.event_title.setTextSize(18);
        }

        // Each datetime is converted to the local zone before splitting, so the comparisons below
        // use local dates and times.
        String start_date = Consumer.getDateFromDateTime( Consumer.convertToLocalTimeZone(event.getStart_datetime()).toString() );
        String end_date = Consumer.getDateFromDateTime( Consumer.convertToLocalTimeZone(event.getEnd_datetime()).toString() );
        String start_time = Consumer.getTimeFromDateTime( Consumer.convertToLocalTimeZone(event.getStart_datetime()).toString() );
        String end_time = Consumer.getTimeFromDateTime( Consumer.convertToLocalTimeZone(event.getEnd_datetime()).toString() );

        holder.event_start_date.setText( start_date );

        // Single-day events show a time range, multi-day events a date range
        if( start_date.equals(end_date) ){
            holder.event_end_date.setVisibility(View.GONE);
            holder.event_start_time.setVisibility(View.VISIBLE);
            holder.event_start_time.setText( start_time );

            if( start_time.equals(end_time) ){
                holder.event_end_time.setVisibility(View.GONE);
            } else {
                holder.event_end_time.setVisibility(View.VISIBLE);
                holder.event_end_time.setText(" - " + end_time);
            }

        } else {
            holder.event_end_date.setVisibility(View.VISIBLE);
            holder.event_end_date.setText(" - " + end_date);
            holder.event_start_time.setVisibility(View.GONE);
            holder.event_end_time.setVisibility(View.GONE);
        }

        // The line is the venue alone, or "venue, city" when the city is non-empty, for example
        // "Hall A, Springfield". An empty or null venue gives an empty line even if a city is set.
        String location = "";

        if(event.getVenue_name() !=null && event.getVenue_name().length() >0 ) {
            location += event.getVenue_name() ;
            if (event.getCity() != null) {
                if (event.getCity().length() > 0) {
                    location +=", " + event.getCity();
                }
            }
        }

        holder.event_address.setText( location );

        // An empty location hides the whole location row; another shows it.
        if(location.isEmpty()){
            holder.event_location.setVisibility(View.GONE);
        } else {
            holder.event_location.setVisibility(View.VISIBLE);
        }

        // An image is requested only when the URL is longer than 10 characters; event_default is
        // shown while loading, if loading fails and without one.
        if(event.getImage() != null && event.getImage().length() > 10){
            Picasso.with(getContext())
                    .load( event.getImage() )
                    .placeholder(R.drawable.event_default)
                    .error(R.drawable.event_default)
                    .into(holder.event_image);
        } else {
            Picasso.with(getContext()).load(R.drawable.event_default).into(holder.event_image);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.event_card:
                // Dispatches on the type of the context. Any context that is neither the dashboard
                // nor the no-login screen is cast to PastEventsActivity.
                if( mContext instanceof UserDashboardActivity ){
                    ((UserDashboardActivity) getContext()).openEvent( (Event)v.getTag() );
                }else if(mContext instanceof NoLoginVisitorEventsActivity){
                    ((NoLoginVisitorEventsActivity) getContext()).openEvent( (Event)v.getTag() );

                }else {
                    ((PastEventsActivity)getContext()).openEvent((Event) v.getTag() );

                }
                break;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    private static class ViewHolder {

        LinearLayout card;
        ImageView event_image;
        TextView event_title;
        TextView event_start_date;
        TextView event_start_time;
        TextView event_end_date;
        TextView event_end_time;
        TextView event_address;
        LinearLayout event_location;
    }
}
