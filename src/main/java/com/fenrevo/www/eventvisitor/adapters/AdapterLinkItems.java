/*
 * Binds presenters to notification-style cards showing a name, a subtitle and an image. Tapping a
 * card opens FacultyDetailsActivity, but only for items whose type is "user". Rows are recycled
 * through a ViewHolder, and each bind cancels any pending image load before starting a new one.
 * The read and unread markers that the layout provides are always hidden.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.FacultyDetailsActivity;
import com.fenrevo.www.eventvisitor.models.Presenter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterLinkItems extends ArrayAdapter<Presenter> {

    private final LayoutInflater mInflater;
    private Context mCtx;

    public AdapterLinkItems(Context mCtx, List<Presenter> resourceCategoryList) {
        super(mCtx, 0, resourceCategoryList);
        //Getting layout inflater
        mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCtx = mCtx;
    }

    @Override
    public int getCount() {
        // This simply delegates to ArrayAdapter, so the row count is the size of the list given to
        // the constructor.
        return super.getCount();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final ViewHolder viewHolder;
        // The card_notification_list layout is inflated only when there is no recycled view to
        // reuse. The found views are cached on the row's tag.
        if (convertView == null) {
            //Inflate the required view
            convertView = mInflater.inflate(R.layout.card_notification_list, parent, false);
            //Get the object
            viewHolder = new ViewHolder();
            //Initialize the views
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.notification_name);
            viewHolder.mSubtitleText = (TextView) convertView.findViewById(R.id.notification_description);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.presenter_image);
            viewHolder.mCardLinks = (LinearLayout) convertView.findViewById(R.id.card_links);
            viewHolder.is_read = (View) convertView.findViewById(R.id.is_read);
            viewHolder.is_not_read = (View) convertView.findViewById(R.id.is_not_read);
            convertView.setTag(viewHolder);
        } else {
            //fetch the holder object
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //Getting the object at current position
        final Presenter item = getItem(position);
        // The pending request is cancelled before the null check, so even a null item can't
        // receive an image meant for an earlier row.
        Picasso.with(getContext()).cancelRequest(viewHolder.imageView);
        // A null item leaves the name, subtitle and image as they were on the recycled row.
        if (item != null) {
            //set the data on views
            viewHolder.itemName.setText(item.getName());
            viewHolder.mSubtitleText.setText(item.getSubtitle());
            // Any non-empty image string is loaded. Otherwise d2 is shown. fit() scales either one
            // to the ImageView's size.
            if (item.getImage() != null && !item.getImage().isEmpty())
                Picasso.with(getContext()).load(item.getImage()).fit().into(viewHolder.imageView);
            else
                Picasso.with(getContext()).load(R.drawable.d2).fit().into(viewHolder.imageView);
        }
        // Both markers are hidden on every bind, so these cards never show read state.
        viewHolder.is_not_read.setVisibility(View.GONE);
        viewHolder.is_read.setVisibility(View.GONE);

        // A new listener is set on each bind, capturing this row's item, so a recycled card never
        // opens the previous item.
        viewHolder.mCardLinks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    // Only "user" items open a detail screen, receiving the presenter's code under
                    // "presenter_code". Other types ignore the tap.
                    if (item.getType().equals("user")) {
                        Intent intent = new Intent(mCtx, FacultyDetailsActivity.class);
                        intent.putExtra("presenter_code", item.getCode());
                        mCtx.startActivity(intent);
                    }
                }
            }
        });
        //Returning the view
        return convertView;
    }

    //Our class for holding our views as objects
    private static class ViewHolder {
        TextView itemName;
        TextView mSubtitleText;
        ImageView imageView;
        LinearLayout mCardLinks;
        View is_read;
        View is_not_read;
    }
}
