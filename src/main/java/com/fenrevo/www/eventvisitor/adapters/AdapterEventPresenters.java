/*
 * Binds presenters to cards in a list with sticky section headers, and opens a presenter's details
 * when a card is tapped. The constructor first collects the distinct groups in the order they
 * appear, then sorts the list by rank. getHeaderId and getHeaderView then both work from that
 * state. Presenters of rank 999 are headed by the upper-cased first letter of their name. All
 * others are headed by their group, and the group's position in the collected list is its header
 * ID. getView reuses a cached ViewHolder per row and resets every field it binds, so recycled rows
 * show no stale data.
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
import com.fenrevo.www.eventvisitor.activity.EventFragmentActivity;
import com.fenrevo.www.eventvisitor.models.Presenter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterEventPresenters extends ArrayAdapter<Presenter> implements View.OnClickListener, StickyListHeadersAdapter {
    Context mContext;
    private List<Presenter> presenters;
    private LayoutInflater mInflater;
    /**
     * Holds each distinct group once, in first-appearance order. A group's index here is the
     * header ID that getHeaderId returns for it.
     */
    private List<String> presenterGroupList = new ArrayList<>();
    private int id;

    // View lookup cache
    private static class ViewHolder {
        LinearLayout card;
        ImageView presenter_image;
        TextView presenter_name;
        TextView presenter_designation;
    }

    public AdapterEventPresenters(Context mCtx, List<Presenter> myEventPresenters) {
        super(mCtx, 0, myEventPresenters);
        mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mCtx;
        this.presenters = myEventPresenters;

        // This runs before the sort, so IDs follow the caller's original order. For groups seen as
        // Keynote, Panel, Keynote, the list becomes [Keynote, Panel], giving IDs 0 and 1.
        for (int i = 0; i < presenters.size(); i++) {
            if (!presenterGroupList.contains(presenters.get(i).getGroup())) {
                presenterGroupList.add(presenters.get(i).getGroup());
            }
        }

        // Sorts the caller's list in place by ascending rank. presenters is the same list object
        // handed to super, so rows bound through getItem and headers read from presenters see the
        // same order.
        Collections.sort(presenters, new Comparator<Presenter>() {
            @Override
            public int compare(Presenter o1, Presenter o2) {
                return Integer.compare(o1.getRank(), o2.getRank());
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_presenter_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.card = (LinearLayout) convertView.findViewById(R.id.event_card);
            viewHolder.presenter_image = (ImageView) convertView.findViewById(R.id.presenter_image);
            viewHolder.presenter_name = (TextView) convertView.findViewById(R.id.presenter_name);
            viewHolder.presenter_designation = (TextView) convertView.findViewById(R.id.presenter_designation);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Presenter presenter = getItem(position);
        viewHolder.card.setTag(presenter);
        viewHolder.card.setOnClickListener(this);
        viewHolder.presenter_name.setText(presenter.getName());
        // The subtitle view is hidden when the subtitle is null or empty, so a recycled row can't
        // keep showing the previous presenter's subtitle.
        if (presenter.getSubtitle() != null && !presenter.getSubtitle().isEmpty()) {
            viewHolder.presenter_designation.setText(presenter.getSubtitle());
            viewHolder.presenter_designation.setVisibility(View.VISIBLE);
        } else {
            viewHolder.presenter_designation.setVisibility(View.GONE);
        }
        // Cancels any load still pending for this recycled ImageView, so an image for an earlier
        // row can't arrive after this one is bound.
        Picasso.with(mContext).cancelRequest(viewHolder.presenter_image);
        // Only strings longer than 10 characters are loaded, scaled to 200x200, with d2 shown on
        // error. Shorter or null values show d2 directly.
        if (presenter.getImage() != null && presenter.getImage().length() > 10) {
            Picasso.with(mContext).load(presenter.getImage()).error(R.drawable.d2).resize(200, 200).into(viewHolder.presenter_image);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.d2)
                    .into(viewHolder.presenter_image);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        String headerName = null;
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            LayoutInflater inflater = mInflater;
            convertView = inflater.inflate(R.layout.header, parent, false);
            headerViewHolder.text = (TextView) convertView.findViewById(R.id.textHeader);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // Rank 999 marks presenters grouped by the initial of their name. For example, a presenter
        // named "maria" gets the header "M".
        if (presenters.get(position).getRank() != 999) {
            for (int i = 0; i < presenters.size(); i++) {
                if (presenters.get(position).getGroup().equals(presenterGroupList.get(i))) {
                    headerName = presenters.get(position).getGroup();
                    break;
                }
            }
        } else {
            headerName = presenters.get(position).getName().substring(0, 1).toUpperCase();
        }
        headerViewHolder.text.setText(headerName);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Group headers get small IDs (0, 1, …). Rank-999 headers get the character code of the
        // upper-cased initial, so "maria" gives 'M', which is 77. Every row with the same header
        // text therefore gets the same ID.
        if (presenters.get(position).getRank() != 999) {
            for (int i = 0; i < presenters.size(); i++) {
                if (presenters.get(position).getGroup().equals(presenterGroupList.get(i))) {
                    id = i;
                    return id;
                }
            }
        }
        // The first character of the name, upper-cased, as the header shows it, is the ID.
        return Character.toUpperCase(presenters.get(position).getName().subSequence(0, 1).charAt(0));
    }

    @Override
    public void onClick(View v) {
        Presenter presenter = (Presenter) v.getTag();
        // The adapter must be built with an EventFragmentActivity as its context, or this cast
        // throws.
        EventFragmentActivity activity = (EventFragmentActivity) getContext();
        activity.startEventpresenterDetailsActivity(presenter.getCode());
    }

    class HeaderViewHolder {
        TextView text;
    }
}
