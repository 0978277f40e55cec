/*
 * Builds the contact list once, when the screen is created. The cards come from the local database
 * for the event code held statically by EventFragmentActivity, and each one is appended to the
 * contacts layout.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.ContactInformation;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.List;

/**
 * Shows the contacts of the event that the event screen shows as contact cards, with their call
 * and mail actions.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Consumer.setBackPressForFragment(this, findViewById(android.R.id.content));
        LinearLayout contacts = (LinearLayout) findViewById(R.id.contacts);
        // The list is read only here, so cards stored later appear only when the screen is created
        // again.
        List<ContactInformation> list = new LocalDatabaseHelper(getApplicationContext())
                .getContactInfoByCode(EventFragmentActivity.belongsToEventcode, "Event");
        for (ContactInformation contact : list) {
            contacts.addView(Consumer.createContactCard(contact, this));
        }
        // An empty list shows the no_contacts view; any card hides it, so the placeholder and the
        // cards never show together.
        findViewById(R.id.no_contacts).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
