/*
 * Shows one presenter's details screen. It looks the presenter up in the local database by the
 * "presenter_code" intent extra, then fills in the name, subtitle, photo and toolbar title.
 * Description and social links are set through Consumer, with this activity passed in as the click
 * listener. It also adds one clickable card for each session linked to the presenter. onCreate
 * inflates the layout, init binds the views, and setData fills them, so init must run before
 * setData. The social record is kept in a field so onClick can open the chosen link with
 * ACTION_VIEW.
 */
package com.fenrevo.www.eventvisitor.activity;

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

public class PresenterDetailsActivity extends AppCompatActivity implements
        View.OnClickListener {
    private View rootView;
    private RobotoTextView presenterName;
    private RobotoTextView presenterDesignation;
    private LinearLayout mAbstractLayout;
    /**
     * Set in setData and read by onClick, so link taps depend on setData having found a presenter.
     */
    private Social social;
    ImageView userImage;
    ImageView image;
    Presenter event_presenter;
    LinearLayout aboutMainDetails;
    private LinearLayout webLayout;
    private TextView toolbarTitle;
    LocalDatabaseHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);

        // The inflated tree is kept in rootView so Consumer can find the description and social
        // views inside it.
        rootView = inflater.inflate(R.layout.activity_presenter_details, null);
        setContentView(rootView);
        // setData writes into the views that init looks up, so this order must stay.
        init();

        setData();

    }

    private void init() {
        presenterName = (RobotoTextView) findViewById(R.id.presenter_name);
        presenterDesignation = (RobotoTextView) findViewById(R.id.presenter_designation);
        mAbstractLayout = (LinearLayout) findViewById(R.id.abstract_layout);
        image = (ImageView) findViewById(R.id.image);
        aboutMainDetails = (LinearLayout) findViewById(R.id.aboutMainDetails);
        // This replaces the abstract_layout lookup above, so session cards are added to, and
        // hidden with, the abstract_parent view.
        mAbstractLayout = (LinearLayout) findViewById(R.id.abstract_parent);
        // The presenter photo is shown in userImage, so this second image view is always hidden.
        image.setVisibility(View.GONE);
        userImage = (ImageView) findViewById(R.id.userImage);

        toolbarTitle = (TextView) findViewById(R.id.title);

    }

    private void setData() {
        helper = new LocalDatabaseHelper(getApplicationContext());
        // Without the extra, event_presenter stays null and every view keeps its layout default.
        if (getIntent().getStringExtra("presenter_code") != null) {
            event_presenter = helper.getPresenterByCode(getIntent().getStringExtra("presenter_code"));

        }
        if (event_presenter != null) {
            Consumer.setDescriptionAndSocial(helper.getSocialInfoByCode(event_presenter.getCode()
                    , "Presenter"), rootView, event_presenter.getDescription(), this);
            Consumer.setDataForMainHeader(this, event_presenter.getImage());
            presenterName.setText(event_presenter.getName());
            toolbarTitle.setText(event_presenter.getName());


            // Fall back to the event image when the presenter has no usable image URL
            if (event_presenter.getImage() != null && event_presenter.getImage().length() > 5) {
                // Only strings longer than five characters count as an image URL; for example
                // "abc" falls through to the event image.
                Picasso.with(this).load(event_presenter.getImage()).into(userImage);
            } else if (Consumer.getEventImageUrl() != null) {
                Picasso.with(this).load(Consumer.getEventImageUrl()).into(userImage);

            }

            // A null or empty subtitle hides the designation line instead of leaving a blank gap.
            if (event_presenter.getSubtitle() == null || event_presenter.getSubtitle().length() <= 0) {
                presenterDesignation.setVisibility(View.GONE);
            } else {
                presenterDesignation.setText(event_presenter.getSubtitle());
            }

            // This takes the first child of the content frame, which is the layout set in
            // onCreate. The local variable shadows the rootView field.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            // The result is stored in the field because onClick reads the website and profile
            // links from it.
            social = helper.getSocialInfoByCode(event_presenter.getCode(), "Presenter");
            Consumer.setDescriptionAndSocial(social, rootView, event_presenter.getDescription(), this);

            //Session Related Part Goes Here
            List<PresenterSessionRelation> presenterAbstractRelationList = helper.getPresenterSessionRelationByPresenterCode(event_presenter.getCode());
            LayoutInflater inflater2 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // When the presenter has no linked sessions, the whole sessions container is hidden.
            if (presenterAbstractRelationList.size() > 0) {
                for (int i = 0; i < presenterAbstractRelationList.size(); i++) {
                    // One card is inflated per relation and later appended to mAbstractLayout.
                    View rowView = inflater2.inflate(R.layout.card_session_list, null);

                    if (rowView != null) {
                        LinearLayout major_layout = (LinearLayout) rowView.findViewById(R.id.major_layout);
                        TextView event_session_title = (TextView) rowView.findViewById(R.id.event_session_title);
                        TextView event_session_location = (TextView) rowView.findViewById(R.id.event_session_location);
                        TextView event_session_time = (TextView) rowView.findViewById(R.id.event_session_time);
                        TextView event_subSessions_count = (TextView) rowView.findViewById(R.id.event_subSessions_count);
                        TextView set_reminder = (TextView) rowView.findViewById(R.id.set_reminder);

                        Session session = helper.getSessionByCode(presenterAbstractRelationList.get(i).getSession_code());
                        // A relation whose session code has no matching row is skipped, and
                        // continue also skips addView, so no empty card appears.
                        if (session == null) {
                            continue;
                        }
                        event_session_title.setText(session.getTitle());
                        if (session.getLocation() != null && !session.getLocation().isEmpty()) {
                            event_session_location.setText("Location: " + session.getLocation());
                            event_session_location.setVisibility(View.VISIBLE);
                        } else {
                            event_session_location.setVisibility(View.GONE);
                        }

                        // The time text and the sub-session count are set only when both start and
                        // end are present; otherwise these views keep their layout defaults.
                        if (session.getStart_datetime() != null && session.getEnd_datetime() != null) {

                            // Start and end times are converted to the local time zone and shown
                            // on two lines, start above end.
                            event_session_time.setText(Consumer.getTimeFromDateTime
                                            (Consumer.convertToLocalTimeZone(session.getStart_datetime()).toString())
                                    + "\n" + Consumer.getTimeFromDateTime
                                    (Consumer.convertToLocalTimeZone(session.getEnd_datetime()).toString()));
                            // A count of 0 hides the label; for example, 3 reads "3 Sub Sessions".
                            if (session.getSub_session_count() == 0) {
                                event_subSessions_count.setVisibility(View.GONE);
                            } else {
                                event_subSessions_count.setVisibility(View.VISIBLE);
                                event_subSessions_count.setText(session.getSub_session_count() + " Sub Sessions");
                            }
                        }
                        // The session is stored as the tag so the click handler can read it back
                        // from the clicked view.
                        major_layout.setTag(session);
                        major_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A parent_session of 0 marks a top-level session and opens
                                // SessionDetailsActivity; any other value opens
                                // SubSessionDetailsActivity. Both receive the session code as
                                // "session_code".
                                if (((Session) v.getTag()).getParent_session() == 0) {
                                    Intent intent = new Intent(PresenterDetailsActivity.this, SessionDetailsActivity.class);
                                    intent.putExtra("session_code", ((Session) v.getTag()).getCode());
                                    startActivity(intent);

                                } else {
                                    Intent intent = new Intent(PresenterDetailsActivity.this, SubSessionDetailsActivity.class);
                                    intent.putExtra("session_code", ((Session) v.getTag()).getCode());
                                    startActivity(intent);

                                }

                            }
                        });
                        // Reminders are not offered from this screen.
                        set_reminder.setVisibility(View.GONE);
                    }
                    mAbstractLayout.addView(rowView);
                }
            } else {
                mAbstractLayout.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onClick(View v) {
        // An id not matched below leaves url empty, so no activity is started.
        String url = "";
        switch (v.getId()) {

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
        // Only a non-empty link is parsed and handed to whichever app handles ACTION_VIEW for it.
        if (url.length() > 0) {
            Uri uri = Uri.parse(url);
            Intent website = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(website);
        }
    }

    @Override
    public void onBackPressed() {
        // Back keeps the default behaviour of finishing this activity.
        super.onBackPressed();
    }
}
