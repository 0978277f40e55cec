/*
 * Binds people to presenter-style cards with a name, a profile image and a visible "create
 * meeting" action. Tapping the card opens PersonDetailsActivity with the person's code. Tapping
 * the meeting action asks the hosting ActivityVisitors to open its scheduling dialog for that
 * person. Rows are recycled through a ViewHolder cached on the row's tag.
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
import com.fenrevo.www.eventvisitor.activity.ActivityVisitors;
import com.fenrevo.www.eventvisitor.activity.PersonDetailsActivity;
import com.fenrevo.www.eventvisitor.models.ItemPerson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterPerson extends ArrayAdapter<ItemPerson> implements View.OnClickListener {

    private LayoutInflater mInflater;
    /**
     * Kept so the meeting action can call back into the host activity, which must be an
     * ActivityVisitors.
     */
    private Context mContext;

    // View lookup cache
    private static class ViewHolder {
        LinearLayout card;
        ImageView image;
        TextView name;
        TextView mTvCreateMeeting;
    }

    public AdapterPerson(Context mCtx, List<ItemPerson> persons) {
        super(mCtx, 0, persons);
        mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mCtx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_presenter_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.card = (LinearLayout) convertView.findViewById(R.id.event_card);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.presenter_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.presenter_name);
            viewHolder.mTvCreateMeeting = (TextView) convertView.findViewById(R.id.tv_create_meeting);
            // The meeting action is made visible only when a row is inflated. Every holder comes
            // from here, so the action shows on all rows, recycled or new.
            viewHolder.mTvCreateMeeting.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ItemPerson person = getItem(position);
        viewHolder.card.setTag(person);
        viewHolder.card.setOnClickListener(this);
        viewHolder.name.setText(person.getContact_name());
        // Only strings longer than 10 characters are loaded; otherwise the layout's default image
        // is shown again, so a recycled row can't keep an old image.
        if (person.getProfile_image() != null && person.getProfile_image().length() > 10)
            Picasso.with(getContext()).load(person.getProfile_image()).error(R.drawable.event_default).into(viewHolder.image);
        else
            Picasso.with(getContext()).load(R.drawable.d2).into(viewHolder.image);

        // A new listener is set on each bind, capturing this row's person, so a recycled row
        // schedules with the right person. The cast to ActivityVisitors throws if the adapter was
        // built with any other context.
        viewHolder.mTvCreateMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityVisitors) mContext).openDialogScheduleMeeting(person);
            }
        });

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The card's tag is the person set in getView, and the person's code goes to
        // PersonDetailsActivity under "person_code".
        ItemPerson person = (ItemPerson) v.getTag();
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        intent.putExtra("person_code", person.getCode());
        getContext().startActivity(intent);
    }
}
