/*
 * Shows one exhibitor's details, looked up in the local database by the code passed in the
 * launching intent under "event_entity_code". onCreate inflates the layout, init binds the views,
 * and setData fills in the title, image, shortlist label, description, social links, contacts and
 * location. Opening, sharing and shortlisting each send an analytics event through
 * AnalyticsDetailAsyncTask, and only when a connected network is found. setData assigns the helper
 * and event_entity fields, and the click handlers read them later, so setData has to run before
 * any handler.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.asyncTasks.AnalyticsDetailAsyncTask;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.models.ContactInformation;
import com.fenrevo.www.eventvisitor.models.Exhibitor;
import com.fenrevo.www.eventvisitor.models.Social;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventEntityDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private View rootView;
    /**
     * Loaded in setData. It stays null when the intent carries no code or the lookup finds
     * nothing, and then most of the screen is left unfilled.
     */
    Exhibitor event_entity;
    LocalDatabaseHelper helper;
    private LinearLayout mContactLayout;
    private RobotoTextView eventEntityTitle;
    private RobotoTextView eventEntityLocation;
    RobotoTextView shortlistText;
    private LinearLayout share;
    private LinearLayout eventLocation;
    private LinearLayout shortlist;
    private LinearLayout webLayout;
    ImageView image;
    private Social social;
    private ImageView home;
    /**
     * Holds the result of the last IsInternetAvailable call and is overwritten on every check.
     */
    private boolean isAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent means layout parameters on the layout's root element are not
        // applied. This view becomes the content root that setData later reaches through
        // android.R.id.content.
        rootView = layoutInflater.inflate(R.layout.activity_event_entity_detail, null);
        setContentView(rootView);
        init();
        setData();
    }

    /**
     * Must run before setData, which writes into these views.
     */
    private void init() {
        eventLocation = findViewById(R.id.event_entity_location);
        mContactLayout = findViewById(R.id.contacts);
        eventEntityTitle = findViewById(R.id.event_entity_title);
        eventEntityLocation = findViewById(R.id.address_in_event);
        shortlist = findViewById(R.id.shortlist);
        shortlistText = findViewById(R.id.shortlistText);
        image = findViewById(R.id.image);

    }

    private void setData() {
        helper = new LocalDatabaseHelper(getApplicationContext());
        // Without the extra no lookup is done, so event_entity keeps its prior value, which is
        // null on first creation.
        if (getIntent().getStringExtra("event_entity_code") != null) {
            event_entity = helper.getEventEntityByCode(getIntent().getStringExtra("event_entity_code"));
        }
        // Runs before the null check below, but it checks event_entity itself, so a missing entity
        // sends no open event.
        OpenEntityAsyncTask();
        if (event_entity != null) {
            eventEntityTitle.setText(event_entity.getTitle());
            Consumer.setDataForMainHeader(this, event_entity.getFeatured_image());
            shortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortListEntityAsyncTask();
                }
            });
            // Image URLs of five characters or fewer count as absent. An empty or four-character
            // value falls back to the event-wide image from Consumer, and if that is null too the
            // view keeps what the layout gives it.
            if (event_entity.getFeatured_image() != null && event_entity.getFeatured_image().length() > 5) {
                Picasso.with(this).load(event_entity.getFeatured_image()).into(image);
            } else {
                if (Consumer.getEventImageUrl() != null) {
                    Picasso.with(this).load(Consumer.getEventImageUrl()).into(image);
                }

            }
            // The label reflects only the local database state; the shortlist click handler flips
            // it.
            if (helper.checkIfEventEntityIsShortlisted(event_entity)) {
                shortlistText.setText("Shortlisted");
            } else {
                shortlistText.setText("Shortlist");
            }
            // The first child of the content frame is rootView from onCreate. It is passed as the
            // container in which the description and social views are set up.
            ViewGroup container = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            social = helper.getSocialInfoByCode(event_entity.getCode(), "Exhibitor");
            Consumer.setDescriptionAndSocial(social, container, event_entity.getDescription(), this);
            // A tap both opens the share chooser and logs a share event. The chooser opens even
            // offline; only the analytics call is skipped then.
            findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_content(social, event_entity);
                    ShareEntityAsyncTask();
                }
            });
            setContacts();
            // Hides the whole location row when there is no text, instead of showing an empty
            // address.
            if (event_entity.getLocation_details() == null || event_entity.getLocation_details().isEmpty()) {
                eventLocation.setVisibility(View.GONE);
            } else {
                eventEntityLocation.setText(event_entity.getLocation_details());

            }
        }

    }

    /**
     * Builds one card for each contact row stored under this code with type "Exhibitor". Cards for
     * which Consumer returns null are skipped, and an empty list hides the contact section. The
     * method calls size() directly, so it relies on the helper returning a list rather than null.
     */
    private void setContacts() {
        List<ContactInformation> contactInformation = helper.getContactInfoByCode(event_entity.getCode(), "Exhibitor");
        if (contactInformation.size() > 0) {
            for (int i = 0; i < contactInformation.size(); i++) {
                View view = Consumer.createContactCard(contactInformation.get(i), this);
                if (view != null) {
                    mContactLayout.addView(view);
                }
            }
        } else {
            mContactLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The callback ignores the task's output, so nothing on screen depends on this event.
     */
    private void OpenEntityAsyncTask() {
        if (IsInternetAvailable() && event_entity != null) {
            new AnalyticsDetailAsyncTask(new AsyncResponse() {
                @Override
                public void processFinish(Object output) {
                }

            }).execute(getApplicationContext(), event_entity.getCode(), "entity", "open", "");
        }
    }


    private void ShareEntityAsyncTask() {
        if (IsInternetAvailable()) {
            new AnalyticsDetailAsyncTask(new AsyncResponse() {
                @Override
                public void processFinish(Object output) {
                }

            }).execute(getApplicationContext(), event_entity.getCode(), "entity", "share", "");
        }
    }

    /**
     * Handles taps on the website and social profile views that use this activity as their
     * listener. Any other id leaves url empty, so nothing opens.
     */
    @Override
    public void onClick(View v) {
        String url = "";
        switch (v.getId()) {

            case R.id.webLayout:
                url = social.getWebsite();
                break;
            case R.id.profile_facebook:
                url = social.getFacebook();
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
            case R.id.profile_twitter:
                url = social.getTwitter();
                break;
        }
        // A link is opened with ACTION_VIEW only when the url is non-empty. Any exception thrown
        // here is swallowed, so a bad link simply does nothing.
        try {
            if (url.length() > 0) {
                Uri address = Uri.parse(url);
                Intent openLink = new Intent(Intent.ACTION_VIEW, address);
                startActivity(openLink);
            }
        } catch (Exception e) {

        }
    }


    /**
     * The toggle runs in the callback, so the local shortlist flag and label change only after the
     * analytics task reports back. Offline, only the toast appears and nothing toggles.
     */
    private void ShortListEntityAsyncTask() {
        if (IsInternetAvailable()) {
            new AnalyticsDetailAsyncTask(new AsyncResponse() {
                @Override
                public void processFinish(Object output) {
                    // Reads the current state from the database at callback time instead of
                    // trusting the label, so the stored flag decides which way it flips.
                    if (helper.checkIfEventEntityIsShortlisted(event_entity)) {
                        helper.markEntityAsNotShortlisted(event_entity);
                        shortlistText.setText("Shortlist");
                    } else {
                        helper.markEntityAsShortlisted(event_entity);
                        shortlistText.setText("Shortlisted");
                    }
                }

            }).execute(getApplicationContext(), event_entity.getCode(), "entity", "shortlist", "");
        }
    }

    /**
     * Builds plain text from the share text, hashtag and link, adding each only when non-empty.
     * For example, text "Join us", hashtag "#expo" and link "L" give "Join us #expo \nL". If all
     * three are missing or social is null, the exhibitor title is shared instead.
     */
    private void share_content(Social social, Exhibitor entity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareText = "";
        if (social != null) {
            if (social.getShare_text() != null && !social.getShare_text().isEmpty()) {
                shareText += social.getShare_text() + " ";
            }
            if (social.getShare_hashtag() != null && !social.getShare_hashtag().isEmpty()) {
                shareText += social.getShare_hashtag() + " ";
            }
            if (social.getShare_link() != null && !social.getShare_link().isEmpty()) {
                shareText += "\n" + social.getShare_link();
            }
        }
        if (shareText.isEmpty()) {
            shareText += entity.getTitle();
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sendIntent, "Share"));

    }

    /**
     * Shows a short toast whenever no connected active network is found, so each action gated on
     * this check tells the user why it did nothing.
     */
    private boolean IsInternetAvailable() {
        isAvailable = true;
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            isAvailable = true;
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            isAvailable = false;
        }
        return isAvailable;
    }
}
