/*
 * Shows one sponsor's details, found in the local database through the sponsor_code extra: title,
 * description, image, social links and contact cards. onCreate binds the views in init and then
 * fills them in setData. setData also loads the sponsor's social record and passes it, with the
 * root layout, to Consumer.setDescriptionAndSocial. The activity is itself a click listener that
 * maps social view ids to the stored URLs and opens them in a viewing app.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.models.ContactInformation;
import com.fenrevo.www.eventvisitor.models.Social;
import com.fenrevo.www.eventvisitor.models.Sponsor;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SponsorDetailsActivity extends AppCompatActivity implements View.OnClickListener{
    private RobotoTextView sponsorDescription;
    private RobotoTextView sponsorTitle;
    ImageView image;
    private LinearLayout mContactLayout;
    /**
     * Set in setData from the sponsor's social record and read by onClick to pick which link to
     * open.
     */
    private Social social;

    Sponsor event_sponsor;
    LocalDatabaseHelper helper;
    List<ContactInformation> contactInformationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_sponsor_details);
        init();
        setData();

    }
    private void init() {
        sponsorDescription = (RobotoTextView)findViewById(R.id.description);
        sponsorTitle = (RobotoTextView)findViewById(R.id.sponsor_title);
        image = (ImageView)findViewById(R.id.image);
        mContactLayout = (LinearLayout)findViewById(R.id.contacts);
    }

    private void setData() {
        helper = new LocalDatabaseHelper(getApplicationContext());

        if (getIntent().getStringExtra("sponsor_code")!=null){
            event_sponsor = helper.getSponsorByCode(getIntent().getStringExtra("sponsor_code"));
        }
        // If the extra is missing or no sponsor matches, every view keeps its layout contents.
        if (event_sponsor!=null){
            sponsorTitle.setText(event_sponsor.getTitle());
            sponsorDescription.setText(event_sponsor.getDescription());
            // A string of 10 characters or fewer counts as no image, so the default drawable is
            // shown. A failed load also falls back to that drawable.
            if(event_sponsor.getImage()!=null && event_sponsor.getImage().length()>10 ){
                Picasso.with(SponsorDetailsActivity.this)
                        .load(event_sponsor.getImage())
                        .error( R.drawable.event_default)
                        .into(image);
            }
            else{
                Picasso.with(SponsorDetailsActivity.this)
                        .load(R.drawable.event_default)
                        .into(image);
            }
            // The first child of android.R.id.content is the root view inflated by setContentView,
            // and Consumer.setDescriptionAndSocial fills it.
            ViewGroup vg = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            social = helper.getSocialInfoByCode(event_sponsor.getCode(),"Sponsor");
            Consumer.setDescriptionAndSocial(social,vg,event_sponsor.getDescription(),SponsorDetailsActivity.this);
            setContacts();
        }

    }

    private void setContacts() {
        List<ContactInformation> contactInformationList = helper.getContactInfoByCode(event_sponsor.getCode(),"Sponsor");
        // Each contact becomes one card, and a null card is skipped. An empty list hides the whole
        // contacts section.
        if(contactInformationList.size()>0){
            for(int i=0;i<contactInformationList.size();i++){
                View view = Consumer.createContactCard(contactInformationList.get(i),SponsorDetailsActivity.this);
                if(view!=null){
                    mContactLayout.addView(view);
                }
            }
        }
        else{
            mContactLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        String url = "";
        // An id not listed here leaves url empty, so the length check below opens nothing.
        switch (view.getId()) {
            case R.id.webLayout:
                url = social.getWebsite();
                break;
            case R.id.profile_facebook:
                url = social.getFacebook();
                break;
            case R.id.profile_twitter:
                url = social.getTwitter();
                break;
            case R.id.profile_instagram:
                url = social.getInstagram();
                break;
            case R.id.profile_googleplus:
                url = social.getGoogle();
                break;
            case R.id.profile_linkedin:
                url = social.getLinkedin();
                break;
        }
        if(url.length()>0){
            // ACTION_VIEW lets the system choose an app, such as a browser, to handle the URL.
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
