/*
 * Shows one session of the current event, loaded from the local database by the "session_code"
 * intent extra: its image, description, date and time, location, presenters, sub-sessions, likes
 * and comments. onCreate binds every view in init and then calls setData, which fills the views
 * and wires the click handlers. Likes, comments and the initial interaction fetch run as
 * background tasks. Their callbacks update event_session's counts, didlike and interactions, then
 * redraw through setLikesAndComments. Agenda membership is changed on the server through
 * requestToAddDeleteSession, and reminders are AlarmManager broadcasts to ReminderReceiver keyed
 * by the session id, with the chosen offset stored in the local database.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.asyncTasks.AnalyticsDetailAsyncTask;
import com.fenrevo.www.eventvisitor.asyncTasks.LikeTask;
import com.fenrevo.www.eventvisitor.asyncTasks.SendMeetingRequestEventsAsyncTask;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.Presenter;
import com.fenrevo.www.eventvisitor.models.PresenterSessionRelation;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.models.UserInteraction;
import com.fenrevo.www.eventvisitor.receivers.ReminderReceiver;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionDetailsActivity extends AppCompatActivity {

    /**
     * Header views filled once by setData from event_session; the two text views are updated again
     * when agenda or description state changes.
     */
    private RobotoTextView sessionDescription, sessionLocation, mDateDetailsRobotoTextView,
            mTimeDetailsRobotoTextView, sessionTitle;
    private TextView mSetReminderLayout;
    private LinearLayout mLayoutAbout;
    private LinearLayout mAbstractLayout, mSubSessionsLayout;
    /**
     * Local database access, created at the start of setData and used by every later lookup,
     * reminder and save in this class.
     */
    LocalDatabaseHelper helper;
    /**
     * The session being shown. It stays null when the intent has no "session_code" or the code is
     * unknown, and it is reloaded from the database after a successful agenda change so its flag
     * matches the server.
     */
    Session event_session;
    /**
     * Event looked up by EventFragmentActivity.belongsToEventcode. It can be null, so every use
     * below is guarded or tolerates null.
     */
    Event event;
    /**
     * Time range text built in setData. It is left null when start and end fall on different
     * dates, and the time view is hidden in that case.
     */
    private String timeDetails;
    private TextView see_more_description, commentText;
    private ImageView imageAddToMyAgenda, image;
    /**
     * Last result of IsInternetAvailable, kept as a field but only read through that method's
     * return value.
     */
    private boolean isAvailable;
    /**
     * Last PendingIntent built by createReminder or cancelReminder; each call overwrites it.
     */
    private PendingIntent pendingIntent;
    private String likeText;
    /**
     * True when the server reports that the current user liked this session. It decides whether
     * the next like tap sends "liked" or "disliked", and which icon setLikesAndComments draws.
     */
    public boolean didlike;
    public RelativeLayout likeView, commentView;
    private RelativeLayout share;
    public ImageView imageLike;
    private TextView likeTextView;
    private LinearLayout mReminderLayout;
    /**
     * Assigned near the end of setData; addPresentersToView, addSubSessionsToView and
     * setLikesAndComments all inflate through it.
     */
    private LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_details);
        // Views must be bound before setData, because setData reads and writes every one of them.
        init();
        setData();
    }

    /**
     * Bound in init, but its click listener is set only when a session was found.
     */
    private ImageView homeBtn;

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification (the "fromNotification" extra is
        // present), back opens EventFragmentActivity with "showDialog" set to true instead of
        // doing the default back behavior.
        if (getIntent().getStringExtra("fromNotification") != null) {
            Intent intent = new Intent(this, EventFragmentActivity.class);
            intent.putExtra("showDialog", true);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    private void init() {

        sessionDescription = (RobotoTextView) findViewById(R.id.session_description);
        sessionLocation = (RobotoTextView) findViewById(R.id.sessionLocation);
        mDateDetailsRobotoTextView = (RobotoTextView) findViewById(R.id.session_date_details);
        mTimeDetailsRobotoTextView = (RobotoTextView) findViewById(R.id.session_time_details);
        sessionTitle = (RobotoTextView) findViewById(R.id.sessionTitle);
        mLayoutAbout = (LinearLayout) findViewById(R.id.layout_about);
        mSetReminderLayout = (TextView) findViewById(R.id.addToMyAgenda);
        mAbstractLayout = (LinearLayout) findViewById(R.id.abstract_layout);
        mSubSessionsLayout = (LinearLayout) findViewById(R.id.subSessions_layout);
        mReminderLayout = (LinearLayout) findViewById(R.id.reminder_view);
        share = (RelativeLayout) findViewById(R.id.share_view);
        see_more_description = (TextView) findViewById(R.id.see_more_description);
        image = (ImageView) findViewById(R.id.image);
        imageAddToMyAgenda = (ImageView) findViewById(R.id.image_add);
        likeView = (RelativeLayout) findViewById(R.id.like_view);
        commentView = (RelativeLayout) findViewById(R.id.comment_view);
        imageLike = (ImageView) findViewById(R.id.imageLike);
        likeTextView = (TextView) findViewById(R.id.likeText);
        commentText = (TextView) findViewById(R.id.commentText);
        homeBtn = (ImageView) findViewById(R.id.home);
    }

    /**
     * Loads the event and session, then, only if the session exists, starts the interaction fetch,
     * wires all click handlers and fills every section. Without a session, only the analytics
     * check runs and the layout keeps its defaults.
     */
    private void setData() {
        helper = new LocalDatabaseHelper(getApplicationContext());
        String myOrAll = "";
        boolean mySession = false;
        event = helper.getEventByCode(EventFragmentActivity.belongsToEventcode);
        // Without this extra, event_session stays null and the whole block below is skipped.
        if (getIntent().getStringExtra("session_code") != null)
            event_session = helper.getSessionByCode(getIntent().getStringExtra("session_code"));
        // Records an "open" analytics event. It runs only when a network is available and the
        // session was found.
        OpenSessionAsyncTask();
        if (event_session != null) {
            // Posts item type "Session" and the session id to the interactions endpoint;
            // getInteractions.onPostExecute later fills didlike, interactions and the counts.
            // Because onPostExecute runs on the main thread after setData returns, layoutInflater
            // is already set when it redraws.
            new getInteractions().execute(MainActivity.URL + "api/custom/get/interactions/", "Session", String.valueOf(event_session.getId()));
            // Sub-sessions are found by the parent's event code and its numeric id; they are drawn
            // at the end by addSubSessionsToView.
            List<Session> subSessions = helper.getSubSessions(event_session.getBelongs_to_event_code(), Integer.valueOf(event_session.getId()));
            Consumer.setDataForMainHeader(this, event_session.getImage());
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_content(event_session);
                    // The analytics "share" event is sent after the chooser is started, and only
                    // if a network is available.
                    ShareSessionAsyncTask();
                }
            });

            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like toggle: the response carries an "interaction" for the current user and
                    // the updated "item", whose like and comment counts replace the local ones.
                    LikeTask task = new LikeTask(new AsyncResponse() {

                        @Override
                        public void processFinish(Object output) {
                            if (output != null) {
                                try {
                                    JSONObject object = new JSONObject((String) output);
                                    Gson gson = new Gson();
                                    UserInteraction interaction = gson.fromJson(object.getJSONObject("interaction").toString(), UserInteraction.class);
                                    Session item = gson.fromJson(object.getJSONObject("item").toString(), Session.class);
                                    event_session.setLikes(item.getLikes());
                                    event_session.setComments(item.getComments());
                                    // When the response has no interaction, didlike keeps its
                                    // previous value.
                                    if (interaction != null)
                                        if (interaction.getLike()) {
                                            didlike = true;
                                        } else {
                                            didlike = false;
                                        }

                                    setLikesAndComments();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // didlike is false until getInteractions or an earlier like response sets it,
                    // so a tap before the fetch returns always sends "liked".
                    if (didlike) {
                        task.execute(event_session.getId(), "Session", "disliked", "", SessionDetailsActivity.this);
                    } else {
                        task.execute(event_session.getId(), "Session", "liked", "", SessionDetailsActivity.this);
                    }

                }
            });

            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consumer shows a comment input, and the callback receives the typed text.
                    // That text is sent through LikeTask with an empty action, so the request
                    // records a comment rather than a like.
                    Consumer.showCommentsLayoutAndSetAction(SessionDetailsActivity.this, event_session.getCode(), "Type a comment", new Consumer.CommentResults() {
                        @Override
                        public void CommentResultCallback(String result) {
                            LikeTask task = new LikeTask(new AsyncResponse() {

                                @Override
                                public void processFinish(Object output) {
                                    if (output != null) {
                                        try {
                                            JSONObject object = new JSONObject((String) output);
                                            Gson gson = new Gson();
                                            UserInteraction interaction = gson.fromJson(object.getJSONObject("interaction").toString(), UserInteraction.class);
                                            Session item = gson.fromJson(object.getJSONObject("item").toString(), Session.class);
                                            event_session.setLikes(item.getLikes());
                                            event_session.setComments(item.getComments());
                                            // The new interaction is appended to the local list
                                            // instead of being refetched. The list can still be
                                            // null here if getInteractions has not returned yet.
                                            if (interactions == null)
                                                interactions = new ArrayList<>();
                                            interactions.add(interaction);
                                            setLikesAndComments();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                            task.execute(event_session.getId(), "Session", "", result, SessionDetailsActivity.this);
                        }
                    });
                }
            });

            // Image strings of five characters or fewer are treated as absent; for example "" or
            // "null" hide the image view.
            if (event_session.getImage() != null && event_session.getImage().length() > 5) {
                Picasso.with(this).load(event_session.getImage()).into(image);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }

            // A session counts as already in the agenda if its flag is "mySession" or the database
            // holds a non-zero reminder offset for it. For example, a stored offset of -5 shows
            // "My Agenda" even when the flag is "allSession".
            mySession = event_session.getMyOrAllSessionText().equals("mySession");
            if (!mySession) {
                mySession = helper.getSessionReminderDuration(event_session) != 0;
            }
            if (!mySession) {
                myOrAll = "Add to my agenda";
                imageAddToMyAgenda.setVisibility(View.VISIBLE);
            } else {
                myOrAll = "My Agenda";
                imageAddToMyAgenda.setVisibility(View.GONE);
            }

            mSetReminderLayout.setText(myOrAll);


            //once the session has started it can no longer be added to the agenda
            Calendar now = Calendar.getInstance();
            Calendar sessionStartTime = Consumer.getCalendarObjectForSession(event_session);

            // Once the start time has passed, the label shows whether the session is running or
            // over, and no click listener is attached, so the agenda row does nothing when tapped.
            if (now.compareTo(sessionStartTime) > 0) {

                if (Consumer.checkIfSessionIsActive(event_session)) {
                    myOrAll = "Session In Progress";
                    imageAddToMyAgenda.setVisibility(View.GONE);
                } else {
                    myOrAll = "Session Ended";
                    imageAddToMyAgenda.setVisibility(View.GONE);
                }

                mSetReminderLayout.setText(myOrAll);

            } else {
                // Only the session flag decides the action, not the label. A session labeled "My
                // Agenda" only because of a stored reminder therefore sends "create".
                mReminderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (event_session.getMyOrAllSessionText().equals("mySession")) {
                            addSessionToMyList(event_session, "remove");
                        } else {
                            addSessionToMyList(event_session, "create");
                        }
                    }
                });
            }

            sessionTitle.setText(event_session.getTitle());
            // An empty description hides the whole about section. The description must be non-null
            // here.
            if (event_session.getDescription().equals("")) {
                mLayoutAbout.setVisibility(View.GONE);
            } else {
                mLayoutAbout.setVisibility(View.VISIBLE);
                sessionDescription.setText(Html.fromHtml(event_session.getDescription()));


            /*
             * shows a "See More" / "See Less" toggle
             * when the description runs past two lines
             * */
                sessionDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // The listener stays registered and runs on each layout pass until the
                        // text first measures more than two lines; then it removes itself and
                        // shows the toggle.
                        if (sessionDescription.getLineCount() > 2) {
                            sessionDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            see_more_description.setVisibility(View.VISIBLE);

                            see_more_description.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The current line count tells the state: exactly 3 means
                                    // collapsed, so the text expands; more than 3 means expanded,
                                    // so it collapses to 3. For example, a 7-line text collapsed
                                    // at 3 lines expands to 7, then collapses back to 3.
                                    int countLine = sessionDescription.getLineCount();
                                    if (countLine == 3) {
                                        sessionDescription.setMaxLines(Integer.MAX_VALUE);
                                        see_more_description.setText("See Less");
                                    } else if (countLine > 3) {
                                        sessionDescription.setMaxLines(3);
                                        see_more_description.setText("See More");
                                    }
                                }
                            });
                        } else {
                            see_more_description.setVisibility(View.GONE);
                        }
                    }
                });

            }

            if (event_session.getLocation() != null && !event_session.getLocation().isEmpty()) {
                sessionLocation.setText("Location: " + event_session.getLocation());
                sessionLocation.setVisibility(View.VISIBLE);
            } else {
                sessionLocation.setVisibility(View.GONE);
            }

            if (event != null) {
                // For events flagged temporary (getIsTemp() == 1), the agenda and reminder label
                // is hidden entirely.
                if (event.getIsTemp() == 1) {
                    mSetReminderLayout.setVisibility(View.GONE);
                }
            }

            // Start and end are converted to the local time zone before the date and time parts
            // are extracted, so the display and the same-day comparison below use device time.
            String startDate = Consumer.getDateFromDateTime(Consumer.convertToLocalTimeZone(event_session.getStart_datetime()).toString());
            String endDate = Consumer.getDateFromDateTime(Consumer.convertToLocalTimeZone(event_session.getEnd_datetime()).toString());
            String startTime = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event_session.getStart_datetime()).toString());
            String endTime = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event_session.getEnd_datetime()).toString());

            // On the same date, the time reads "start - end", or just "start" when both times
            // match, and the date appears once. On different dates, the date view shows "startDate
            // - endDate" and the time view is hidden.
            if (startDate.equals(endDate)) {
                this.timeDetails = startTime;
                if (!startTime.equals(endTime))
                    this.timeDetails += " - " + endTime;
            } else {
                startDate = startDate + " - " + endDate;
                this.mTimeDetailsRobotoTextView.setVisibility(View.GONE);
            }

            this.mDateDetailsRobotoTextView.setText(startDate);
            this.mTimeDetailsRobotoTextView.setText(this.timeDetails);

            if (myOrAll.equals("Session Ended")) {
            } else if (myOrAll.equals("Session in Progress")) {

            }

            // layoutInflater must be set before the two calls below and before any later
            // setLikesAndComments, since all of them inflate rows through it.
            List<PresenterSessionRelation> presenterSessionRelations = helper.getSessionRelationBySessionCode(event_session.getCode());
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            addPresentersToView(presenterSessionRelations);
            addSubSessionsToView(subSessions);
        }
    }

    /**
     * Inflates one card_session_list row per sub-session and appends it to mSubSessionsLayout. An
     * empty list hides the container. Each row opens SubSessionDetailsActivity for its own
     * session.
     */
    private void addSubSessionsToView(List<Session> subSessions) {

        if (subSessions.size() > 0) {
            for (int i = 0; i < subSessions.size(); i++) {
                View v = layoutInflater.inflate(R.layout.card_session_list, null);
                if (v != null) {
                    RobotoTextView time, session_title, location, subSessionsCountTextView;
                    time = (RobotoTextView) v.findViewById(R.id.event_session_time);
                    session_title = (RobotoTextView) v.findViewById(R.id.event_session_title);
                    location = (RobotoTextView) v.findViewById(R.id.event_session_location);
                    subSessionsCountTextView = (RobotoTextView) v.findViewById(R.id.event_subSessions_count);
                    LinearLayout parentLayout = (LinearLayout) v.findViewById(R.id.event_card);
                    List<PresenterSessionRelation> presenterSessionRelations = helper.getSessionRelationBySessionCode(subSessions.get(i).getCode());
                    String names = "";

                    // Presenter names are joined with ", ". Relations whose presenter is not in
                    // the local database add nothing.
                    for (int j = 0; j < presenterSessionRelations.size(); j++) {
                        Presenter presenter = helper.getPresenterByCode(presenterSessionRelations.get(j).getPresenter_code());
                        if (presenter != null) {
                            names += presenter.getName() + ", ";
                        }
                    }

                    // Strips the trailing separator, so "Ann, Bo, " becomes "Ann, Bo". With no
                    // names, the view that would show them is hidden.
                    if(names.length()>2) {
                        names = names.substring(0, names.length() - 2);
                        subSessionsCountTextView.setText(names);
                        subSessionsCountTextView.setVisibility(View.VISIBLE);
                    }else {
                        subSessionsCountTextView.setVisibility(View.GONE);
                    }

                    RobotoTextView setReminder;
                    setReminder = (RobotoTextView) v.findViewById(R.id.set_reminder);

                    // Sub-session rows never show the reminder label.
                    setReminder.setVisibility(View.GONE);
                    Session item = subSessions.get(i);
                    // The session is stored as the row's tag, so the shared click listener reads
                    // the session from the clicked view rather than from the loop variable.
                    parentLayout.setTag(item);
                    parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent SessionDetails = new Intent(SessionDetailsActivity.this, SubSessionDetailsActivity.class);
                            SessionDetails.putExtra("session_code", ((Session)v.getTag()).getCode());
                            startActivity(SessionDetails);
                        }
                    });

                    session_title.setText(item.getTitle());
                    if (item.getLocation() != null && !item.getLocation().isEmpty()) {
                        location.setText("Location: " + item.getLocation());
                        location.setVisibility(View.VISIBLE);
                    } else {
                        location.setVisibility(View.GONE);
                    }
                    // Times are shown only when both start and end exist, with start and end on
                    // separate lines.
                    if (item.getStart_datetime() != null && item.getEnd_datetime() != null) {
                        String startTime = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(item.getStart_datetime()).toString());
                        String endTime = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(item.getEnd_datetime()).toString());
                        String time_text = startTime + "\n" + endTime;
                        time.setText(time_text);
                    }

                } else {
                    mSubSessionsLayout.setVisibility(View.GONE);
                }
                mSubSessionsLayout.addView(v);
                mSubSessionsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mSubSessionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one presenter card per relation into mAbstractLayout, showing the name, subtitle,
     * headshot, relation type and an optional abstract with a link. An empty list hides the
     * container. A card opens PresenterDetailsActivity.
     */
    private void addPresentersToView(List<PresenterSessionRelation> presenterSessionRelations) {

        if (presenterSessionRelations.size() > 0) {
            for (int i = 0; i < presenterSessionRelations.size(); i++) {
                View v = layoutInflater.inflate(R.layout.session_presenter_and_abstract_layout, null);
                if (v != null) {
                    // Looks up the presenter by the relation's presenter code. A null result skips
                    // the card entirely through the continue below, before addView is reached.
                    Presenter presenter = helper.getPresenterByCode(presenterSessionRelations.get(i).getPresenter_code());
                    LinearLayout mainCard;
                    mainCard = (LinearLayout) v.findViewById(R.id.mainCard);

                    TextView name, designation, tvSubtitle;
                    name = (TextView) v.findViewById(R.id.tv_abs_presenter_name);
                    designation = (TextView) v.findViewById(R.id.tv_abs_presenter_designation);
                    tvSubtitle = (TextView) v.findViewById(R.id.tv_abs_subtitle);
                    if (presenter != null) {
                        name.setText(presenter.getName());
                        if (presenter.getSubtitle() != null && !presenter.getSubtitle().isEmpty()) {
                            tvSubtitle.setText(presenter.getSubtitle());
                            tvSubtitle.setVisibility(View.VISIBLE);
                        } else {
                            tvSubtitle.setVisibility(View.GONE);
                        }
                        ImageView headShot = (ImageView) v.findViewById(R.id.presenter_image);
                        // Image strings of ten characters or fewer use the bundled d2 drawable.
                        // Remote images are resized to 200 by 200 and fall back to d2 if loading
                        // fails.
                        if (presenter.getImage() != null && presenter.getImage().length() > 10) {
                            Picasso.with(SessionDetailsActivity.this).load(presenter.getImage()).error(R.drawable.d2).resize(200, 200).into(headShot);
                        } else {
                            Picasso.with(SessionDetailsActivity.this).load(R.drawable.d2).into(headShot);
                        }

                        // The relation type (the presenter's role in this session) becomes the
                        // designation line, and is hidden when null or empty.
                        if (presenterSessionRelations.get(i).getRelation_type() != null && !presenterSessionRelations.get(i).getRelation_type().isEmpty()) {
                            designation.setText(presenterSessionRelations.get(i).getRelation_type());
                            designation.setVisibility(View.VISIBLE);
                        } else {
                            designation.setVisibility(View.GONE);
                        }

                        // The presenter is stored as the card's tag so the click handler can read
                        // its code without capturing loop state.
                        mainCard.setTag(presenter);

                        mainCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Presenter model = (Presenter) v.getTag();
                                Intent intent = new Intent(SessionDetailsActivity.this, PresenterDetailsActivity.class);
                                intent.putExtra("presenter_code", model.getCode());
                                startActivity(intent);
                            }
                        });
                        LinearLayout absParent;
                        absParent = (LinearLayout) v.findViewById(R.id.abstract_parent);
                        TextView abstractText, abstractLink;
                        abstractText = (TextView) v.findViewById(R.id.abstract_name);
                        abstractLink = (TextView) v.findViewById(R.id.abstract_link);
                        // The abstract block is shown when either the description or the link is
                        // non-empty, and each part is hidden on its own when empty. Both values
                        // must be non-null.
                        if (presenterSessionRelations.get(i).getDescription().length() > 0 || presenterSessionRelations.get(i).getDescription_link().length() > 0) {
                            if (presenterSessionRelations.get(i).getDescription().length() > 0) {
                                abstractText.setText(Html.fromHtml(presenterSessionRelations.get(i).getDescription()));
                                abstractText.setVisibility(View.VISIBLE);
                            } else {
                                abstractText.setVisibility(View.GONE);
                            }
                            if (presenterSessionRelations.get(i).getDescription_link().length() > 0) {
                                abstractLink.setTag(presenterSessionRelations.get(i));
                                abstractLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            PresenterSessionRelation relation = (PresenterSessionRelation) v.getTag();
                                            // The link is parsed into a Uri and passed back as a
                                            // string in the "link" extra of WebViewLinkActivity.
                                            // Any exception is printed and the tap does nothing.
                                            Uri uri = Uri.parse(relation.getDescription_link());
                                            Intent intent = new Intent(SessionDetailsActivity.this, WebViewLinkActivity.class);
                                            intent.putExtra("link", uri.toString());
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                abstractLink.setVisibility(View.VISIBLE);
                            } else {
                                abstractLink.setVisibility(View.GONE);
                            }
                        } else {
                            absParent.setVisibility(View.GONE);
                        }
                    } else {
                        // presenters missing from the local database are skipped
                        continue;
                    }
                }
                // Only cards whose presenter was found reach this point, because the continue
                // above skips it.
                this.mAbstractLayout.addView(v);

            }
        } else {
            this.mAbstractLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Schedules one alarm for the session, min minutes from its start, where min is negative. For
     * example, a 14:00 start with min -5 fires at 13:55. Any earlier alarm for the same session is
     * cancelled first, so only one exists per session.
     */
    @SuppressLint("NewApi")
    private void createReminder(Session session, int min) {
        cancelReminder(session);
        Calendar calendar = Consumer.getCalendarObjectForSession(session);
        calendar.add(Calendar.MINUTE, min);// how many minutes earlier you want to get notification

        // directions to receiver to send notification
        Intent myIntent = new Intent(getApplicationContext(), ReminderReceiver.class);
        myIntent.putExtra("session_code", session.getCode());
        // The request code is the session id, which is what lets cancelReminder build a matching
        // PendingIntent and cancel this alarm later.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Integer.valueOf(session.getId()), myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
        // From KitKat on, plain set may be delivered late, so setExact is used to fire at the
        // chosen minute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        // The offset is stored against event_session. Both reminderChoiceDialog and setData read
        // it back through getSessionReminderDuration.
        helper.SetSessionReminder(event_session, min);
    }

    /**
     * Builds a PendingIntent with the same receiver class and session-id request code as
     * createReminder, so it matches the scheduled alarm. It cancels both that PendingIntent and
     * the alarm, then clears the stored offset for event_session.
     */
    public void cancelReminder(Session session) {
        Intent intent = new Intent(SessionDetailsActivity.this, ReminderReceiver.class);
        intent.putExtra("session_code", session.getCode());
        pendingIntent = PendingIntent.getBroadcast(SessionDetailsActivity.this, Integer.valueOf(session.getId()), intent, 0);
        pendingIntent.cancel();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        helper.RemoveSessionReminder(event_session);
    }

    private void OpenSessionAsyncTask() {
        // IsInternetAvailable runs first, so its "No Internet Connection" toast appears offline
        // even when no session was found.
        if (IsInternetAvailable() && event_session != null) {
            AnalyticsDetailAsyncTask asyncTask = new AnalyticsDetailAsyncTask(new AsyncResponse() {

                @Override
                public void processFinish(Object result) {

                }
            });
            asyncTask.execute(getApplicationContext(), "", "session", "open", event_session.getCode());

        }
    }

    private void ShareSessionAsyncTask() {
        if (IsInternetAvailable()) {

            AnalyticsDetailAsyncTask asyncTask = new AnalyticsDetailAsyncTask(new AsyncResponse() {
                @Override
                public void processFinish(Object result) {

                }
            });
            asyncTask.execute(getApplicationContext(), "", "session", "share", event_session.getCode());

        }
    }

    /**
     * Sends the "reminder_set" analytics event under the same network check as the other two
     * senders.
     */
    private void SessionReminderAsyncTask() {
        if (IsInternetAvailable()) {
            AnalyticsDetailAsyncTask asyncTask = new AnalyticsDetailAsyncTask(new AsyncResponse() {
                @Override
                public void processFinish(Object result) {

                }
            });
            asyncTask.execute(getApplicationContext(), "", "session", "reminder_set", event_session.getCode());
        }
    }

    /**
     * Offers 5, 10, 15 and 30 minute reminders, enabling only the offsets that still fall before
     * the session start. A cancel option removes any reminder, and the currently stored offset is
     * highlighted.
     */
    public void reminderChoiceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reminder_choice);
        Consumer.setDisplayHeightWidth(dialog, SessionDetailsActivity.this, 1.0, 0.5);
        dialog.setCancelable(true);
        final View min5 = dialog.findViewById(R.id.min_5);
        final View min10 = dialog.findViewById(R.id.min_10);
        final View min15 = dialog.findViewById(R.id.min_15);
        final View min30 = dialog.findViewById(R.id.min_30);
        LinearLayout cancelReminder = (LinearLayout) dialog.findViewById(R.id.cancel_reminder);

        // The slot count is 0 to 4, and the enabled options are always the first N offsets. For
        // example, a session starting in 12 minutes gives 2, so only the 5 and 10 minute choices
        // are made visible.
        int remindersPossible = checkReminderSlotsAvaliable(this.event_session);

        // With no slot left, only a toast is shown and the dialog is never displayed.
        if (remindersPossible == 0) {
            Toast.makeText(this, "Can't set reminder now", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (remindersPossible >= 1) {
                min5.setVisibility(View.VISIBLE);
                min5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createReminder(event_session, -5);
                        dialog.dismiss();
                    }
                });
            }

            if (remindersPossible >= 2) {
                min10.setVisibility(View.VISIBLE);
                min10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createReminder(event_session, -10);
                        dialog.dismiss();
                    }
                });
            }

            if (remindersPossible >= 3) {
                min15.setVisibility(View.VISIBLE);
                min15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createReminder(event_session, -15);
                        dialog.dismiss();
                    }
                });
            }

            // Four is the highest count checkReminderSlotsAvaliable can return, so this equality
            // matches the ">=" tests above.
            if (remindersPossible == 4) {
                min30.setVisibility(View.VISIBLE);
                min30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createReminder(event_session, -30);
                        dialog.dismiss();
                    }
                });
            }
        }

        cancelReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReminder(event_session);
                dialog.dismiss();
            }
        });

        // Highlights the option matching the stored offset. Zero, meaning no reminder, or any
        // other value highlights nothing.
        int reminderDuration = helper.getSessionReminderDuration(event_session);

        switch (reminderDuration) {
            case -30:
                min30.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_400));
                break;
            case -15:
                min15.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_400));
                break;
            case -10:
                min10.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_400));
                break;
            case -5:
                min5.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_400));
                break;
        }


        dialog.show();

    }

    /**
     * Counts how many of the offsets 5, 10, 15 and 30 minutes still land strictly before the
     * session start. Each check uses a fresh current time. For example, a start 20 minutes away
     * passes 5, 10 and 15 but not 30, so it returns 3.
     */
    private int checkReminderSlotsAvaliable(Session session) {

        int available = 0;

        Calendar setAt = Consumer.getCalendarObjectForSession(session);
        Calendar now = Calendar.getInstance();

        // Session starts more than five minutes from now
        now.add(Calendar.MINUTE, 5);
        if (now.before(setAt))
            available++;

        // Session starts more than ten minutes from now
        now = Calendar.getInstance();
        now.add(Calendar.MINUTE, 10);
        if (now.before(setAt))
            available++;

        // Session starts more than fifteen minutes from now
        now = Calendar.getInstance();
        now.add(Calendar.MINUTE, 15);
        if (now.before(setAt))
            available++;

        // Session starts more than thirty minutes from now
        now = Calendar.getInstance();
        now.add(Calendar.MINUTE, 30);
        if (now.before(setAt))
            available++;

        return available;
    }

    private void share_content(Session session) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "";
        String postName = "";
        if (postName.isEmpty()) {
            postName = "I am attending " + session.getTitle();
            if (event != null)
                postName += " at " + event.getTitle();
        }
        shareBody = postName;
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Reports whether the active network exists and is connected. When it does not, it shows a "No
     * Internet Connection" toast as a side effect, so each analytics call made offline shows it.
     */
    private boolean IsInternetAvailable() {
        isAvailable = true;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            isAvailable = true;
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * The server request is sent first, asynchronously, for either action. For "create", a
     * confirmation offering a 5 minute reminder follows, unless no reminder slot remains, in which
     * case nothing more happens. For "remove", the local reminder is cancelled at once, without
     * waiting for the server reply.
     */
    public void addSessionToMyList(final Session session, final String action) {
        requestToAddDeleteSession(session, action);

        if (action.equals("create")) {
            if (checkReminderSlotsAvaliable(session) == 0) {
                return;
            }

            // Not cancelable, so the user must choose Set or Cancel; Set schedules the alarm 5
            // minutes before the start.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm");
            builder.setMessage("Session saved to your sessions\nDo you want to set reminder for session?");
            builder.setCancelable(false);

            builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    createReminder(session, -5);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            cancelReminder(session);
        }

    }

    /**
     * Sends the add or remove request for this session under the current event. A status of "200"
     * saves the new flag locally, reloads event_session so the next agenda tap sees it, and
     * updates the label. The server "message" is shown as a toast for any parsed reply.
     */
    public void requestToAddDeleteSession(final Session sessionToAdd, final String actionType) {
        //sending request to server to add the item to or remove it from the list

        SendMeetingRequestEventsAsyncTask asyncTask = new SendMeetingRequestEventsAsyncTask(new AsyncResponse() {

            @Override
            public void processFinish(Object result) {
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject((String) result);
                        // The status is compared as a string here, unlike getInteractions, which
                        // reads it as an int.
                        if (object.getString("status").equals("200")) {

                            if (actionType.equals("create")) {
                                helper.SaveSession(sessionToAdd, "mySession");
                                // The reload uses the intent's session code, so event_session is
                                // replaced by the fresh database copy rather than by the object
                                // passed in.
                                event_session = helper.getSessionByCode(getIntent().getStringExtra("session_code"));
                                mSetReminderLayout.setText("My Agenda");
                                imageAddToMyAgenda.setVisibility(View.GONE);
                            } else {
                                helper.SaveSession(sessionToAdd, "allSession");
                                event_session = helper.getSessionByCode(getIntent().getStringExtra("session_code"));
                                mSetReminderLayout.setText("Add to my Agenda");
                                imageAddToMyAgenda.setVisibility(View.VISIBLE);
                            }

                        }
                        Toast.makeText(SessionDetailsActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // With no event, no request is sent and only the error toast is shown.
        if (event != null)
            asyncTask.execute(this, event.getCode(), sessionToAdd.getCode(), actionType);
        else
            Toast.makeText(this, "Something went wrong,try again later", Toast.LENGTH_SHORT).show();
    }

    /**
     * Background fetch of the session's interactions. The parameters are the URL, the item type
     * and the item id, which are posted as JSON through Consumer.make_request. Any failure returns
     * null, and the result is then ignored.
     */
    private class getInteractions extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                JSONObject object = new JSONObject();
                object.put("item_type", params[1]);
                object.put("item_id", params[2]);
                String result = Consumer.make_request(connection, object.toString(), SessionDetailsActivity.this.getApplicationContext());
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only an int status equal to 200 updates state. It replaces the whole
                    // interactions list, sets didlike, copies the like and comment counts from
                    // "item", then redraws.
                    if (object.getInt("status") == HttpURLConnection.HTTP_OK) {
                        Gson gson = new Gson();
                        interactions = new ArrayList<>(Arrays.asList(gson.fromJson(object.getJSONArray("interactions").toString(), UserInteraction[].class)));
                        didlike = object.getBoolean("didlike");
                        Session item = gson.fromJson(object.getJSONObject("item").toString(), Session.class);
                        event_session.setLikes(item.getLikes());
                        event_session.setComments(item.getComments());
                        setLikesAndComments();
                    }
                } catch (JSONException e) {
                    System.out.println(e.fillInStackTrace());
                }
            }
        }
    }

    /**
     * Comment interactions shown by setLikesAndComments. It is null until the first fetch returns
     * or a comment is added, and is replaced wholesale by each fetch.
     */
    public List<UserInteraction> interactions;

    /**
     * Redraws the like icon, the like and comment counts and the comment list from didlike,
     * event_session and interactions. A count of exactly 1 uses the singular, so 1 gives "1 like"
     * and 0 gives "0 likes".
     */
    public void setLikesAndComments() {
        if (didlike)
            imageLike.setImageResource(R.drawable.liked);
        else
            imageLike.setImageResource(R.drawable.like);

        if (event_session.getLikes() == 1)
            likeTextView.setText(String.valueOf(event_session.getLikes()) + " like");
        else
            likeTextView.setText(String.valueOf(event_session.getLikes()) + " likes");

        if (event_session.getComments() == 1)
            commentText.setText(String.valueOf(event_session.getComments()) + " comment");
        else
            commentText.setText(String.valueOf(event_session.getComments()) + " comments");

        LinearLayout parentCommentLayout = (LinearLayout) findViewById(R.id.comments_parent);
        LinearLayout commentParent = (LinearLayout) findViewById(R.id.comments_layout);

        // Previous rows are removed before rebuilding, so repeated calls after each like or
        // comment do not duplicate the list. With no interactions, the section is hidden and its
        // old rows are left in place.
        if (interactions != null && interactions.size() > 0) {
            parentCommentLayout.removeAllViews();
            for (int i = 0; i < interactions.size(); i++) {
                View v = layoutInflater.inflate(R.layout.card_comment, null);
                if (v != null) {
                    LinearLayout mainCard;
                    mainCard = (LinearLayout) v.findViewById(R.id.mainCard);

                    TextView name, designation, commentText;
                    name = (TextView) v.findViewById(R.id.name);
                    designation = (TextView) v.findViewById(R.id.designation);
                    commentText = (TextView) v.findViewById(R.id.comment);

                    // Each interaction must carry a non-null user; its name, optional subtitle and
                    // comment fill one card_comment row.
                    name.setText(interactions.get(i).getUser().getName());
                    if (interactions.get(i).getUser().getSubtitle() != null && !interactions.get(i).getUser().getSubtitle().isEmpty()) {
                        designation.setText(interactions.get(i).getUser().getSubtitle());
                        designation.setVisibility(View.VISIBLE);
                    } else {
                        designation.setVisibility(View.GONE);
                    }

                    commentText.setText(interactions.get(i).getComment());
                }
                parentCommentLayout.addView(v);
            }
            commentParent.setVisibility(View.VISIBLE);

        } else {
            commentParent.setVisibility(View.GONE);
        }

    }
}
