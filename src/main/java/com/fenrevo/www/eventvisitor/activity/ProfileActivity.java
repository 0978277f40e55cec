/*
 * Fills a fixed set of text views from the profile values that Consumer keeps, with one show call
 * per field. Any view whose value is missing is hidden, so an empty row takes no space in the
 * layout.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.utils.Consumer;

/**
 * Shows the signed-in user's profile as Consumer stored it from the sign-in reply.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Consumer.setBackPressForFragment(this, findViewById(android.R.id.content));
        // Each value is read from Consumer afresh on every create, so a change to the stored
        // profile shows the next time the screen opens.
        show(R.id.profile_name, Consumer.getContact_name(this));
        show(R.id.profile_business_name, Consumer.getContact_business_name(this));
        show(R.id.profile_designation, Consumer.getContact_business_designation(this));
        show(R.id.profile_phone, Consumer.getContact_phone(this));
        show(R.id.profile_phone2, Consumer.getContact_phone2(this));
        show(R.id.profile_email, Consumer.getContact_email(this));
        show(R.id.profile_email2, Consumer.getContact_email2(this));
        show(R.id.profile_address, Consumer.getContact_address(this));
        show(R.id.profile_facebook_link, Consumer.getProfile_facebook(this));
        show(R.id.profile_linkedin_link, Consumer.getProfile_linkedin(this));
        show(R.id.profile_instagram_link, Consumer.getProfile_instagram(this));
        show(R.id.profile_google_link, Consumer.getProfile_google(this));
        show(R.id.profile_twitter_link, Consumer.getProfile_twitter(this));
    }

    /**
     * Null, an empty string and the literal text "null" all count as missing: each hides the view
     * with GONE, which closes the gap. A present value is only set as text; visibility is not set
     * back to VISIBLE, so the view keeps whatever the layout gives it.
     */
    private void show(int id, String value) {
        TextView view = (TextView) findViewById(id);
        // The order of the tests matters: the null test comes first, because isEmpty or equals on
        // a null value would throw.
        if (value == null || value.isEmpty() || value.equals("null")) {
            view.setVisibility(android.view.View.GONE);
        } else {
            view.setText(value);
        }
    }
}
