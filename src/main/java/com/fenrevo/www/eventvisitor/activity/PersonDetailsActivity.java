/*
 * Shows one person's name, designation, description, photo and social profile links, taken from
 * the person field. onCreate binds the views and then calls setData, which fills them and attaches
 * click listeners only when person is non-null. Link icons whose value is missing are hidden, and
 * the whole social row is hidden when all five are. A tap on a visible icon opens that link with
 * an ACTION_VIEW intent.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.models.ItemPerson;
import com.squareup.picasso.Picasso;

public class PersonDetailsActivity extends AppCompatActivity implements View.OnClickListener {

     private ImageView mProfileInstagramImageView, mProfileLinkedinImageView, mProfileFacebookImageView, mProfileTwitterImageView, mProfileGooglePlusImageView;
     private RobotoTextView personDescription, personName, personDesignation;
     ItemPerson person;
    ImageView image;
    private LocalDatabaseHelper helper;
    private LinearLayout mSocialLayout;
    private ImageView img_saveDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_details);

        personDescription = (RobotoTextView) findViewById(R.id.person_description);
        mSocialLayout=(LinearLayout)findViewById(R.id.social_layout);
        mProfileFacebookImageView = (ImageView)findViewById(R.id.profile_facebook);
        mProfileTwitterImageView = (ImageView)findViewById(R.id.profile_twitter);
        mProfileInstagramImageView = (ImageView)findViewById(R.id.profile_instagram);
        mProfileGooglePlusImageView = (ImageView)findViewById(R.id.profile_googleplus);
        mProfileLinkedinImageView = (ImageView)findViewById(R.id.profile_linkedin);
        personDesignation = (RobotoTextView) findViewById(R.id.person_designation);
        personName = (RobotoTextView) findViewById(R.id.person_name);
        img_saveDetails = (ImageButton) findViewById(R.id.img_save);
        image = (ImageView) findViewById(R.id.image);
        // The person is the visitor, among those the visitors screen shows, whose code it sends.
        for (ItemPerson visitor : ActivityVisitors.itemPersons) {
            if (visitor.getCode().equals(getIntent().getStringExtra("person_code"))) {
                person = visitor;
            }
        }
        setData();
    }

    private void setData() {
        helper = new LocalDatabaseHelper(getApplicationContext());
        // With a null person, the views keep their layout defaults and no click listeners are
        // attached.
        if (person != null) {
            personName.setText(person.getContact_name());
            personDesignation.setText(person.getContact_description());
            // A profile image value of 10 characters or fewer is treated as missing and shows the
            // default drawable. A longer value is loaded by Picasso, which also falls back to the
            // default if loading fails.
            if (person.getProfile_image() != null && person.getProfile_image().length() > 10) {
                Picasso.with(this).load(person.getProfile_image()).error(R.drawable.event_default).into(image);
            } else {
                Picasso.with(this).load(R.drawable.event_default).into(image);
            }
            mProfileFacebookImageView.setOnClickListener(this);
            mProfileInstagramImageView.setOnClickListener(this);
            mProfileLinkedinImageView.setOnClickListener(this);
            mProfileTwitterImageView.setOnClickListener(this);
            mProfileGooglePlusImageView.setOnClickListener(this);
            img_saveDetails.setOnClickListener(this);

            // The designation view was first filled with the contact description just above. It is
            // overwritten here with the business designation when that is non-empty, and hidden
            // otherwise.
            if(person.getContact_business_designation() != null&&person.getContact_business_designation().length()>0){
                personDesignation.setText(person.getContact_business_designation());
            }else{
                personDesignation.setVisibility(View.GONE);
            }
            personDescription.setText(person.getContact_description());
            // Despite its name, this counts hidden icons. A link that is null or shorter than 3
            // characters hides its icon. For example, with only a Twitter link present the count
            // reaches 4 and the row stays visible.
            int visible=0;
            if(person.getProfile_facebook() == null || person.getProfile_facebook().length() < 3){
                mProfileFacebookImageView.setVisibility(View.GONE);
                visible++;
            }
            if(person.getProfile_instagram() == null || person.getProfile_instagram().length() < 3){
                mProfileInstagramImageView.setVisibility(View.GONE);
                visible++;
            }
            if(person.getProfile_linkedin() == null || person.getProfile_linkedin().length() < 3){
                mProfileLinkedinImageView.setVisibility(View.GONE);
                visible++;
            }
            if(person.getProfile_twitter() == null || person.getProfile_twitter().length() < 3){
                mProfileTwitterImageView.setVisibility(View.GONE);
                visible++;
            }
            if(person.getProfile_google() == null || person.getProfile_google().length() < 3){
                mProfileGooglePlusImageView.setVisibility(View.GONE);
                visible++;
            }

            // Hides the whole social row only when all five link icons were hidden.
            if(visible == 5){
                mSocialLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Starts empty so that a view id outside the switch, such as the save button, leaves url
        // empty and nothing is launched.
        String url = "";
        switch (view.getId()) {
            case R.id.profile_facebook:
                url = person.getProfile_facebook();
                break;
            case R.id.profile_googleplus:
                url = person.getProfile_google();
                break;
            case R.id.profile_instagram:
                url = person.getProfile_instagram();
                break;
            case R.id.profile_linkedin:
                url = person.getProfile_linkedin();
                break;
            case R.id.profile_twitter:
                url = person.getProfile_twitter();
                break;
        }
        // Only a non-empty link is parsed and handed to whatever app handles ACTION_VIEW for that
        // URI.
        if (url.length() > 0) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

}
