/*
 * Builds an event's dashboard screen from local database records and a Twitter search feed.
 * onCreateView inflates the layout. init then binds views and listeners, and setData loads the
 * event whose code comes from the hosting activity's "event_code" extra. setData fills the header,
 * share button, active session cards and surveys, and downloadSearches starts a background task.
 * That task fetches an app-only bearer token, runs the search and hands the parsed statuses to a
 * RecyclerView adapter on the main thread. onResume re-queries the database to show or hide the
 * reminders and shortlisted buttons, and onClick routes those buttons and home to other
 * activities.
 */
package com.fenrevo.www.eventvisitor.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.SelectedSessionsForEventActivity;
import com.fenrevo.www.eventvisitor.activity.SelectedStallsForEventActivity;
import com.fenrevo.www.eventvisitor.activity.SessionDetailsActivity;
import com.fenrevo.www.eventvisitor.activity.SurveysActivity;
import com.fenrevo.www.eventvisitor.activity.UserDashboardActivity;
import com.fenrevo.www.eventvisitor.adapters.TwitterRecyclerViewAdapter;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.models.Social;
import com.fenrevo.www.eventvisitor.models.Survey;
import com.fenrevo.www.eventvisitor.twitterSearch.Authenticated;
import com.fenrevo.www.eventvisitor.twitterSearch.SearchResults;
import com.fenrevo.www.eventvisitor.twitterSearch.Searches;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

/**
 * Serves as the click listener for the home, reminders and shortlisted views that init registers.
 */
public class EventDashboardFragment extends Fragment implements View.OnClickListener {

    View rootview;
    /**
     * Loaded once in setData; null when no stored event matches the intent's code, which onResume
     * checks before using it.
     */
    Event event;
    ImageView share, image, home;
    LinearLayout noCurrentSessionLayout, shortlistedItems, remindersForSession;
    LinearLayout activeSessionsLinearLayout;
    private LayoutInflater layoutInflater;

    /**
     * Query handed to the Twitter task; getSearchStream URL-encodes it before appending it to the
     * search address.
     */
    static final String SearchTerm = "wwe";

    /**
     * Base address of Twitter's API that the token and search paths are appended to, with its
     * trailing slash.
     */
    public static String TwitterURL = "https://api.twitter.com/";

    private LinearLayout selectedItemslayout;
    private RobotoTextView mTitleRobotoTextView, mDateTimeDetailsRobotoTextView, mVenueNameRobotoTextView;
    private RecyclerView recyclerViewTwitterFeed;
    private LinearLayout mSurveysLayout;
    public static String belongsToEventcodeImageUrl;

    /**
     * Created in setData and reused by addSurveyAndLinks and onResume, so setData must run before
     * either.
     */
    LocalDatabaseHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity-level inflater kept for addSurveyAndLinks; it must be assigned before setData
        // runs, which calls that method.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootview = inflater.inflate(R.layout.activity_event_dashboard, container, false);

        // Order matters: init binds the views that setData writes into, and setData assigns helper
        // and event before anything reads them.
        init();
        setData();
        downloadSearches();

        return rootview;
    }

    /**
     * Starts the Twitter task only when there is an active network that reports connected.
     * Otherwise it only logs, and the feed RecyclerView gets no adapter.
     */
    public void downloadSearches() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected.
        if (networkInfo != null && networkInfo.isConnected()) {
            DownloadTwitterTask task = new DownloadTwitterTask();
            // The search runs off the main thread in doInBackground, and its result arrives in
            // onPostExecute.
            task.execute(SearchTerm);
        } else {
            Log.v("NetworkFailed:", "No network connection available.");
        }
    }

    /**
     * Looks up every view that setData, onResume and onClick later use, then registers this
     * fragment for the three clickable views.
     */
    private void init() {
        Toolbar toolbar = (Toolbar) rootview.findViewById(R.id.toolbar);
        final TextView mtoolbarTitle = (TextView) toolbar.findViewById(R.id.title_toolbar);
        Consumer.setBackPressForFragment(getActivity(), rootview);

        CollapsingToolbarLayout collapsingToolbarLayout = 
                (CollapsingToolbarLayout) rootview.findViewById(R.id.toolbar_layout);
        // Turns off the collapsing layout's own title, so the toolbar text set by the listener
        // below is the only title shown.
        collapsingToolbarLayout.setTitleEnabled(false);

        AppBarLayout appBarLayout = (AppBarLayout) rootview.findViewById(R.id.app_bar);
        // Show the event title in the toolbar only while the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the title is currently written, so the blanking branch runs
            // once per expand; -1 marks the scroll range as not yet measured.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Measured on the first callback, once the layout has its size, then cached.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the total range; for
                // example, with a range of 300 the title appears only at offset -300.
                if (scrollRange + verticalOffset == 0) {
                    mtoolbarTitle.setText(event.getTitle());
                    isShow = true;
                } else if (isShow) {
                    mtoolbarTitle.setText(" ");
                    isShow = false;
                }
            }
        });

        mTitleRobotoTextView = (RobotoTextView) rootview.findViewById(R.id.title);
        mDateTimeDetailsRobotoTextView = (RobotoTextView) rootview.findViewById(R.id.event_date_time_details);
        mVenueNameRobotoTextView = (RobotoTextView) rootview.findViewById(R.id.venue_name);

        image = (ImageView) rootview.findViewById(R.id.image);
        activeSessionsLinearLayout = (LinearLayout) rootview.findViewById(R.id.current_active_sessions);
        remindersForSession = (LinearLayout) rootview.findViewById(R.id.reminders_button_dashboard);
        shortlistedItems = (LinearLayout) rootview.findViewById(R.id.shortlisted_button_dashboard);
        selectedItemslayout = (LinearLayout) rootview.findViewById(R.id.selectedItemsLayout);
        share = (ImageView) rootview.findViewById(R.id.share);
        noCurrentSessionLayout = (LinearLayout) rootview.findViewById(R.id.no_current_sessions);
        recyclerViewTwitterFeed = (RecyclerView) rootview.findViewById(R.id.recycler_view_twitter_feed);
        mSurveysLayout = (LinearLayout) rootview.findViewById(R.id.surveys);

        remindersForSession.setOnClickListener(this);
        shortlistedItems.setOnClickListener(this);
        rootview.findViewById(R.id.home).setOnClickListener(this);
    }

    private void setData() {
        helper = new LocalDatabaseHelper(getActivity().getApplicationContext());
        // getEventByCode may return null; then the block below, addSurveyAndLinks included, is
        // skipped.
        event = helper.getEventByCode(getActivity().getIntent().getStringExtra("event_code"));

        if (event != null) {
            // Copies the image URL into a static on Consumer, even when it is null.
            Consumer.savedEventImageUrl = event.getImage();

            // Null URLs, or URLs of 10 characters or fewer, load the bundled default drawable; a
            // longer URL that fails to load shows the same drawable through error().
            if (event.getImage() != null && event.getImage().length() > 10) {
                Picasso.with(getActivity()).load(event.getImage()).placeholder(R.drawable.event_default)
                        .error(R.drawable.event_default).into(image);
            } else {
                Picasso.with(getActivity()).load(R.drawable.event_default).into(image);
            }

            // The social record is looked up by event code and the type "Event". Without one, the
            // share icon is hidden instead of being left without a listener; s is final so the
            // click handler can capture it.
            final Social s = helper.getSocialInfoByCode(event.getCode(), "Event");

            if (s != null) {
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_content(s);
                    }
                });
            } else {
                share.setVisibility(View.GONE);
            }

            mTitleRobotoTextView.setText(event.getTitle());
            // Titles over 30 characters get text size 20; shorter ones keep the layout's size.
            if (event.getTitle().length() > 30) mTitleRobotoTextView.setTextSize(20);

            // Each datetime is converted to the local time zone and then split into a date string
            // and a time string; the display logic below compares these as text.
            String startDate = Consumer.getDateFromDateTime(Consumer.convertToLocalTimeZone(event.getStart_datetime()).toString());
            String endDate = Consumer.getDateFromDateTime(Consumer.convertToLocalTimeZone(event.getEnd_datetime()).toString());

            String startTime = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event.getStart_datetime()).toString());
            String endTime = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event.getEnd_datetime()).toString());

            mDateTimeDetailsRobotoTextView.setText(startDate);

            String display = "";
            // Same-day events show the date, a newline and the times: for starts at t1 and ends at
            // t2 the text reads "date\nt1 - t2", and equal times show t1 alone. Events that span
            // several days show only "startDate - endDate".
            if (startDate.equals(endDate)) {
                display += startDate + "\n" + startTime;
                if (!startTime.equals(endTime))
                    display += " - " + endTime;
            } else {
                display += startDate + " - " + endDate;
            }
            mDateTimeDetailsRobotoTextView.setText(display);

            // The venue line is hidden when the name is null or empty.
            if (event.getVenue_name() != null && event.getVenue_name().length() > 0) {
                mVenueNameRobotoTextView.setText(event.getVenue_name());
            } else {
                mVenueNameRobotoTextView.setVisibility(View.GONE);
            }

            // Starts from an empty container before adding the header and cards.
            if (activeSessionsLinearLayout.getChildCount() > 0)
                activeSessionsLinearLayout.removeAllViews();

            // The returned list must be non-null, since size() is called on it.
            List<Session> sessions = helper.getCurrentActiveItems(event.getCode());

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With at least one session, a header is added and then one card per session. With
            // none, both the container and the no-sessions view are hidden.
            if (sessions.size() > 0) {
                View childView = inflater.inflate(R.layout.active_header_layout, null);
                activeSessionsLinearLayout.addView(childView);
                for (int i = 0; i < sessions.size(); i++) {

                    View v = inflater.inflate(R.layout.active_session_card, null);
                    if (v != null) {
                        LinearLayout Action_layout = (LinearLayout) v.findViewById(R.id.session_card);
                        TextView name = (TextView) v.findViewById(R.id.active_session_name);
                        TextView details = (TextView) v.findViewById(R.id.active_session_time_details);
                        TextView address = (TextView) v.findViewById(R.id.active_session_address);

                        // The Session is stored as the card's tag, so the click handler reads it
                        // back from the clicked view instead of capturing the loop index.
                        Action_layout.setTag(sessions.get(i));

                        String sessionStartTime = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(sessions.get(i).getStart_datetime()).toString());
                        String sessionEndTime = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(sessions.get(i).getEnd_datetime()).toString());
                        String sessionDisplay = sessionStartTime + " - " + sessionEndTime;

                        name.setText(sessions.get(i).getTitle());
                        details.setText(sessionDisplay);
                        address.setText(sessions.get(i).getLocation());

                        Action_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the session's details, keyed by its code.
                                Session session = (Session) view.getTag();

                                Intent intent = new Intent(getActivity(), SessionDetailsActivity.class);
                                intent.putExtra("session_code", session.getCode());
                                startActivity(intent);
                            }
                        });

                        activeSessionsLinearLayout.addView(v);

                    }
                }
            } else {
                activeSessionsLinearLayout.setVisibility(View.GONE);
                noCurrentSessionLayout.setVisibility(View.GONE);
            }

            // Reached only when the event exists, because addSurveyAndLinks reads event.getCode().
            addSurveyAndLinks();
        }
    }

    /**
     * Adds one row per currently active survey to mSurveysLayout, or hides the whole section when
     * there are none. A title or description that is null or empty hides its own view.
     */
    private void addSurveyAndLinks() {
        List<Survey> surveys = helper.getCurrentActiveSurvey(event.getCode());
        if (surveys.size() > 0) {
            for (int i = 0; i < surveys.size(); i++) {
                View v = layoutInflater.inflate(R.layout.survey_layout, null);
                if (v != null) {
                    TextView title = (TextView) v.findViewById(R.id.title);
                    TextView description = (TextView) v.findViewById(R.id.description);
                    TextView isCompleted = (TextView) v.findViewById(R.id.survey_completed);

                    if (surveys.get(i).getTitle() != null && surveys.get(i).getTitle().length() != 0) {
                        title.setText(surveys.get(i).getTitle());
                    } else {
                        title.setVisibility(View.GONE);
                    }

                    if (surveys.get(i).getDescription() != null && surveys.get(i).getDescription().length() != 0) {
                        description.setText(surveys.get(i).getDescription());
                    } else {
                        description.setVisibility(View.GONE);
                    }

                    // 0 means not completed and leaves the label blank; any other value shows
                    // "Completed", and that row gets no click handler.
                    if (surveys.get(i).getIsCompleted() == 0) {
                        isCompleted.setText("");
                        // getSurvey_type must be non-null here, since equals is called on it. Open
                        // surveys of any other type still get a row, but no click action.
                        if (surveys.get(i).getSurvey_type().equals("internal")) {
                            // The survey is tagged on the row so the handler opens SurveysActivity
                            // with that survey's code.
                            v.setTag(surveys.get(i));
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Survey s = (Survey) v.getTag();
                                    if (s != null) {
                                        Intent in = new Intent(getActivity(), SurveysActivity.class);
                                        in.putExtra("survey_code", s.getCode());
                                        startActivity(in);
                                    }
                                }
                            });
                        }
                    } else
                        isCompleted.setText("Completed");

                    // Every row is added, whether or not it has a listener.
                    mSurveysLayout.addView(v);
                }
            }
        } else {
            mSurveysLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the plain-text share message from text, hashtag and link, in that order, using only
     * parts that are non-null and non-empty. For example, text "Join us", hashtag "#expo" and link
     * L give "Join us #expo \nL". The chooser then lets the user pick the receiving app.
     */
    private void share_content(Social social) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String share = "";
        if (social.getShare_text() != null && !social.getShare_text().isEmpty())
            share += social.getShare_text() + " ";

        if (social.getShare_hashtag() != null && !social.getShare_hashtag().isEmpty())
            share += social.getShare_hashtag() + " ";

        if (social.getShare_link() != null && !social.getShare_link().isEmpty())
            share += "\n" + social.getShare_link();

        // Reached only when every part is null or empty; the message then names the event.
        if (share.isEmpty())
            share = "I am attending " + event.getTitle();

        sharingIntent.putExtra(Intent.EXTRA_TEXT, share);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Returns early when setData found no event, because the helper lookups below need its code.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (event == null) {
            return;
        }

        // Runs on each resume, so the buttons reflect what was selected on other screens: each is
        // shown only while it has items.
        if (helper.getSelectedExhibitorsForEvent(event.getCode()).size() == 0) {
            shortlistedItems.setVisibility(View.GONE);
        } else {
            shortlistedItems.setVisibility(View.VISIBLE);
        }

        if (helper.getAllSessionsWithRemindersForParticularEvent(event.getCode()).size() == 0) {
            remindersForSession.setVisibility(View.GONE);
        } else {
            remindersForSession.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case fall through the switch and do nothing.
        switch (v.getId()) {

            // Home leads to the dashboard of all the user's events.
            case R.id.home:
                startActivity(new Intent(getActivity(), UserDashboardActivity.class));
                break;

            case R.id.reminders_button_dashboard:
                Intent intent = new Intent(getActivity(), SelectedSessionsForEventActivity.class);
                intent.putExtra("event_code", event.getCode());
                startActivity(intent);
                break;

            case R.id.shortlisted_button_dashboard:
                Intent intentStalls = new Intent(getActivity(), SelectedStallsForEventActivity.class);
                intentStalls.putExtra("event_code", event.getCode());
                startActivity(intentStalls);
                break;
        }

        if ("".length() > 0) {
            Uri webpage = Uri.parse("");
            Intent intentInst = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intentInst);
        }
    }

    /**
     * Takes search terms and returns the raw response text, or null; only the first term is used.
     * Network work happens in doInBackground, and onPostExecute attaches the adapter on the main
     * thread.
     */
    private class DownloadTwitterTask extends AsyncTask<String, Void, String> {
        /**
         * Both addresses are built from TwitterURL when the task is constructed, so a later change
         * to TwitterURL affects only tasks created after it.
         */
        final String TwitterTokenURL = TwitterURL + "oauth2/token";
        /**
         * Ends in "q=" so that the encoded term can be appended directly.
         */
        final String TwitterSearchURL = TwitterURL + "1.1/search/tweets.json?q=";

        @Override
        protected String doInBackground(String... searchTerm) {
            String result = null;
            // With no terms the result stays null, and jsonToSearches turns that into null
            // Searches.
            if (searchTerm.length > 0) {
                result = getSearchStream(searchTerm[0]);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // searches may be null after a failed download or an unparseable body, and it is still
            // passed to the adapter.
            Searches searches = jsonToSearches(result);
            TwitterRecyclerViewAdapter adapter = new TwitterRecyclerViewAdapter(searches, false, getActivity());
            // Each completed task sets a fresh layout manager and adapter on the feed.
            recyclerViewTwitterFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewTwitterFeed.setAdapter(adapter);
        }

        /**
         * Parses the body into SearchResults and returns its statuses. Null or empty input, or
         * text Gson cannot map, yields null.
         */
        private Searches jsonToSearches(String result) {
            Searches searches = null;
            if (result != null && result.length() > 0) {
                try {
                    Gson gson = new Gson();
                    SearchResults searchResults;
                    // Text that is not a JSON object ends in one of the exceptions caught below,
                    // so searches stays null.
                    searchResults = gson.fromJson(result, SearchResults.class);
                    searches = searchResults.getStatuses();
                } catch (IllegalStateException | JsonParseException ex) {

                }
            }
            return searches;
        }

        /**
         * Handles the token reply the same way: null, empty or unparseable input returns null.
         */
        private Authenticated jsonToAuthenticated(String rawAuthorization) {
            Authenticated auth = null;
            if (rawAuthorization != null && rawAuthorization.length() > 0) {
                try {
                    Gson gson = new Gson();
                    auth = gson.fromJson(rawAuthorization, Authenticated.class);
                } catch (IllegalStateException | JsonParseException ex) {
                }
            }
            return auth;
        }

        /**
         * Executes the request with a new client. For status 200 it returns the body with its
         * lines joined, without line breaks; for any other status it returns the reason phrase. On
         * an encoding, protocol or I/O failure it returns whatever was read so far, which may be
         * an empty string.
         */
        private String getResponseBody(HttpRequestBase request) {
            StringBuilder sb = new StringBuilder();
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
                HttpResponse response = httpClient.execute(request);
                int statusCode = response.getStatusLine().getStatusCode();
                final String reason = response.getStatusLine().getReasonPhrase();
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream inputStream = entity.getContent();
                    // The body is decoded as UTF-8, and readLine drops line terminators before
                    // each line is appended.
                    BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                    String line = null;
                    while ((line = bReader.readLine()) != null) {
                        sb.append(line);
                    }
                } else {
                    sb.append(reason);
                }
            } catch (UnsupportedEncodingException ex) {

            } catch (ClientProtocolException ex1) {


            } catch (IOException ex2) {

            }
            return sb.toString();
        }

        /**
         * Runs a two-step client-credentials flow. It POSTs Basic credentials to the token
         * endpoint, and if the reply parses with token_type "bearer", it GETs url with that access
         * token. It returns the GET body, or null when the token step fails or any exception is
         * thrown.
         */
        private String getStream(String url) {
            Authenticated auth;
            String stream = null;
            String urlApiKey = "YOUR_TWITTER_API_KEY";
            String urlApiSecret = "YOUR_TWITTER_API_SECRET";
            try {
                // Key and secret are each URL-encoded, joined with a colon and Base64-encoded
                // without line wrapping to form the Basic authorization value.
                String urlApiKeyEnc = URLEncoder.encode(urlApiKey, "UTF-8");
                String apiSecretEnc = URLEncoder.encode(urlApiSecret, "UTF-8");
                String combined = urlApiKeyEnc + ":" + apiSecretEnc;
                String base64Encoded = Base64.encodeToString(combined.getBytes(), Base64.NO_WRAP);
                HttpPost httpPost = new HttpPost(TwitterTokenURL);
                httpPost.setHeader("Authorization", "Basic " + base64Encoded);
                httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // The form body asks for a client-credentials grant.
                httpPost.setEntity(new StringEntity("grant_type=client_credentials"));
                String rawAuthorization = getResponseBody(httpPost);
                auth = jsonToAuthenticated(rawAuthorization);

                // token_type must equal "bearer" exactly. A parsed reply whose token_type is null
                // throws here; the catch below handles it, and null is returned.
                if (auth != null && auth.token_type.equals("bearer")) {

                    HttpGet httpget = new HttpGet(url);
                    httpget.setHeader("Authorization", "Bearer " + auth.access_token);
                    httpget.setHeader("Content-Type", "application/json");
                    stream = getResponseBody(httpget);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return stream;
        }

        /**
         * Appends the URL-encoded term to the search address; URLEncoder turns a space into "+",
         * so "a b" becomes "q=a+b".
         */
        private String getSearchStream(String searchTerm) {
            String searchStream = null;
            try {
                String url = TwitterSearchURL + URLEncoder.encode(searchTerm, "UTF-8");
                searchStream = getStream(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return searchStream;
        }
    }
}
