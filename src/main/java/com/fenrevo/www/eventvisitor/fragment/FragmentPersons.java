/*
 * Shows a list of persons alongside a separate no-contact text view, both taken from the
 * fragment_person layout. onCreateView only inflates the layout and looks up the two views.
 * onResume calls setData, which constructs a LocalDatabaseHelper and sets the adapter field on the
 * list before the superclass resume runs.
 */
package com.fenrevo.www.eventvisitor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterPerson;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;

public class FragmentPersons extends Fragment {

    private AdapterPerson adapter;
    ListView personList;
    TextView no_contact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);

        personList = (ListView)view.findViewById(R.id.person_list);
        no_contact = (TextView)view.findViewById(R.id.no_contact);

        return view;
    }

    @Override
    public void onResume() {
        setData();
        super.onResume();
    }

    private void setData() {
        new LocalDatabaseHelper(getActivity());
        personList.setAdapter(adapter);
    }

    /**
     * Factory that stores the given text under the argument key "msg" before returning the new
     * fragment.
     */
    public static FragmentPersons newInstance(String text) {

        FragmentPersons f = new FragmentPersons();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }
}
