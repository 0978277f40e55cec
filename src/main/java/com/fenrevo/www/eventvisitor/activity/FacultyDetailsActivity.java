/*
 * Shows one presenter's details: it loads the presenter named by the "presenter_code" intent extra
 * from LocalDatabaseHelper and fills the header, name, subtitle and photo. Consumer then wires the
 * description and social links. Below that it builds one clickable card for each session linked to
 * the presenter, and each card opens SubSessionDetailsActivity for its session. onCreate runs init
 * before setData because setData writes into the views init finds. The social field that setData
 * fills is what onClick later reads to pick the link to open.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.models.Presenter;
import com.fenrevo.www.eventvisitor.models.PresenterSessionRelation;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.models.Social;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Implements OnClickListener so the activity can pass itself to Consumer.setDescriptionAndSocial,
 * and its onClick then handles the profile and web buttons.
 */
public class FacultyDetailsActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView image;
    private RobotoTextView presenterName,presenterDesignation;
    Presenter event_presenter;
    LocalDatabaseHelper helper;
    ImageView userImage;
    private TextView toolbarTitle;
    private LinearLayout mAbstractLayout;
    LinearLayout aboutMainDetails ;
    private LinearLayout webLayout;
    private Social social;

    private View rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated by hand, rather than set by layout id, so the same reference can be
        // handed to Consumer.setDescriptionAndSocial in setData.
        LayoutInflater inflater =(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if ( inflater!=null ) {
            rootView = inflater.inflate(R.layout.activity_presenter_details , null);
        }
        setContentView(rootView);
        // init must come first: setData writes into the views it finds, and it adds session cards
        // to mAbstractLayout.
        init();
        setData();

    }

    private void init() {
        presenterName = (RobotoTextView) findViewById(R.id.presenter_name);
        presenterDesignation = (RobotoTextView) findViewById(R.id.presenter_designation);
        mAbstractLayout=(LinearLayout)findViewById(R.id.abstract_layout);
        image = (ImageView) findViewById(R.id.image);
        userImage = (ImageView) findViewById(R.id.userImage);
        aboutMainDetails = (LinearLayout) findViewById(R.id.aboutMainDetails);
        // This second lookup replaces the abstract_layout reference, so session cards and the
        // hide-when-empty step in setData act on abstract_parent.
        mAbstractLayout=(LinearLayout)findViewById(R.id.abstract_parent);
        // The large header image stays hidden; the presenter's photo goes into userImage instead.
        image.setVisibility(View.GONE);
        toolbarTitle = (TextView) findViewById(R.id.title);
    }

    private void setData() {
        helper = new LocalDatabaseHelper(getApplicationContext());
        // Without this extra, event_presenter is never assigned, and the whole block at the next
        // check is skipped.
        if(getIntent().getStringExtra("presenter_code")!=null){
            event_presenter = helper.getListItemByCode(getIntent().getStringExtra("presenter_code"));
        }
        if ( event_presenter!=null){
           Social social1 =  helper.getSocialInfoByCode(event_presenter.getCode(),"Presenter");
            Consumer.setDescriptionAndSocial(social1,rootView,event_presenter.getDescription(),this);
            Consumer.setDataForMainHeader(this,event_presenter.getImage());
            presenterName.setText(event_presenter.getName());
            toolbarTitle.setText(event_presenter.getName());
            // Image values of five characters or fewer are not loaded, so an empty string leaves
            // userImage with its layout default.
            if( event_presenter.getImage()!= null && event_presenter.getImage().length() > 5 ) {
                Picasso.with(this).load(event_presenter.getImage()).into(userImage);
            }
            if ( event_presenter.getSubtitle()!=null && event_presenter.getSubtitle().length()>0){
                presenterDesignation.setText(event_presenter.getSubtitle());
            }
            else presenterDesignation.setVisibility(View.GONE);

            // v is the content view set in onCreate, the first child of the content frame. The
            // social row is stored in the field so onClick can read the links later.
            ViewGroup v =(ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            social = helper.getSocialInfoByCode(event_presenter.getCode(),"Presenter");
            Consumer.setDescriptionAndSocial(social,v,event_presenter.getDescription(),this);


            // Each relation row yields at most one session card, in the order the helper returns
            // them.
            List<PresenterSessionRelation> presenterSessionRelations = helper.getPresenterSessionRelationByPresenterCode(event_presenter.getCode());
            LayoutInflater inflater
                    = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if ( presenterSessionRelations.size() > 0 ) {
                for ( int i=0; i<presenterSessionRelations.size(); i++ ) {
                    View eventSessionListView  = inflater.inflate(R.layout.card_session_list, null);
                    if ( eventSessionListView != null ) {
                        LinearLayout session_layout ;
                        TextView sessionTitle ;
                        TextView sessionLocation , sessionTime ;
                        TextView subSessionCout ;
                        TextView setReminder;
                        session_layout = (LinearLayout) eventSessionListView.findViewById(R.id.event_card);
                        sessionTitle = (TextView) eventSessionListView.findViewById(R.id.event_session_title);
                        sessionLocation = (TextView) eventSessionListView.findViewById(R.id.event_session_location);
                        sessionTime = (TextView) eventSessionListView.findViewById(R.id.event_session_time);
                        subSessionCout = (TextView) eventSessionListView.findViewById(R.id.event_subSessions_count);
                        setReminder = (TextView) eventSessionListView.findViewById(R.id.set_reminder);
                        // The relation holds only a session code, so the full session is fetched
                        // by code for each card.
                        Session event_session = helper.getSessionByCode(presenterSessionRelations.get(i).getSession_code());
                        if ( event_session!=null ) {
                            sessionTitle.setText(event_session.getTitle());
                            if(event_session.getLocation() != null && !event_session.getLocation().isEmpty()) {
                                sessionLocation.setText("Location: " + event_session.getLocation());
                                sessionLocation.setVisibility(View.VISIBLE);
                            } else {
                                sessionLocation.setVisibility(View.GONE);
                            }

                            if ( event_session.getStart_datetime()!=null && event_session.getEnd_datetime()!=null ) {
                                // Both times are shifted to the local zone and cut down to the
                                // time part, then stacked on two lines. The sub-session badge is
                                // set only when both times exist; for example, a count of 3 reads
                                // "3 Sub Sessions", and 0 hides it.
                                sessionTime.setText(Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event_session.getStart_datetime()).toString()) + "\n" + Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event_session.getEnd_datetime()).toString()));
                                    if ( event_session.getSub_session_count() == 0 ) {
                                        subSessionCout.setVisibility(View.GONE);
                                    }
                                    else {
                                        subSessionCout.setVisibility(View.VISIBLE);
                                        subSessionCout.setText(event_session.getSub_session_count()+" Sub Sessions");
                                    }

                            }
                            // The session travels on the view's tag, so the click handler reads
                            // the code from the clicked view rather than from the loop variable.
                            session_layout.setTag(event_session);
                            session_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent sessionIntent = new Intent(FacultyDetailsActivity.this,SubSessionDetailsActivity.class);
                                    sessionIntent.putExtra("session_code",((Session)view.getTag()).getCode());
                                    startActivity(sessionIntent);
                                }
                            });
                            setReminder.setVisibility(View.GONE);
                        }
                        // sessions missing from the local database get no card
                        else continue;



                    }
                    // This is reached only when the session was found, because the else branch
                    // continues the loop before the add.
                    mAbstractLayout.addView(eventSessionListView);
                }
            }
            else{
                // With no linked sessions, the whole sessions section is hidden instead of left
                // empty.
                mAbstractLayout.setVisibility(View.GONE);
            }


        }
    }


    /**
     * link starts empty, so a click from an unmatched id, or a matched link of length zero, opens
     * nothing. Otherwise the parsed URI goes to ACTION_VIEW, so whatever app handles it opens the
     * link.
     */
    @Override
    public void onClick(View view) {
        String link = "";
        switch (view.getId()){
            case R.id.profile_facebook:
                link = social.getFacebook();
                break;
            case R.id.profile_googleplus:
                link = social.getGoogle();
                break;
            case R.id.profile_instagram:
                link = social.getInstagram();
                break;
            case R.id.profile_linkedin:
                link = social.getLinkedin();
                break;
            case R.id.profile_twitter:
                link = social.getTwitter();
                break;
            case R.id.webLayout:
                link = social.getWebsite();
        }
        if(link.length() > 0) {
            Uri uri = Uri.parse( link );
            startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
