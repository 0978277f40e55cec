/*
 * Shows the details screen for one event, which is looked up in the local database by the
 * "event_code" extra of the host activity's intent. onCreateView inflates the layout, then init
 * binds the views and click targets, then setData fills the title, dates, address, image, share
 * and hashtag, surveys, sponsors, tickets, contacts and links, stopping early when no event is
 * found. onViewCreated starts the embedded map and asks for it asynchronously, and onMapReady then
 * drops a marker at the event's coordinates. Each onResume rebuilds the cards for sessions in
 * progress and decides whether the shortlisted button shows. The event and the database helper set
 * in setData are read by every later callback, and most taps go through the one shared onClick.
 */
package com.fenrevo.www.eventvisitor.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.NoLoginEventDetailsActivity;
import com.fenrevo.www.eventvisitor.activity.SelectedSessionsForEventActivity;
import com.fenrevo.www.eventvisitor.activity.SelectedStallsForEventActivity;
import com.fenrevo.www.eventvisitor.activity.SessionDetailsActivity;
import com.fenrevo.www.eventvisitor.activity.SurveysActivity;
import com.fenrevo.www.eventvisitor.adapters.HorizontalSponsorsListAdapter;
import com.fenrevo.www.eventvisitor.adapters.LinkGridViewAdapter;
import com.fenrevo.www.eventvisitor.customViews.CustomMapView;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.models.ContactInformation;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.Link;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.models.Social;
import com.fenrevo.www.eventvisitor.models.Sponsor;
import com.fenrevo.www.eventvisitor.models.Survey;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EventAboutFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback {


    /**
     * Key handed both to each YouTube thumbnail's initialize call and to the standalone player
     * intent in addVideosToView.
     */
    public final static String API_KEY = "YOUR_YOUTUBE_API_KEY";

    private RobotoTextView mTitleRobotoTextView,
            mDateTimeDetailsRobotoTextView,
            mVenueNameRobotoTextView,
            mVenueAddressRobotoTextView,
            mLocationAddressRobotoTextView,
            mTicketInfoRobotoTextView;
    private RobotoTextView mTicketLinkRobotoTextView, tv_hash_tags;
    private RecyclerView mOrganizersGridView;
    private LinearLayout mLinksLayout, mScrollHorizontalVideo, mScrollHorizontalBrochure,
            mTicketLayout,
            mOrganizersLayout,
            mSponsorsLayout,
            mContactLayout,
            webLayout,
            mSocialLayout,
            mHashTagLayout,
            selectedItemslayout,
            mSurveysLayout,
            mMainSurveysLayout,
            mRSVPForEvent;
    private RecyclerView mLinksOthers;
    private TextView openMapLocation;
    /**
     * Replaced in setData by the sponsors stored for the event; the grid adapter is built over
     * this list.
     */
    List<Sponsor> sponsors = new ArrayList<>();
    private HorizontalSponsorsListAdapter adapterSponsors;
    /**
     * Replaced in setContacts by the event's contact rows, one card per row.
     */
    List<ContactInformation> itemContactInformations = new ArrayList<>();
    private GoogleMap mMap;
    CustomMapView mMapView;

    private LayoutInflater layoutInflater;
    /**
     * Set once in setData and stays null when the intent's code matches no stored event; onResume
     * and onMapReady check for that, while onClick, share_content and the builder methods read it
     * directly.
     */
    Event event;
    /**
     * Created in setData, so onResume and onClick, which query it, rely on onCreateView having
     * already run.
     */
    LocalDatabaseHelper helper;
    ImageView image;
    private ImageView share;

    LinearLayout activeSessionsLinearLayout, shortlistedItems;
    LinearLayout noCurrentSessionLayout;
    RobotoTextView rsvpText;
    View rootview;

    /**
     * Inflation must come first because init and setData both look up their views through
     * rootview.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.activity_event_about, container, false);
        init();
        setData();
        return rootview;
    }

    /**
     * Runs after onCreateView on every return to the screen, so the list of sessions in progress
     * and the shortlist button reflect any change made in a screen opened from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (event == null) {
            return;
        }
        addActiveSessions();

        // The shortlist button appears only when at least one exhibitor has been selected for this
        // event; with zero it is hidden.
        if (helper.getSelectedExhibitorsForEvent(event.getCode()).size() == 0) {
            shortlistedItems.setVisibility(View.GONE);
        } else {
            shortlistedItems.setVisibility(View.VISIBLE);
            selectedItemslayout.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        // Kept in a field because addSurveyAndLinks, addBrochuresToView and addVideosToView
        // inflate their rows through it.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mOrganizersGridView = rootview.findViewById(R.id.gridViewOrganizers);
        mTitleRobotoTextView = rootview.findViewById(R.id.title);
        mDateTimeDetailsRobotoTextView = rootview.findViewById(R.id.date_time_details);
        mLinksLayout = rootview.findViewById(R.id.links);
        mLinksOthers = rootview.findViewById(R.id.links_list);
        mScrollHorizontalVideo = rootview.findViewById(R.id.addVideoLayout);
        mScrollHorizontalBrochure = rootview.findViewById(R.id.addBrochureLayout);
        mVenueNameRobotoTextView = rootview.findViewById(R.id.venue_name);
        mVenueAddressRobotoTextView = rootview.findViewById(R.id.venue_address);
        mLocationAddressRobotoTextView = rootview.findViewById(R.id.location_address);
        mTicketLayout = rootview.findViewById(R.id.event_tickets);
        mOrganizersLayout = rootview.findViewById(R.id.event_organizers);
        mContactLayout = rootview.findViewById(R.id.contacts);
        mTicketInfoRobotoTextView = rootview.findViewById(R.id.ticket_info);
        mTicketLinkRobotoTextView = rootview.findViewById(R.id.ticket_link);
        rsvpText = rootview.findViewById(R.id.rsvpText);
        mHashTagLayout = rootview.findViewById(R.id.hash_tag_layout);
        tv_hash_tags = rootview.findViewById(R.id.tv_hash_tags);
        openMapLocation = rootview.findViewById(R.id.openAddressInMap);

        share = rootview.findViewById(R.id.share);
        mRSVPForEvent = rootview.findViewById(R.id.rsvp_for_event);
        image = rootview.findViewById(R.id.image);

        activeSessionsLinearLayout = rootview.findViewById(R.id.current_active_sessions);
        shortlistedItems = rootview.findViewById(R.id.shortlisted_button_dashboard);
        selectedItemslayout = rootview.findViewById(R.id.selectedItemsLayout);
        noCurrentSessionLayout = rootview.findViewById(R.id.no_current_sessions);

        mSurveysLayout = rootview.findViewById(R.id.surveys);
        mMainSurveysLayout = rootview.findViewById(R.id.main_surveys);


        // These four views route taps to this fragment's onClick, which tells them apart by view
        // id.
        shortlistedItems.setOnClickListener(this);
        mRSVPForEvent.setOnClickListener(this);

        mTicketLinkRobotoTextView.setOnClickListener(this);
        openMapLocation.setOnClickListener(this);
    }

    private void setData() {

        // The helper must exist before the event lookup on the next statement and before any later
        // query in this method.
        helper = new LocalDatabaseHelper(getActivity().getApplicationContext());

        // The event may come back null; then the screen keeps its bare layout.
        event = helper.getEventByCode(getActivity().getIntent().getStringExtra("event_code"));

        TextView mTitle = rootview.findViewById(R.id.title_toolbar);
        // The back handling is set up before the null check, so it works even when no event is
        // found.
        Consumer.setBackPressForFragment(getActivity(), rootview);

        Calendar now = Calendar.getInstance();
        // The comparison is skipped when there is no event; otherwise the calendar value comes
        // from Consumer for this event.
        Calendar eventTime = event != null ? Consumer.getCalendarObjectForEvent(event) : null;

        // compareTo is positive when the current time is later than that event time, so RSVP is
        // offered only until then.
        if (eventTime != null && now.compareTo(eventTime) > 0) {
            mRSVPForEvent.setVisibility(View.GONE);
        }

        if (event != null) {
            final Social social = helper.getSocialInfoByCode(event.getCode(), "Event");
            // This fragment is passed in as the click listener for the views that Consumer sets
            // up.
            Consumer.setDescriptionAndSocial(social, rootview, event.getDescription(), this);

            // With social info present, an empty or null hashtag hides only the hashtag row and
            // sharing stays available; with no social info both the share button and the hashtag
            // row are hidden.
            if (social != null) {
                if (social.getShare_hashtag() != null && !social.getShare_hashtag().isEmpty())
                    tv_hash_tags.setText(social.getShare_hashtag());
                else {
                    mHashTagLayout.setVisibility(View.GONE);
                }


                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_content(social);
                    }
                });
            } else {
                share.setVisibility(View.GONE);
                mHashTagLayout.setVisibility(View.GONE);
            }

            // Only image strings longer than 10 characters are treated as loadable; shorter or
            // null ones show the bundled default, which also serves as placeholder and error
            // image.
            if (event.getImage() != null && event.getImage().length() > 10) {
                Picasso.with(getActivity()).load(event.getImage())
                        .placeholder(R.drawable.event_default)
                        .error(R.drawable.event_default)
                        .into(image);
            } else {
                Picasso.with(getActivity()).load(R.drawable.event_default).into(image);
            }

            mTitleRobotoTextView.setText(event.getTitle());
            // Titles longer than 30 characters get a smaller text size; for example a 35-character
            // title drops to 17 while a 30-character one keeps the layout size.
            if (event.getTitle().length() > 30) {
                mTitleRobotoTextView.setTextSize(17);
            }

            // Each of the four strings converts the stored date-time to the local time zone before
            // cutting out the date or the time part.
            String shortDateStart = Consumer.getDateFromDateTime(Consumer.convertToLocalTimeZone(event.getStart_datetime()).toString());
            String shortDateEnd = Consumer.getDateFromDateTime(Consumer.convertToLocalTimeZone(event.getEnd_datetime()).toString());
            String timeStart = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event.getStart_datetime()).toString());
            String timeEnd = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event.getEnd_datetime()).toString());

            // Overwritten below by the full text; it sets the bare start date first.
            mDateTimeDetailsRobotoTextView.setText(shortDateStart);

            String dateTime;
            // For the same day, such as start and end both on one date at 10:00 and 12:00, the
            // text is the date, a line break, then "10:00 - 12:00"; equal times show one time;
            // different days show only "startDate - endDate" with no times.
            if (shortDateStart.equals(shortDateEnd)) {
                dateTime = shortDateStart + "\n" + timeStart;
                if (!timeStart.equals(timeEnd)) {
                    dateTime += " - " + timeEnd;
                }
            } else {
                dateTime = shortDateStart + " - " + shortDateEnd;
            }
            mDateTimeDetailsRobotoTextView.setText(dateTime);

            if (event.getVenue_name() != null && event.getVenue_name().length() > 0) {
                mVenueNameRobotoTextView.setText(event.getVenue_name());
            } else {
                mVenueNameRobotoTextView.setVisibility(View.GONE);
            }

            // Parts are joined in a fixed order: venue and address each followed by " ,", then
            // city with ", state", or state alone, then ", zip"; e.g. venue "Hall", address "Main
            // St", city "Town", no state, zip "123" gives "Hall ,Main St ,Town, 123".
            String address = "";

            if (event.getVenue_name() != null && event.getVenue_name().length() > 0) {
                address += event.getVenue_name() + " ,";
            }
            if (event.getAddress() != null && event.getAddress().length() > 0) {
                address += event.getAddress() + " ,";
            }
            if (event.getCity() != null && event.getCity().length() > 0) {
                address += event.getCity();
                if (event.getState() != null && event.getState().length() > 0) {
                    address += ", " + event.getState();
                }
            } else if (event.getState() != null && event.getState().length() > 0) {
                address += event.getState();
            }

            if (event.getZip_code() != null && event.getZip_code().length() > 0) {
                address += ", " + event.getZip_code();
            }
            mLocationAddressRobotoTextView.setText(address);


        } else {
            // Without an event nothing below runs, so surveys, sponsors, tickets, contacts and
            // links keep the layout's default state.
            return;
        }
        addSurveyAndLinks();

        sponsors = helper.getSponsorsForEvent(event.getCode());
        if (sponsors.size() > 0) {
            // Three columns with every item spanning one, so sponsors fill rows of three; seven
            // sponsors give rows of 3, 3 and 1.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            adapterSponsors = new HorizontalSponsorsListAdapter(sponsors, getActivity());
            mOrganizersGridView.setLayoutManager(layoutManager);
            mOrganizersGridView.setAdapter(adapterSponsors);

            ((GridLayoutManager) layoutManager).setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return 1;
                        }
                    });
        } else {
            mOrganizersLayout.setVisibility(View.GONE);
        }

        // A null ticketing field counts as empty.
        if ((event.getTicketing_info() != null && event.getTicketing_info().length() > 0)
                || (event.getTicketing_link() != null && event.getTicketing_link().length() > 0)) {
            if (event.getTicketing_info() != null && event.getTicketing_info().length() > 0) {
                mTicketInfoRobotoTextView.setText(event.getTicketing_info());
            } else {
                mTicketInfoRobotoTextView.setVisibility(View.GONE);
            }

            // The link also rejects the literal text "null", so info "Free entry" with link "null"
            // shows only the info line.
            if (event.getTicketing_link() != null && !event.getTicketing_link().equals("null") && event.getTicketing_link().length() > 0) {
                mTicketLinkRobotoTextView.setText(event.getTicketing_link());
            } else {
                mTicketLinkRobotoTextView.setVisibility(View.GONE);
            }
        } else {
            mTicketLayout.setVisibility(View.GONE);
        }


        // Contacts, then links, are added only after the early return above, so both can read
        // event's code.
        setContacts();
        List<Link> links = helper.getLinksForEvent(event.getCode());
        addlinksForPhotosAndVideos(links);
    }

    private void addlinksForPhotosAndVideos(List<Link> links) {
        // Brochures go to their own row; every other link goes to a 2-column grid adapter.
        if (links.size() > 0) {
            ArrayList<Link> brochures = new ArrayList<>();
            ArrayList<Link> others = new ArrayList<>();
            for (int i = 0; i < links.size(); i++) {
                // The type match is exact and case-sensitive; e.g. five links of which two are
                // typed "brochure" put two in the brochure row and three in the grid.
                if (links.get(i).getLink_type().equals("brochure")) {
                    brochures.add(links.get(i));
                } else {
                    others.add(links.get(i));
                }
            }
            LinkGridViewAdapter adapter = new LinkGridViewAdapter(getActivity(), others);
            mLinksOthers.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mLinksOthers.setAdapter(adapter);
            addBrochuresToView(brochures);

        } else {
            // With no links at all, the whole links section is hidden, the brochure row included.
            mLinksLayout.setVisibility(View.GONE);
        }


    }

    private void addActiveSessions() {
        // Since this runs on every resume, earlier cards are removed first so sessions are not
        // listed twice.
        if (activeSessionsLinearLayout.getChildCount() > 0) {
            activeSessionsLinearLayout.removeAllViews();
        }
        // The helper decides which sessions of the event count as current.
        List<Session> activeSessionList = helper.getCurrentActiveItems(event.getCode());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        if (activeSessionList.size() > 0) {
            activeSessionsLinearLayout.setVisibility(View.VISIBLE);
            // One header view is added above the cards, but only when at least one session is
            // current.
            View view = inflater.inflate(R.layout.active_header_layout, null);
            activeSessionsLinearLayout.addView(view);
            for (int i = 0; i < activeSessionList.size(); i++) {
                View child = inflater.inflate(R.layout.active_session_card, null);
                if (child != null) {
                    LinearLayout sessionLayout = (LinearLayout) child.findViewById(R.id.session_card);
                    TextView title = (TextView) child.findViewById(R.id.active_session_name);
                    TextView timing = (TextView) child.findViewById(R.id.active_session_time_details);
                    TextView address = (TextView) child.findViewById(R.id.active_session_address);

                    // The Session rides on the card's tag so the shared-shape listener below can
                    // read it from the tapped view instead of capturing the loop index.
                    sessionLayout.setTag(activeSessionList.get(i));
                    // Start and end are each converted to local time and cut down to their time
                    // part, e.g. "10:00 - 11:30".
                    String dateTime = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(activeSessionList.get(i).getStart_datetime()).toString())
                            + " - " + Consumer.getTimeFromDateTime
                            (Consumer.convertToLocalTimeZone(activeSessionList.get(i).getEnd_datetime()).toString());

                    title.setText(activeSessionList.get(i).getTitle());
                    timing.setText(dateTime);
                    address.setText(activeSessionList.get(i).getLocation());
                    sessionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The session code from the tag is the only value passed to the
                            // details screen.
                            Session session = (Session) v.getTag();
                            Intent detailsIntent = new Intent(getActivity(), SessionDetailsActivity.class);
                            detailsIntent.putExtra("session_code", session.getCode());
                            startActivity(detailsIntent);
                        }
                    });
                    activeSessionsLinearLayout.addView(child);
                }

            }

        } else {
            // Hidden until a later resume finds a session in progress.
            activeSessionsLinearLayout.setVisibility(View.GONE);
            // The "no current sessions" view is hidden too, so an empty result shows neither
            // section.
            noCurrentSessionLayout.setVisibility(View.GONE);
        }

    }

    private void addSurveyAndLinks() {
        // Each current survey for the event gets one row in mSurveysLayout; with none the whole
        // survey block is hidden.
        List<Survey> surveyList = helper.getCurrentActiveSurvey(event.getCode());
        if (surveyList.size() > 0) {
            for (int i = 0; i < surveyList.size(); i++) {
                View view = layoutInflater.inflate(R.layout.survey_layout, null);
                if (view != null) {
                    TextView name = (TextView) view.findViewById(R.id.title);
                    TextView description = (TextView) view.findViewById(R.id.description);
                    TextView completedText = (TextView) view.findViewById(R.id.survey_completed);

                    // Empty or null title and description hide their own text views instead of
                    // showing blanks.
                    if (surveyList.get(i).getTitle() != null && surveyList.get(i).getTitle().length() != 0) {
                        name.setText(surveyList.get(i).getTitle());
                    } else {
                        name.setVisibility(View.GONE);
                    }
                    if (surveyList.get(i).getDescription() != null && surveyList.get(i).getDescription().length() != 0) {
                        description.setText(surveyList.get(i).getDescription());
                    } else {
                        description.setVisibility(View.GONE);
                    }

                    // A survey whose completed flag is 0 is labelled "Send response"; any other
                    // value shows "Completed" and no click action is attached.
                    if (surveyList.get(i).getIsCompleted() == 0) {
                        completedText.setText("Send response");
                        // Only surveys of type "internal" open SurveysActivity when tapped; other
                        // open surveys show the label but do nothing on tap.
                        if (surveyList.get(i).getSurvey_type().equals("internal")) {
                            view.setTag(surveyList.get(i));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The survey is read back from the row's tag, and the code
                                    // alone is passed on as "survey_code".
                                    Survey survey = (Survey) v.getTag();
                                    if (survey != null) {
                                        Intent intent = new Intent(getActivity(), SurveysActivity.class);
                                        intent.putExtra("survey_code", survey.getCode());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    } else {
                        completedText.setText("Completed");
                    }


                    mSurveysLayout.addView(view);

                }
            }

        } else {
            mMainSurveysLayout.setVisibility(View.GONE);
        }
    }

    private void setContacts() {
        // Contact rows are looked up with the same event code and the "Event" kind used for social
        // info.
        itemContactInformations = helper.getContactInfoByCode(event.getCode(), "Event");
        if (itemContactInformations.size() > 0) {
            for (int i = 0; i < itemContactInformations.size(); i++) {

                // Consumer builds each card; a null result is skipped, so the section can end up
                // empty yet visible when every build returns null.
                View view = Consumer.createContactCard(itemContactInformations.get(i), getActivity());
                if (view != null) {
                    mContactLayout.addView(view);
                }

            }
        } else {
            mContactLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one view per brochure to the horizontal row and shows the row, or hides it when the
     * list is empty.
     */
    private void addBrochuresToView(ArrayList<Link> brochures) {
        if (brochures.size() > 0) {
            for (int i = 0; i < brochures.size(); i++) {
                View view = layoutInflater.inflate(R.layout.links_inner_brochure_layout, null);
                if (view != null) {
                    TextView title = (TextView) view.findViewById(R.id.link_title);
                    ImageView brochure = (ImageView) view.findViewById(R.id.brochureView);

                    // A brochure with an empty title hides its title text while its image or link
                    // stays.
                    if (brochures.get(i) != null && brochures.get(i).getTitle().length() != 0) {
                        title.setText(brochures.get(i).getTitle());
                    } else {
                        title.setVisibility(View.GONE);
                    }

                    final String url = brochures.get(i).getUrl();

                    // The check is case-sensitive on the URL's end; ".../guide.pdf" becomes a tap
                    // that opens the URL with ACTION_VIEW, while any other URL is loaded as an
                    // image into the view with no tap action.
                    if (url.endsWith("pdf")) {
                        brochure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(i);
                            }
                        });
                    } else {
                        Picasso.with(getActivity()).load(url).into(brochure);
                    }
                }
                // Adding and making visible happen for each brochure, so the row shows once the
                // first one is added.
                mScrollHorizontalBrochure.addView(view);
                mScrollHorizontalBrochure.setVisibility(View.VISIBLE);
            }
        } else {
            mScrollHorizontalBrochure.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one thumbnail per video link in the horizontal video row, hiding the row when the
     * list is empty.
     */
    private void addVideosToView(ArrayList<Link> videos) {
        if (videos.size() > 0) {

            for (int i = 0; i < videos.size(); i++) {
                final View view = layoutInflater.inflate(R.layout.links_inner_video_layout, null);
                if (view != null) {
                    TextView title = (TextView) view.findViewById(R.id.link_title);
                    YouTubeThumbnailView thumbnailView = (YouTubeThumbnailView) view.findViewById(R.id.videoimageView_thumbnail);

                    if (videos.get(i) != null && videos.get(i).getTitle().length() != 0) {
                        title.setText(videos.get(i).getTitle());
                    } else {
                        title.setVisibility(View.GONE);
                    }
                    // The link's URL is stored on the thumbnail and used as the YouTube video id
                    // both by the loader and by the tap handler.
                    thumbnailView.setTag(videos.get(i).getUrl());


                    thumbnailView.initialize(API_KEY, new YouTubeThumbnailView.OnInitializedListener() {

                        @Override
                        public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
                            // The loader reads the id back from the view's tag, so each thumbnail
                            // loads its own video even though the listener has the same shape in
                            // every iteration.
                            final String videoId = (String) youTubeThumbnailView.getTag();
                            thumbnailLoader.setVideo(videoId);

                        }

                        // On failure the thumbnail is left without an image; no retry or fallback
                        // is set.
                        @Override
                        public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                        }
                    });

                    thumbnailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the YouTube app is present, the standalone player starts at 0
                            // ms with autoplay on and lightbox mode off; otherwise the id is
                            // appended to a watch URL and opened with ACTION_VIEW.
                            if (isAppInstalled("com.google.android.youtube")) {
                                startActivity(YouTubeStandalonePlayer.createVideoIntent(getActivity(), API_KEY, (String) v.getTag(),
                                        0, true, false));
                            } else {
                                // No YouTube App Installed
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + v.getTag()));
                                startActivity(intent);
                            }
                        }
                    });

                }
                mScrollHorizontalVideo.addView(view);
                mScrollHorizontalVideo.setVisibility(View.VISIBLE);
            }

        } else {
            mScrollHorizontalVideo.setVisibility(View.GONE);
        }

    }

    /**
     * A package counts as installed when the package manager returns a launch intent for it; a
     * package with no launchable activity reads as absent.
     */
    protected boolean isAppInstalled(String string) {
        Intent mIntent = getActivity().getPackageManager().getLaunchIntentForPackage(string);
        boolean isAppInstalled = mIntent != null;
        return isAppInstalled;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map view is forwarded the lifecycle calls it needs: onCreate with the saved state,
        // then onResume right away, before requesting the map.
        mMapView = rootview.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);


        mMapView.onResume();

        // Initialization errors are only printed; getMapAsync is still called afterwards.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onMapReady on this fragment receives the map once it is available, after setData has
        // already run.
        mMapView.getMapAsync(this);
    }

    @Override
    public void onClick(View v) {
        // Social info is fetched on every tap, since setData keeps only a local copy for the share
        // button.
        Social socialInfo = helper.getSocialInfoByCode(event.getCode(), "Event");
        String link = "";
        // Cases that set link fall out to the shared opener below; the cases that start activities
        // leave link empty, so the opener does nothing for them.
        switch (v.getId()) {
            case R.id.profile_facebook:
                link = socialInfo.getFacebook();
                break;
            case R.id.profile_twitter:
                link = socialInfo.getTwitter();
                break;
            case R.id.ticket_link:
                link = event.getTicketing_link();
                break;
            case R.id.webLayout:
                link = socialInfo.getWebsite();
                break;
            case R.id.profile_instagram:
                link = socialInfo.getInstagram();
                break;
            case R.id.profile_googleplus:
                link = socialInfo.getGoogle();
                break;
            case R.id.profile_linkedin:
                link = socialInfo.getLinkedin();
                break;
            case R.id.reminders_button_dashboard:
                Intent myIntent = new Intent(getActivity(), SelectedSessionsForEventActivity.class);
                myIntent.putExtra("event_code", event.getCode());
                startActivity(myIntent);
                break;
            case R.id.shortlisted_button_dashboard:
                Intent intent = new Intent(getActivity(), SelectedStallsForEventActivity.class);
                intent.putExtra("event_code", event.getCode());
                startActivity(intent);
                break;
            // Joins the shown event through the screen that RSVPs with "event_code_to_rsvp".
            case R.id.rsvp_for_event:
                // The RSVP screen gets the event's code under "event_code_to_rsvp", a different
                // key from the "event_code" this screen reads.
                startActivity(new Intent(getActivity(), NoLoginEventDetailsActivity.class).putExtra("event_code_to_rsvp", event.getCode()));
                break;
            case R.id.openAddressInMap:
                // Builds a geo query with a label, e.g. coordinates "18.5" and "73.8" give
                // "geo:0,0?q=18.5,73.8(Event's Place)", sent to the Google Maps app package only.
                String place = event.getLatitude() + "," + event.getLongitude();
                String label = "Event's Place";
                String gmmIntentUri = "geo:0,0?q=" + place + "(" + label + ")";
                Uri uri = Uri.parse(gmmIntentUri);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
                break;

        }
        // A null link, an unparseable link or a launch with no handling app is caught and ignored,
        // leaving the tap with no visible effect.
        try {
            if (link.length() > 0) {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map reference is kept, but the marker and camera set-up happen only here, once per
        // map delivery.
        mMap = googleMap;

        if (event != null) {
            // Latitude and longitude are stored as strings. A value that is empty or not numeric
            // places no marker.
            if (event.getLatitude() != null && event.getLongitude() != null) {
                LatLng latLng;
                try {
                    latLng = new LatLng(Double.parseDouble(event.getLatitude()),
                        Double.parseDouble(event.getLongitude()));
                } catch (NumberFormatException e) {
                    return;
                }

                // The marker is titled with the event name and coloured orange.
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(event.getTitle());
                markerOptions.icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));

                mMap.addMarker(markerOptions);

                // The camera is centred on the point first, then animated to zoom level 16,
                // roughly street level.
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(16));
            }
        }
    }

    /**
     * Called only from the share button, which setData sets up only when social info exists, so
     * social is non-null here.
     */
    private void share_content(Social social) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String message = "";
        // Each non-empty part is appended in order; text "Join us", hashtag "#Expo" and link "L"
        // give "Join us #Expo \nL", with the link on its own line.
        if (social.getShare_text() != null && !social.getShare_text().isEmpty()) {
            message += social.getShare_text() + " ";
        }
        if (social.getShare_hashtag() != null && !social.getShare_hashtag().isEmpty()) {
            message += social.getShare_hashtag() + " ";
        }

        if (social.getShare_link() != null && !social.getShare_link().isEmpty()) {
            message += "\n" + social.getShare_link();
        }

        // This is reached only when all three parts are empty. In that case the fallback names
        // the event.
        if (message.isEmpty()) {
            message = "I am attending " + event.getTitle();
        }

        // The message goes out as plain text through a chooser, so the user picks the app that
        // receives it.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }
}
