/*
 * Lists an event's presenters from the local database in a sticky-header list and lets the user
 * filter them by relation type through a dialog. onCreateView wires the filter button and calls
 * setData. setData loads the event named by the intent's "event_code", sorts and binds its
 * presenters, and builds the filter choices: "All" first, then each relation type the database
 * returns. Picking a choice in the dialog reloads the presenters, keeps those whose codes the
 * database links to that type, marks only that choice as selected and rebinds the list.
 * openfilterDialog relies on setData having found the event, because mtypelist and event are
 * assigned only then.
 */
package com.fenrevo.www.eventvisitor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.EventFragmentActivity;
import com.fenrevo.www.eventvisitor.adapters.AdapterEventPresenters;
import com.fenrevo.www.eventvisitor.adapters.AdapterTypeItem;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.MaterialDesignIconsTextView;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.FilterTypeModel;
import com.fenrevo.www.eventvisitor.models.Presenter;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListPresenterFragment extends Fragment {
     ImageView home , image;
    private StickyListHeadersListView presenterList;
    private AdapterEventPresenters adapter;
    private boolean isAvailable;
    private Event event;
    LocalDatabaseHelper helper;
    private Dialog dialog;

    private RelativeLayout mLLMainToolBar,mLLSearchToolbar;
    private ImageButton mToolbarSearch, mImageSearch;
    private EditText mSearchStuff;


    /**
     * Holds the presenters currently shown; after a filter other than "All" it points at
     * filtered_type_List.
     */
    List<Presenter> mylist;
    List<Presenter> filteredList = new ArrayList<>();
    /**
     * A buffer reused by every filter pick: it is cleared at the start of each pick and refilled
     * with the matching presenters.
     */
    List<Presenter> filtered_type_List = new ArrayList<>();
    View rootview;

    private MaterialDesignIconsTextView mFilterSearch;


    private String type;
    private List<String> mRelationcodelist;
    private List<FilterTypeModel> mtypelist ;
    private List<String> mRelationtypelist;
    private AdapterTypeItem relationlistAdapter;
    private FilterTypeModel filterTypeModel;
    private ListView  mPresenterRelationList;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_list_presenters, container, false);
        presenterList = (StickyListHeadersListView) rootview.findViewById(R.id.event_presenter_list);
        mFilterSearch = (MaterialDesignIconsTextView) rootview.findViewById(R.id.filter);
        mFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openfilterDialog();
            }
        });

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
        event = helper.getEventByCode(getActivity().getIntent().getStringExtra("event_code"));
        if (event != null) {
            mylist = helper.getEventPresentersForEvent(event.getCode());

            // more than one unranked (999) presenter: sort by name instead of rank
            int flag = 0;
            // Counts presenters with rank 999 and stops at the second. Ranks [3, 999, 1] give flag
            // 1, so the list is sorted by rank to 1, 3, 999. Ranks [999, 2, 999] give flag 2, so
            // it is sorted by name and ranks are ignored.
            for (int i = 0; i < mylist.size(); i++) {
                if (mylist.get(i).getRank() == 999) {
                    flag++;
                }
                if (flag > 1) break;
            }
            if (flag > 1) {
                Collections.sort(mylist, new Comparator<Presenter>() {
                    @Override
                    public int compare(Presenter presenter1, Presenter presenter2) {
                        // String.compareTo is case-sensitive, so capitals sort first: "Zed" comes
                        // before "adam".
                        return presenter1.getName().compareTo(presenter2.getName());
                    }
                });
            } else {
                Collections.sort(mylist, new Comparator<Presenter>() {
                    @Override
                    public int compare(Presenter presenter1, Presenter presenter2) {
                        // Sorts by rank ascending, so rank 1 comes first and any single 999 entry
                        // comes last.
                        return Integer.valueOf(presenter1.getRank()).compareTo(
                                Integer.valueOf(presenter2.getRank()));
                    }
                });
            }

            // With no presenters no adapter is set and the list stays empty; filteredList gets a
            // copy of the sorted list only when it is non-empty.
            if (mylist.size()>0) {
                adapter = new AdapterEventPresenters(getActivity(), mylist);
                presenterList.setAdapter(adapter);
                filteredList.addAll(mylist);
            }

            //filtertypelist
            mtypelist =new ArrayList<>();
            filterTypeModel = new FilterTypeModel();
            filterTypeModel.setFilterType("All");
            mtypelist.add(0,filterTypeModel);
            mtypelist.get(0).setSelected(true);

            //relation type
            mRelationtypelist = helper.getRelationType(event.getCode());

            for (int i = 0; i < mRelationtypelist.size(); i++) {
                // Each type gets its own model; afterwards the filterTypeModel field holds the
                // last one created.
                filterTypeModel = new FilterTypeModel();
                FilterTypeModel current = filterTypeModel;
                current.setFilterType(mRelationtypelist.get(i));
                mtypelist.add(current);
            }

        }


    }


    public void openfilterDialog()
    {
        // Each open builds a new dialog and adapter over the same mtypelist, so the selected flags
        // carry over from the previous pick.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_for_presenter_filter);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initDialog();
        dialog.show();
    }
    public void initDialog() {


                mPresenterRelationList = (ListView) dialog.findViewById(R.id.list_filter_presenter);
                relationlistAdapter = new AdapterTypeItem(getActivity(), mtypelist);
                mPresenterRelationList.setAdapter(relationlistAdapter);

                mPresenterRelationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clearing first keeps earlier picks from piling up in the buffer.
                        filtered_type_List.clear();
                        type = mtypelist.get(position).getFilterType();

                        // Relation codes are looked up by
                        // EventFragmentActivity.belongsToEventcode, while presenters come from
                        // event.getCode(). The filter only matches when both name the same event.
                        mRelationcodelist = helper.getPresenterforRelation(EventFragmentActivity.belongsToEventcode,type);
                        // Reloading from the database applies each filter to the full set rather
                        // than to the previous result. The reloaded list is not re-sorted, so it
                        // keeps database order.
                        mylist = helper.getEventPresentersForEvent(event.getCode());
                        if (type.equals("All")){

                        }else {
                            int i = 0;

                            // i advances with the loop, so mylist.get(i) is the current presenter.
                            // With codes ["P1", "P3"] and presenters P1, P2, P3, the list keeps P1
                            // and P3.
                            for (Presenter presenter:mylist
                            ) {
                                if (mRelationcodelist.contains(mylist.get(i).getCode())) {

                                    filtered_type_List.add(mylist.get(i));
                                }

                                i++;

                            }

                            // mylist now shares the buffer, which the next pick clears before
                            // mylist is reloaded.
                            mylist = filtered_type_List;



                        }
                        // Only the tapped position ends up selected; every other entry is reset.
                        for (int i = 0; i < mtypelist.size(); i++) {
                            if (i == position) {
                                mtypelist.get(i).setSelected(true);
                            } else {
                                mtypelist.get(i).setSelected(false);
                            }
                        }
                        // A fresh adapter replaces the old one on every pick, including "All".
                        adapter = new AdapterEventPresenters(getActivity(), mylist);
                        presenterList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();



                    }


                });

    }


    /**
     * Returns true only when an active network is connected; otherwise it shows a toast and
     * returns false. The result is also stored in isAvailable.
     */
    private boolean IsInternetAvailable() {
        isAvailable = true;
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()){
            isAvailable = true;
        }else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            isAvailable = false;
        }
        return isAvailable;
    }

}
