/*
 * Shows the exhibitors of one event as a sticky-header list sorted by title, and lets the user
 * narrow the list to one location value or one category value. The event comes from the hosting
 * activity's "event_code" intent extra. setData loads the exhibitors once and builds the two
 * option lists from the distinct non-blank values. The filter icon opens a dialog whose two
 * buttons swap which option list is shown. The option lists, their selected flags, clickedLoaction
 * and searchType all persist between openings, so the dialog reopens on the last tab. Picking an
 * option reloads the exhibitors from the database, filters them and replaces the main adapter.
 */
package com.fenrevo.www.eventvisitor.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterEventEntities;
import com.fenrevo.www.eventvisitor.adapters.AdapterTypeItem;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.MaterialDesignIconsTextView;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.Exhibitor;
import com.fenrevo.www.eventvisitor.models.FilterTypeModel;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListStallFragment extends Fragment {

    /**
     * Main list; its adapter is replaced on every filter pick rather than updated in place.
     */
    private StickyListHeadersListView entityList;
    LocalDatabaseHelper helper;
    private AdapterEventEntities adapter;
    /**
     * Holds every exhibitor of the event after setData, or the current filter result after a
     * dialog pick.
     */
    private List<Exhibitor> mylist = new ArrayList<>();
    ImageView home;
    private Event event;
    /**
     * Backing list of the dialog's adapter. It holds the same FilterTypeModel objects as whichever
     * of categoryTypeList or locationTypeList is active, so setSelected calls on those lists are
     * seen through it.
     */
    private ArrayList<FilterTypeModel> searchfilterList;
    private RelativeLayout mLLSearchToolbar,mLLMainToolBar;
    private ImageButton mToolbarSearch, mImageSearch;
    private EditText mSearchStall;
    private ArrayList<FilterTypeModel> categoryTypeList;
    private ArrayList<FilterTypeModel> locationTypeList;
    /**
     * Distinct raw values, null and blank included, gathered before they are turned into
     * FilterTypeModel entries.
     */
    private ArrayList<String> categoryTypeString,loactionTypeString;
    /**
     * searchType is "category" or "location" and decides which exhibitor field a pick compares;
     * type is the text of the last option picked.
     */
    private String searchType,type;
    private Button mCategoryButton,mLocationButton;
    private Dialog dialog;
    private ListView mStallsListView;
    private AdapterTypeItem relationlistAdapter;
    private MaterialDesignIconsTextView mFilterStall;
    /**
     * Decides which tab initDialog opens on; it is only changed by the two tab buttons, so it
     * carries over between dialog openings.
     */
    private boolean clickedLoaction= true;

    /**
     * Copy of the sorted exhibitors, filled only when the event has at least one.
     */
    private List<Exhibitor> filtered_List =new ArrayList<Exhibitor>();
    View rootview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        rootview = inflater.inflate(R.layout.fragment_list_stalls, container, false);
        entityList = rootview.findViewById(R.id.event_entity_list);
        mImageSearch = (ImageButton) rootview.findViewById(R.id.toolbarImageRight);
        mToolbarSearch = (ImageButton) rootview.findViewById(R.id.toolbarSearch);
        mLLSearchToolbar = (RelativeLayout) rootview.findViewById(R.id.dashBoardSearchLayout);
        mFilterStall = (MaterialDesignIconsTextView) rootview.findViewById(R.id.filter);
        mFilterStall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openfilterDialog();
            }
        });
        // setData uses rootview and entityList, so it must run after the view lookups above.
        setData();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setData() {
        Consumer.setBackPressForFragment(getActivity(),rootview);
        helper = new LocalDatabaseHelper(getActivity().getApplicationContext());
        // Returns whatever the helper gives for the intent extra; when it is null no exhibitors
        // load and mylist stays empty.
        event = helper.getEventByCode(getActivity().getIntent().getStringExtra("event_code"));

        if(event!=null){
            mylist = helper.getExhibitorsForEvent(event.getCode());
            // Sorts case-insensitively by title, so "apple" comes before "Banana".
            Collections.sort(mylist, new Comparator<Exhibitor>() {
                @Override
                public int compare(Exhibitor o1, Exhibitor o2) {
                    return o1.getTitle().toLowerCase().compareTo(o2.getTitle().toLowerCase());
                }
            });

            // The adapter is only set when there is at least one exhibitor; otherwise the list
            // stays empty.
            if(mylist!=null && mylist.size()>0){
                adapter = new AdapterEventEntities(getActivity(),mylist);
                entityList.setAdapter(adapter);
                filtered_List.addAll(mylist);
            }
        }

        // The default tab here matches the initial true value of clickedLoaction.
        searchType = "location";
        searchfilterList = new ArrayList<>();
        locationTypeList = new ArrayList<>();

        categoryTypeList = new ArrayList<>();

        categoryTypeString = new ArrayList<>();
        loactionTypeString = new ArrayList<>();

        // List.contains uses equals, so duplicates are dropped case-sensitively and a null
        // category is kept once. For example, Food, Tech, Food, null gives [Food, Tech, null].
        for (int i = 0; i < mylist.size(); i++) {
            if(!categoryTypeString.contains(mylist.get(i).getCategory())){
                categoryTypeString.add(mylist.get(i).getCategory());
            }

        }

        // Null and whitespace-only values get no option, so [Food, Tech, null] becomes two
        // entries.
        for (int i = 0; i < categoryTypeString.size(); i++) {
            if(categoryTypeString.get(i)!=null && !categoryTypeString.get(i).trim().equals("")){
                FilterTypeModel model = new FilterTypeModel();
                model.setFilterType(categoryTypeString.get(i));
                categoryTypeList.add(model);
            }
        }


        // With no usable value, the list holds a single "No Filter" entry, and initDialog disables
        // the dialog list when it sees that size of 1. Otherwise "All" is put at index 0 and
        // preselected, giving [All, Food, Tech].
        if(categoryTypeList.size()==0) {
            FilterTypeModel model = new FilterTypeModel();
            model.setFilterType("No Filter");
            categoryTypeList.clear();
            categoryTypeList.add(model);
        }
        else {
            FilterTypeModel model = new FilterTypeModel();
            model.setFilterType("All");
            categoryTypeList.add(0, model);
            categoryTypeList.get(0).setSelected(true);
        }



        // Applies the same dedupe and blank filtering as for categories, this time to location
        // identifiers.
        for (int i = 0; i < mylist.size(); i++) {
            if(!loactionTypeString.contains(mylist.get(i).getLocation_identifier())){
                loactionTypeString.add(mylist.get(i).getLocation_identifier());
            }

        }


        for (int i = 0; i < loactionTypeString.size(); i++) {
            if(loactionTypeString.get(i)!=null && !loactionTypeString.get(i).trim().equals("")){
                FilterTypeModel model = new FilterTypeModel();
                model.setFilterType(loactionTypeString.get(i));
                locationTypeList.add(model);
            }
        }






        // Follows the same "No Filter" or leading "All" rule as the category list, so index 0 is
        // the reset choice in both lists.
        if(locationTypeList.size()==0){
            FilterTypeModel model = new FilterTypeModel();
            model.setFilterType("No Filter");
            locationTypeList.clear();
            locationTypeList.add(model);
        }else {
            FilterTypeModel model = new FilterTypeModel();
            model.setFilterType("All");
            locationTypeList.add(0,model);
            locationTypeList.get(0).setSelected(true);
        }



        if(categoryTypeList.size()<3 && locationTypeList.size()<3){

        }



    }

    /**
     * A new Dialog is built on every tap. FEATURE_NO_TITLE has to be requested before
     * setContentView, and the zero colour makes the window background transparent.
     */
    public void openfilterDialog(){
        dialog= new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_for_filter_stalls);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // initDialog looks its views up in the dialog, so it must run after setContentView.
        initDialog();
        dialog.show();
    }

    public void initDialog(){
        mStallsListView = (ListView) dialog.findViewById(R.id.filter_list_stalls);
        mCategoryButton = (Button) dialog.findViewById(R.id.btn_identifier);
        mLocationButton = (Button) dialog.findViewById(R.id.btn_location);

        mLocationButton.setBackgroundColor(getResources().getColor(R.color.material_grey_300));
        mCategoryButton.setBackgroundColor(getResources().getColor(R.color.material_grey_200));
        searchfilterList.addAll(locationTypeList);

        // Restores the tab chosen last. The active button gets the grey 300 background and normal
        // text colour. A single-entry option list, which is "No Filter", disables taps.
        if(clickedLoaction){
            mLocationButton.setBackgroundColor(getResources().getColor(R.color.material_grey_300));
            mCategoryButton.setBackgroundColor(getResources().getColor(R.color.material_grey_200));
            mCategoryButton.setTextColor(getResources().getColor(R.color.text_color_300));
            mLocationButton.setTextColor(getResources().getColor(R.color.text_color));

            searchfilterList.clear();
            searchfilterList.addAll(locationTypeList);
            if(locationTypeList.size()==1){
                mStallsListView.setEnabled(false);
            }
            else {
                mStallsListView.setEnabled(true);
            }
        }else {
            mCategoryButton.setBackgroundColor(getResources().getColor(R.color.material_grey_300));
            mLocationButton.setBackgroundColor(getResources().getColor(R.color.material_grey_200));
            mLocationButton.setTextColor(getResources().getColor(R.color.text_color_300));
            mCategoryButton.setTextColor(getResources().getColor(R.color.text_color));

            searchfilterList.clear();
            searchfilterList.addAll(categoryTypeList);
            if(categoryTypeList.size()==1){
                mStallsListView.setEnabled(false);
            }
            else {
                mStallsListView.setEnabled(true);
            }
        }


        // The adapter is created over searchfilterList, so the button handlers only refill that
        // list and call notifyDataSetChanged.
        setDataList();

        // Switching tabs filters nothing; it only changes which values and which exhibitor field
        // the next pick uses.
        mCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchfilterList.clear();
                clickedLoaction = false;
                searchType = "category";
                searchfilterList.addAll(categoryTypeList);
                relationlistAdapter.notifyDataSetChanged();
                mCategoryButton.setBackgroundColor(getResources().getColor(R.color.material_grey_300));
                mLocationButton.setBackgroundColor(getResources().getColor(R.color.material_grey_200));
                mLocationButton.setTextColor(getResources().getColor(R.color.text_color_300));
                mCategoryButton.setTextColor(getResources().getColor(R.color.text_color));


                if(categoryTypeList.size()==1){
                    mStallsListView.setEnabled(false);
                }
                else {
                    mStallsListView.setEnabled(true);
                }
            }
        });

        mLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchfilterList.clear();
                clickedLoaction = true;
                searchType = "location";
                searchfilterList.addAll(locationTypeList);
                relationlistAdapter.notifyDataSetChanged();
                mLocationButton.setBackgroundColor(getResources().getColor(R.color.material_grey_300));
                mCategoryButton.setBackgroundColor(getResources().getColor(R.color.material_grey_200));
                mCategoryButton.setTextColor(getResources().getColor(R.color.text_color_300));
                mLocationButton.setTextColor(getResources().getColor(R.color.text_color));

                if(locationTypeList.size() == 1){
                    mStallsListView.setEnabled(false);
                }
                else {
                    mStallsListView.setEnabled(true);
                }
            }
        });
    }

    public void setDataList(){
        relationlistAdapter = new AdapterTypeItem(getActivity(), searchfilterList);
        mStallsListView.setAdapter(relationlistAdapter);
        // Position indexes searchfilterList, which mirrors the active type list element for
        // element, so the same position also indexes categoryTypeList or locationTypeList.
        mStallsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSearchStall != null) {
                    mSearchStall.setText("");
                }
                type = searchfilterList.get(position).getFilterType();

                // Exhibitors are reloaded from the database on each pick, so a new filter replaces
                // the previous one instead of narrowing it.
                mylist = helper.getExhibitorsForEvent(event.getCode());
                List<Exhibitor> Temp_Filter_list=new ArrayList<Exhibitor>();



                // Picking "All" keeps the full reloaded list unfiltered.
                if (!type.equals("All")) {
                    Temp_Filter_list.clear();

                    int dr = 0;

                    // dr advances in step with the for-each, so mylist.get(dr) is the current
                    // item. Matching ignores case: type "Food" keeps an exhibitor with category
                    // "food" but not one whose category is null.
                    for (Exhibitor itemModel : mylist) {
                        if (searchType.equals("category")) {
                            if (mylist.get(dr).getCategory() != null && mylist.get(dr).getCategory().toLowerCase().equals(type.toString().toLowerCase())) {
                                Temp_Filter_list.add(mylist.get(dr));
                            }
                        } else {
                            if (mylist.get(dr).getLocation_identifier() != null && mylist.get(dr).getLocation_identifier().toLowerCase().equals(type.toString().toLowerCase())) {
                                Temp_Filter_list.add(mylist.get(dr));
                            }
                        }

                        dr++;
                    }

                    mylist = Temp_Filter_list;
                }

                // Only one option across both lists stays selected. The exception is choosing
                // index 0, "All", which marks All in both lists to match the unfiltered result.
                if (searchType.equals("category")) {

                    for (int j = 0; j < categoryTypeList.size(); j++) {
                        if (j ==position) {
                            categoryTypeList.get(j).setSelected(true);
                        } else {
                            categoryTypeList.get(j).setSelected(false);
                        }
                    }

                    for (int j = 0; j < locationTypeList.size(); j++) {
                        locationTypeList.get(j).setSelected(false);
                    }
                    if (position == 0) {
                       locationTypeList.get(0).setSelected(true);
                    }
                } else {
                    for (int j = 0; j < locationTypeList.size(); j++) {
                        if (j == position) {
                            locationTypeList.get(position).setSelected(true);
                        } else {
                            locationTypeList.get(j).setSelected(false);
                        }
                    }
                    for (int j = 0; j < categoryTypeList.size(); j++) {
                        categoryTypeList.get(j).setSelected(false);
                    }
                    if (position == 0) {
                        categoryTypeList.get(0).setSelected(true);
                    }
                }


                // A fresh adapter over the filtered list replaces the old one before the dialog
                // closes.
                adapter = new AdapterEventEntities(getActivity(),mylist);
                entityList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                dialog.dismiss();
            }
        });
    }

}
