/*
 * Binds exhibitors to cards that reuse the presenter card layout, showing a title and a featured
 * image. A cached ViewHolder avoids repeated view lookups. Tapping a card opens
 * EventEntityDetailActivity for that exhibitor's code.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.EventEntityDetailActivity;
import com.fenrevo.www.eventvisitor.models.Exhibitor;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterEvententity extends ArrayAdapter<Exhibitor> implements View.OnClickListener {

    private LayoutInflater mInflater;

    // View lookup cache
    private static class ViewHolder {
        LinearLayout card;
        ImageView presenter_image;
        TextView presenter_name;
    }

    public AdapterEvententity(Context context, List<Exhibitor> eventEntityList) {
        super(context, 0, eventEntityList);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null) {
            // This reuses the presenter card layout, so the holder fields keep presenter-style
            // names but hold the exhibitor's title and image.
            convertView = mInflater.inflate(R.layout.card_presenter_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.card = (LinearLayout) convertView.findViewById(R.id.event_card);
            viewHolder.presenter_image = (ImageView) convertView.findViewById(R.id.presenter_image);
            viewHolder.presenter_name = (TextView) convertView.findViewById(R.id.presenter_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Exhibitor eventEntity = getItem(position);
        // The exhibitor is stored on the card, so the adapter-wide onClick can tell which row was
        // tapped.
        viewHolder.card.setTag(eventEntity);
        viewHolder.card.setOnClickListener(this);
        viewHolder.presenter_name.setText(eventEntity.getTitle());
        // Only image strings longer than 10 characters are loaded. Otherwise the layout's default
        // image is shown again, so a recycled row can't keep the previous item's image.
        if (eventEntity.getFeatured_image() != null && eventEntity.getFeatured_image().length() > 10)
            Picasso.with(getContext()).load(eventEntity.getFeatured_image()).error(R.drawable.event_default).into(viewHolder.presenter_image);
        else
            Picasso.with(getContext()).load(R.drawable.d2).into(viewHolder.presenter_image);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        Exhibitor eventEntity = (Exhibitor) v.getTag();
        Intent intent = new Intent(getContext(), EventEntityDetailActivity.class);
        // The detail screen receives the exhibitor's code under the "event_entity_code" key.
        intent.putExtra("event_entity_code", eventEntity.getCode());
        getContext().startActivity(intent);
    }
}
