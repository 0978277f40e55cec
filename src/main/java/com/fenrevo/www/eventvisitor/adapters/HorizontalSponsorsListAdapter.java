/*
 * Feeds a horizontal RecyclerView of sponsor cards, each showing a sponsor's title and image.
 * onCreateViewHolder inflates the item layout, and the ViewHolder looks up its views once.
 * onBindViewHolder fills those views from the Sponsor at that position and attaches a click
 * listener that asks the host EventFragmentActivity to open that sponsor's details by code. The
 * item count follows the size of the list passed to the constructor.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.EventFragmentActivity;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.models.Sponsor;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalSponsorsListAdapter extends RecyclerView.Adapter<HorizontalSponsorsListAdapter.ViewHolder> implements View.OnClickListener {

    Context context;
    List<Sponsor> sponsors;
    private long timeInMilliseconds;

    public HorizontalSponsorsListAdapter(List<Sponsor> sponsors, Context context) {
        this.sponsors = sponsors;
        // Used for Picasso loads and cast to EventFragmentActivity on card clicks, so the adapter
        // must be built with that activity as its context for clicks to work.
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_sponsor_list_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture this row's sponsor.
        final Sponsor itemSpnsr = sponsors.get(position);
        holder.mTitleSponsorRobotoTextView.setText(itemSpnsr.getTitle());
        holder.card.setTag(itemSpnsr);
        // Each bind replaces the previous listener, so a recycled card opens the sponsor it
        // currently shows.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventFragmentActivity activity = (EventFragmentActivity) context;
                activity.startSponsorDetailsActivity(itemSpnsr.getCode());
            }
        });
        // Images are loaded only when the string is longer than 10 characters; otherwise the
        // event_default drawable is set, so a recycled holder can't keep the previous sponsor's image.
        if(itemSpnsr.getImage()!=null && itemSpnsr.getImage().length()>10){
            // If the download fails, the same event_default drawable is shown instead.
            Picasso.with(context).load(itemSpnsr.getImage()).error(R.drawable.event_default).into(holder.mSponsorsCircularImageView);
        } else {
            Picasso.with(context).load(R.drawable.event_default).into(holder.mSponsorsCircularImageView);
        }

    }

    @Override
    public int getItemCount() {
        return sponsors.size();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Looks up the card, image and title once for each inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout card;
        private ImageView mSponsorsCircularImageView;
        private RobotoTextView mTitleSponsorRobotoTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            card = (LinearLayout) itemView.findViewById(R.id.sponsor_card);
            mSponsorsCircularImageView = (ImageView) itemView.findViewById(R.id.iv_sponsors);
            mTitleSponsorRobotoTextView = (RobotoTextView) itemView.findViewById(R.id.tv_title_sponsor);
        }
    }
}
