/*
 * Lists district names from DistrictItemList, narrows and reorders them as the user types, and on
 * a tap opens SearchActivity with the search extras this screen received, then closes itself. The
 * location, searchText, searchByText and type extras are read once in onCreate, each left as an
 * empty string when absent, and kept in fields until the tap. createDistrictItemList is called
 * before the first getResults, and each text change replaces both the results list and its
 * adapter.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.utils.DistrictItemList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The SelectLocationActivity class manages searching for location.
 */
public class SelectLocationActivity extends AppCompatActivity {

    // Layout elements
    private ListView mLocationsListViewListView;
    private EditText mSearchLocationEditText;
    private ArrayList<String> results = new ArrayList<>();
    private ArrayAdapter<String> resultAdapter;
    private ImageView mImageViewHome;
    /**
     * Empty defaults mean an absent extra is forwarded as an empty string rather than null.
     */
    private String searchText = "";
    private String searchByText = "";
    private String type = "";
    private String searchbyLocationText = "";

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);

        // Layout elements
        mSearchLocationEditText = (EditText) findViewById(R.id.searchLocation);
        TextView currentLocationTextView = (TextView) findViewById(R.id.currentLocationTextView);
        mLocationsListViewListView = (ListView) findViewById(R.id.locationsListView);

        if (getIntent().getStringExtra("location") != null) {
            searchbyLocationText = getIntent().getStringExtra("location");
        }

        // Reads "Current Location: " with nothing after it when no location extra came in.
        currentLocationTextView.setText("Current Location: " + searchbyLocationText);

        if (getIntent().getStringExtra("searchText") != null) {
            searchText = getIntent().getStringExtra("searchText");
        }

        if (getIntent().getStringExtra("searchByText") != null) {
            searchByText = getIntent().getStringExtra("searchByText");
        }

        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }

        // Sets adapter for location list view
        DistrictItemList.createDistrictItemList();
        // An empty query fills the initial list.
        results = DistrictItemList.getResults("");
        resultAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_list_item_search, results);
        mLocationsListViewListView.setAdapter(resultAdapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The action bar title is blanked; the visible title is set on the toolbar_title view
            // below.
            getSupportActionBar().setTitle("");
        }
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("Select Location");
        mImageViewHome = (ImageView) toolbar.findViewById(R.id.iv_home);
        // The home icon is hidden here; the navigation button goes back through onBackPressed.
        mImageViewHome.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Searches list of locations based on entered text.
        setTextChangeListener();

    }

    private void setTextChangeListener()
    {
        // Searches list of locations based on entered text.
        mSearchLocationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The trimmed text is used both for getResults and, lowercased, for the prefix test
                // below against the lowercased names.
                results = DistrictItemList.getResults(editable.toString().trim());
                resultAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_list_item_search, results);
                // Puts results starting with the entered text first
                Collections.sort(results, new Comparator<String>() {
                    @Override
                    public int compare(String t1, String t2) {
                        boolean t1_start_with = t1.toLowerCase().startsWith(editable.toString().trim().toLowerCase());
                        boolean t2_start_with = t2.toLowerCase().startsWith(editable.toString().trim().toLowerCase());


                        if (t1_start_with && !t2_start_with) {
                            return -1;
                        } else if (t2_start_with && !t1_start_with) {
                            return 1;
                        } else if (t2_start_with && t1_start_with) {
                            return 0;
                        } else {
                            return t1.length() - t2.length();
                        }

                    }
                });
                // The sort has already run on results, so the new adapter is attached after the
                // reordering.
                mLocationsListViewListView.setAdapter(resultAdapter);
            }
        });

        // Launches search activity on location list click.
        mLocationsListViewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Forwards the tapped place (a district without its state) as the search text, the
                // other stored extras and fromActivity set to SelectLocation; finish removes this
                // screen, so going back does not return to it.
                Intent intent = new Intent(SelectLocationActivity.this, SearchActivity.class);
                intent.putExtra("searchText", ((String) adapterView.getItemAtPosition(i)).split(",")[0]);
                intent.putExtra("searchByText", searchByText);
                intent.putExtra("type", type);
                intent.putExtra("fromActivity","SelectLocation");
                startActivity(intent);
                finish();
            }
        });
    }
}
