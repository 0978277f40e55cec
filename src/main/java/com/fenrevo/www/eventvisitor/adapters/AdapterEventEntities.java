/*
 * Lists exhibitors under sticky alphabet headers from StickyListHeaders. Each row shows a title, a
 * location, an image and a shortlist toggle. Shortlist state lives in the local database through
 * LocalDatabaseHelper; rows read it when bound. The toggle flips it only after
 * AnalyticsDetailAsyncTask reports back, and only if a network is available. Headers group items
 * by the first character of the title, so items sharing that character must be adjacent to form
 * one block. Tapping a card opens EventEntityDetailActivity with the exhibitor code.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.EventEntityDetailActivity;
import com.fenrevo.www.eventvisitor.asyncTasks.AnalyticsDetailAsyncTask;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.models.Exhibitor;
import com.squareup.picasso.Picasso;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterEventEntities extends ArrayAdapter<Exhibitor> implements View.OnClickListener, StickyListHeadersAdapter {

    private LayoutInflater mInflater;
    /**
     * This is the same list given to the superclass; the header methods index it directly, so its
     * positions must match the adapter's.
     */
    private List<Exhibitor> stalls;
    private Context mContext;
    /**
     * Replaced on every getView, so the shortlist callback uses whichever helper was created last.
     */
    private LocalDatabaseHelper helper;
    private boolean isAvailable;

    public AdapterEventEntities(Context context, List<Exhibitor> events) {

        super(context, 0, events);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stalls = events;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new database helper is built for every row bind.
        helper = new LocalDatabaseHelper(getContext());

        final ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_event_entity_list_item, parent, false);

            holder = new ViewHolder();
            holder.card = (LinearLayout) convertView.findViewById(R.id.event_card);
            holder.event_entity_image = (ImageView)convertView. findViewById(R.id.event_entity_image);
            holder.event_entity_title = (TextView)convertView. findViewById(R.id.event_entity_title);
            holder.event_entity_location = (TextView)convertView. findViewById(R.id.event_entity_location);
            holder.event_entity_shorlist = (TextView)convertView. findViewById(R.id.event_entity_ShortList);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final Exhibitor event_entity = getItem(position);

        holder.card.setTag(event_entity);
        holder.card.setOnClickListener(this);

        holder.event_entity_title.setText(event_entity.getTitle());

        holder.event_entity_location.setText(event_entity.getLocation_details());

        // The listener is set on every bind and captures this row's exhibitor and holder, so a
        // recycled row's button always acts on the item it currently shows.
        holder.event_entity_shorlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShortListEntityAsyncTask(event_entity, holder.event_entity_shorlist);
            }
        });

        // The button's look is reset from the database on every bind, so recycled rows never carry
        // over another item's shortlist state.
        if (helper.checkIfEventEntityIsShortlisted(event_entity)) {
            holder.event_entity_shorlist.setText("Shortlisted");
            holder.event_entity_shorlist.setBackgroundResource(R.drawable.curved_selected_background);
            holder.event_entity_shorlist.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.event_entity_shorlist.setText("Shortlist");
            holder.event_entity_shorlist.setBackgroundResource(R.drawable.curved_unselected_background);
            holder.event_entity_shorlist.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }

        // Stop any pending load into a recycled image view
        Picasso.with(mContext).cancelRequest(holder.event_entity_image);

        // An image is requested only for URLs longer than 10 characters. It is resized to 200 by
        // 200 pixels, and event_default is shown on failure or without one.
        if (event_entity.getFeatured_image() != null && event_entity.getFeatured_image().length() > 10) {
            Picasso.with(mContext)
                    .load(event_entity.getFeatured_image())
                    .error(R.drawable.event_default)
                    .resize(200, 200)
                    .into(holder.event_entity_image);
        } else {
            holder.event_entity_image.setImageResource(R.drawable.event_default);
        }

        return convertView;
    }

    /**
     * When offline, only a toast appears and the shortlist state is unchanged. Otherwise the task
     * is run with the context, the exhibitor code, "entity", "shortlist" and an empty string.
     */
    private void ShortListEntityAsyncTask(final Exhibitor event_entity, final TextView view) {

        if (IsInternetAvailable()) {

            // Toggle the local shortlist state once the analytics call completes
            new AnalyticsDetailAsyncTask(new AsyncResponse() {
                @Override
                public void processFinish(Object object) {

                    // The database is checked again when the task completes, so the tap flips
                    // whatever state is stored at that moment. The TextView updated here is the
                    // one captured at tap time; the rows are then bound again, so a row recycled
                    // meanwhile shows its own exhibitor's state.
                    if (helper.checkIfEventEntityIsShortlisted(event_entity)) {
                        helper.markEntityAsNotShortlisted(event_entity);
                        view.setText("Shortlist");
                        view.setBackgroundResource(R.drawable.curved_unselected_background);
                        view.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    } else {
                        helper.markEntityAsShortlisted(event_entity);
                        view.setText("Shortlisted");
                        view.setBackgroundResource(R.drawable.curved_selected_background);
                        view.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                    notifyDataSetChanged();
                }
            }).execute(getContext(), event_entity.getCode(), "entity", "shortlist", "");
        }
    }

    /**
     * Returns true only when there is an active network that reports itself connected. In every
     * other case it shows a toast and returns false.
     */
    private boolean IsInternetAvailable() {

        isAvailable = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
            isAvailable = false;
        }

        return isAvailable;
    }

    @Override
    public void onClick(View v) {
        // The card's tag holds the Exhibitor set during getView.
        Intent intent = new Intent(getContext(), EventEntityDetailActivity.class);
        intent.putExtra("event_entity_code", ((Exhibitor) v.getTag()).getCode());
        getContext().startActivity(intent);
    }



    /**
     * Titles must be non-empty here and in getHeaderId, since substring(0, 1) and subSequence(0,
     * 1) throw on an empty string.
     */
    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        if (view == null) {
            headerViewHolder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.header, viewGroup, false);
            headerViewHolder.text = (TextView)view. findViewById(R.id.textHeader);
            view.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }

        // Header shows the upper-cased first letter of the title
        String headerText = stalls.get(i).getTitle().substring(0, 1).toUpperCase();
        headerViewHolder.text.setText(headerText);

        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // The id is the first character's code without upper-casing, so "apple" (97) and "Apple"
        // (65) form separate groups even though both show the header "A".
        return stalls.get(i).getTitle().subSequence(0, 1).charAt(0);
    }

    /**
     * Caches the header's text view on the header view's tag for reuse.
     */
    class HeaderViewHolder {
        TextView text;
    }

    private static class ViewHolder {

        LinearLayout card;
        ImageView event_entity_image;
        TextView event_entity_title;
        TextView event_entity_location;
        TextView event_entity_shorlist;
    }
}
