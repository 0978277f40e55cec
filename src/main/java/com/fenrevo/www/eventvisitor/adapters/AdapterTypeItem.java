/*
 * Renders a list of filter-type choices as cards showing each type's name, and shades a card grey
 * when its item is marked selected. getView reuses rows through a ViewHolder stored as the view's
 * tag and sets the background again on every bind.
 */
package com.fenrevo.www.eventvisitor.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.models.FilterTypeModel;

import java.util.List;

public class AdapterTypeItem extends ArrayAdapter<FilterTypeModel> {


    private LayoutInflater mInflater;
    /**
     * Kept so getView can read color resources.
     */
    private Context context;

    public AdapterTypeItem(Context context, List<FilterTypeModel> itemTypes) {
        super(context, 0, itemTypes);
        this.context = context;
        mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; after that, reuse goes through
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_filter_type, parent, false);
            holder = new ViewHolder();
            holder.card = (LinearLayout) convertView.findViewById(R.id.card);
            holder.name = (TextView) convertView.findViewById(R.id.filter_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FilterTypeModel item = getItem(position);
        // The grey highlight needs both isSelected and a type other than "No Filter", so a
        // selected "No Filter" row stays white like the unselected rows. Both branches set a
        // color, which stops a recycled card from keeping the previous row's shade.
        if (item.isSelected() && !item.getFilterType().equals("No Filter")) {
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.material_grey_300));
        } else {
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.name.setText(item.getFilterType());

        return convertView;
    }

    /**
     * Holds the card and its label so binds avoid repeated lookups.
     */
    private static class ViewHolder {
        LinearLayout card;
        TextView name;
    }
}
