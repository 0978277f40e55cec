/*
 * Lists tweet search results in a RecyclerView, reading from a Searches collection by index and
 * size. Each card is inflated from the twitter search layout, and binding sets only the tweet text
 * into the name view. The other views the ViewHolder finds keep whatever the layout defines.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.twitterSearch.Search;
import com.fenrevo.www.eventvisitor.twitterSearch.Searches;

public class TwitterRecyclerViewAdapter extends RecyclerView.Adapter<TwitterRecyclerViewAdapter.ViewHolder> {
    public Context mContext;
    private Searches mDataset;
    public boolean isSelf;

    // Provide a suitable constructor (depends on the kind of dataset)
    public TwitterRecyclerViewAdapter(Searches myDataset, boolean self, Context c) {
        mDataset = myDataset;
        isSelf = self;
        mContext = c;

    }

    @Override
    public TwitterRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_twitter_search_base, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only getText is bound, so a recycled card needs no other reset because no other view
        // changes.
        final Search entity = mDataset.get(position);
        holder.mTitle.setText(entity.getText());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from mDataset.size(), so the dataset passed to the constructor
        // must be non-null.
        return mDataset.size();
    }

    /**
     * Holds direct references to the card's views, found once when the view is inflated; mTitle
     * maps to the tv_cardName view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView tv_cardAddress;
        private Button mIvMArkLead;
        private LinearLayout llCardLeads;

        public ImageView v_image;
        public ViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.tv_cardName);
            tv_cardAddress = (TextView)v.findViewById(R.id.tv_cardAddress);
            mIvMArkLead = (Button)v.findViewById(R.id.btn_mark);

            llCardLeads = (LinearLayout) v.findViewById(R.id.card_leads);
            v_image = (ImageView) v.findViewById(R.id.v_image1);
        }


    }
}
