/*
 * Shows link entries in a RecyclerView, each row with a title and an optional icon loaded from a
 * URL. Tapping a row that has a title starts LinkDetailsActivity with the link's title, type and
 * id as extras. Rows are bound from the list given at construction, and that list also sets the
 * item count.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.LinkDetailsActivity;
import com.fenrevo.www.eventvisitor.models.Link;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LinkGridViewAdapter extends RecyclerView.Adapter<LinkGridViewAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * The empty list is replaced by the constructor's argument, so onBindViewHolder and
     * getItemCount read the list that was passed in.
     */
    private List<Link> linkItems = new ArrayList<>();

    public LinkGridViewAdapter(Context context, List<Link> itemLinks) {
        mContext = context;
        linkItems = itemLinks;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.link_text_layout, parent, false);

        return new MyViewHolder(v);

    }




    /**
     * Finds the title, icon and clickable container once for each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        private ImageView mIconImage;
        private RelativeLayout mCardLinks;

        public MyViewHolder(View view) {
            super(view);
            mTitleTextView = (TextView) view.findViewById(R.id.link_title);
            mIconImage = (ImageView) view.findViewById(R.id.iconImage);
            mCardLinks=(RelativeLayout)view.findViewById(R.id.card_links);

        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Link item=linkItems.get(position);
        // The click listener is attached only for items with a non-empty title; a recycled holder
        // of an item with an empty title loses the text and listener of an earlier item.
        if (item.getTitle()!=null && item.getTitle().length()!=0){
            holder.mTitleTextView.setText(item.getTitle());
            holder.mCardLinks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the extras keys "title", "type" and "link_code",
                    // and link_code carries the item's id rather than its URL.
                    Intent myIntent = new Intent(mContext, LinkDetailsActivity.class);
                    myIntent.putExtra("title", item.getTitle());
                    myIntent.putExtra("type", item.getLink_type());
                    myIntent.putExtra("link_code", item.getId());
                    mContext.startActivity(myIntent);
                }
            });
        } else {
            holder.mTitleTextView.setText("");
            holder.mCardLinks.setOnClickListener(null);
        }

        // The icon is shown only for a non-null, non-empty URL. Otherwise it is set to GONE, which
        // collapses the row around the title and hides any icon left over from an earlier binding.
        if (item.getUrl()!=null && !item.getUrl().isEmpty()){
            holder.mIconImage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(item.getUrl()).into(holder.mIconImage);
        }else{
            holder.mIconImage.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return linkItems.size();
    }
}
