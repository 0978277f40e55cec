/*
 * Shows one conference session, read from the local database by the "session_code" intent extra,
 * and lets the visitor like it, comment on it, share it, add it to or remove it from their agenda
 * and set a reminder alarm. onCreate binds the views in init and then fills them in setData, which
 * also starts the background fetch of likes and comments and wires every click handler. Like,
 * comment and interaction fetches all write into the shared event_session, didlike and
 * interactions fields and then call setLikesAndComments to redraw the counts and comment cards.
 * Agenda changes go through addSessionToMyList, which sends the server request and schedules or
 * cancels an AlarmManager reminder whose PendingIntent is keyed by the session id. When the extra
 * is missing or no session matches it, only the views are bound and no data or listeners are set.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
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

public class SubSessionDetailsActivity extends AppCompatActivity {

    /**
     * Mirrors the server's view of whether this user already likes the session; the like button
     * reads it to pick "liked" or "disliked", and each server response overwrites it.
     */
    public boolean didlike;
    /**
     * Comment interactions shown as cards; replaced wholesale by the interactions fetch and
     * appended to after each posted comment, so it stays null until one of those succeeds.
     */
    public List<UserInteraction> interactions;
    Event event;
    Session event_session;
    private LayoutInflater layoutInflater;
    /**
     * Holds whichever reminder PendingIntent was built last, by createReminder or cancelReminder.
     */
    private PendingIntent pendingIntent;
    /**
     * Result of the latest connectivity check; it is reset on every call to IsInternetAvailable.
     */
    private boolean isAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_details);
        // init must run first because setData writes into the view fields that init looks up.
        init();
        setData();
    }

    LocalDatabaseHelper helper;
    private RobotoTextView sessionDescription;
    private RobotoTextView sessionLocation;
    private RobotoTextView mDateDetailsRobotoTextView;
    private RobotoTextView mTimeDetailsRobotoTextView;
    private LinearLayout mLayoutAbout;
    private RobotoTextView sessionTitle;
    private LinearLayout mReminderLayout;
    private TextView mSetReminderLayout;
    private LinearLayout mAbstractLayout;
    private LinearLayout mSubSessionsLayout;
    private RelativeLayout share;
    private TextView see_more_description;
    private ImageView image;
    private ImageView imageAddToMyAgenda;
    public RelativeLayout likeView, commentView;
    private TextView likeTextView;
    private TextView commentText;
    private String timeDetails;
    public ImageView imageLike;
    private String likeText;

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
        // The reminder row starts hidden here, and nothing in this activity makes it visible
        // again.
        mReminderLayout.setVisibility(View.GONE);

    }

    private void setData() {
        helper = new LocalDatabaseHelper(getApplicationContext());

        // The event is the one the event screen shows. Sharing and agenda requests check it for
        // null and degrade, either by sharing without the event title or by showing an error toast.
        event = helper.getEventByCode(EventFragmentActivity.belongsToEventcode);

        // Without the extra, event_session stays null and setData skips all of its rendering and
        // listener setup.
        if (getIntent().getStringExtra("session_code") != null) {
            event_session = helper.getSessionByCode(getIntent().getStringExtra("session_code"));
        }

        // Records an "open" analytics event when online and the session was found.
        OpenSessionAsyncTask();
        if (event_session != null) {

            // Runs in the background; its onPostExecute runs on the main thread only after
            // onCreate has returned, so layoutInflater (assigned further down) is already set when
            // it calls setLikesAndComments.
            new getInteractions().execute(MainActivity.URL + "api/custom/get/interactions/", "Session", String.valueOf(event_session.getId()));

            helper.getSubSessions(event_session.getBelongs_to_event_code(), Integer.valueOf(event_session.getId()));

            Consumer.setDataForMainHeader(this, event_session.getImage());

            // Shares first, then logs the share analytics event; the analytics call shows a toast
            // and does nothing else when offline.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share_content(event_session);
                    ShareSessionAsyncTask();

                }
            });

            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The response carries an "interaction" object with the user's new like state
                    // and an "item" object with fresh totals; both are parsed before any field is
                    // changed, so a JSONException leaves the screen as it was.
                    LikeTask likeTask = new LikeTask(new AsyncResponse() {
                        @Override
                        public void processFinish(Object output) {
                            if (output != null) {
                                try {
                                    JSONObject response = new JSONObject((String) output);
                                    Gson gson = new Gson();
                                    UserInteraction userInteraction = gson.fromJson(response.getJSONObject("interaction").toString(), UserInteraction.class);
                                    Session item = gson.fromJson(response.getJSONObject("item").toString(), Session.class);

                                    event_session.setLikes(item.getLikes());
                                    event_session.setComments(item.getComments());

                                    // didlike changes only when the server returns an interaction;
                                    // a null interaction keeps the previous state while the counts
                                    // still update.
                                    if (userInteraction != null) {
                                        if (userInteraction.getLike()) {
                                            didlike = true;
                                        } else {
                                            didlike = false;
                                        }
                                    }
                                    setLikesAndComments();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Sends the opposite of the current state, so when didlike is true a tap sends
                    // "disliked" and when it is false a tap sends "liked".
                    if (didlike) {
                        likeTask.execute(event_session.getId(), "Session", "disliked", "", SubSessionDetailsActivity.this);
                    } else {
                        likeTask.execute(event_session.getId(), "Session", "liked", "", SubSessionDetailsActivity.this);
                    }
                }
            });

            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment text comes back in result and goes out through the same LikeTask
                    // with an empty action, so one endpoint handles likes and comments.
                    Consumer.showCommentsLayoutAndSetAction(SubSessionDetailsActivity.this, event_session.getCode(), "Type a comment", new Consumer.CommentResults() {
                        @Override
                        public void CommentResultCallback(String result) {
                            LikeTask likeTask = new LikeTask(new AsyncResponse() {
                                @Override
                                public void processFinish(Object output) {
                                    if (output != null) {
                                        try {
                                            JSONObject response = new JSONObject((String) output);
                                            Gson gson = new Gson();
                                            UserInteraction userInteraction = gson.fromJson(response.getJSONObject("interaction").toString(), UserInteraction.class);
                                            Session item = gson.fromJson(response.getJSONObject("item").toString(), Session.class);

                                            event_session.setLikes(item.getLikes());
                                            event_session.setComments(item.getComments());

                                            // The list can still be null if the initial
                                            // interactions fetch has not finished or failed, so it
                                            // is created here before the new comment is added.
                                            if (interactions == null) {
                                                interactions = new ArrayList<>();
                                            }
                                            interactions.add(userInteraction);
                                            setLikesAndComments();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            likeTask.execute(event_session.getId(), "Session", "", result, SubSessionDetailsActivity.this);
                        }
                    });


                }
            });

            // A URL of five characters or fewer is treated as no image and the image view is
            // hidden.
            if(event_session.getImage() != null && event_session.getImage().length() > 5) {
                Picasso.with(this).load(event_session.getImage()).into(image);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }

            String buttonText;
            // A nonzero stored reminder duration also counts as being on the agenda, because
            // reminders are saved as negative minute offsets such as -5.
            if (event_session.getMyOrAllSessionText().equals("mySession") || helper.getSessionReminderDuration(event_session) != 0) {
                buttonText = "My Agenda";
                imageAddToMyAgenda.setVisibility(View.GONE);
            } else {
                buttonText = "Add to my agenda";
                imageAddToMyAgenda.setVisibility(View.VISIBLE);
            }
            mSetReminderLayout.setText(buttonText);

            Calendar now = Calendar.getInstance();
            if (event_session.getStart_datetime() != null && event_session.getEnd_datetime() != null) {
                Calendar sessionTime = Consumer.getCalendarObjectForSession(event_session);

                // compareTo > 0 means the current time is later than the session's calendar time,
                // so the agenda label from above is replaced by a status label.
                if (sessionTime != null && now.compareTo(sessionTime) > 0) {
                    // Consumer decides whether the session is still running; otherwise it is over,
                    // and the "Session Ended" text later stops the agenda click listener from
                    // being attached.
                    if (Consumer.checkIfSessionIsActive(event_session)) {
                        buttonText = "Session In Progress";
                        imageAddToMyAgenda.setVisibility(View.GONE);
                    } else {
                        buttonText = "Session Ended";
                        imageAddToMyAgenda.setVisibility(View.GONE);
                    }
                    mSetReminderLayout.setText(buttonText);
                }

            } else {
                mReminderLayout.setVisibility(View.GONE);
            }

            sessionTitle.setText(event_session.getTitle());
            // An empty description hides the whole about section, and no see-more handling is set
            // up.
            if(event_session.getDescription().equals("")){
                mLayoutAbout.setVisibility(View.GONE);
            } else {
                mLayoutAbout.setVisibility(View.VISIBLE);
                sessionDescription.setText(Html.fromHtml(event_session.getDescription()));
                // The line count is known only after layout, so the decision to show "See More"
                // waits for a global layout pass.
                sessionDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // For two lines or fewer the listener stays registered and re-runs on
                        // later layout passes, keeping the button hidden each time.
                        if (sessionDescription.getLineCount() > 2) {
                            sessionDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            see_more_description.setVisibility(View.VISIBLE);
                            // Toggles between the collapsed (3 lines) and the full description
                            see_more_description.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A count of exactly 3 is taken as the collapsed state and
                                    // anything above 3 as expanded, so each tap flips between the
                                    // two and swaps the button text.
                                    if (sessionDescription.getLineCount() == 3) {
                                        sessionDescription.setMaxLines(Integer.MAX_VALUE);
                                        see_more_description.setText("See Less");
                                    } else if (sessionDescription.getLineCount() > 3) {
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

            if (event_session.getStart_datetime() != null && event_session.getEnd_datetime() != null) {
                String startDate;
                String endDate;
                String dateDetails;
                String startTimeDetails;
                String endTimeDetails;


                // Both ends are first converted to the local time zone, so the date and time parts
                // are compared as the device shows them.
                startDate = Consumer.getDateFromDateTime(Consumer.convertToLocalTimeZone(event_session.getStart_datetime()).toString());
                endDate = Consumer.getDateFromDateTime(Consumer.convertToLocalTimeZone(event_session.getEnd_datetime()).toString());

                startTimeDetails = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event_session.getStart_datetime()).toString());
                endTimeDetails = Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(event_session.getEnd_datetime()).toString());

                // Example: a session from 10:00 to 11:30 on one day shows that single date and
                // "10:00 - 11:30"; if start and end times are equal, only the start time is shown.
                if (startDate.equals(endDate)) {
                    dateDetails = startDate;
                    timeDetails = startTimeDetails;
                    if (!startTimeDetails.equals(endTimeDetails))
                        timeDetails += " - " + endTimeDetails;
                } else {
                    // A session that spans days shows a date range and hides the time line, so
                    // timeDetails can stay unset here without being displayed.
                    dateDetails = startDate + " - " + endDate;
                    mTimeDetailsRobotoTextView.setVisibility(View.GONE);
                }

                mDateDetailsRobotoTextView.setText(dateDetails);
                mTimeDetailsRobotoTextView.setText(timeDetails);
            } else {
                mDateDetailsRobotoTextView.setVisibility(View.GONE);
                mTimeDetailsRobotoTextView.setVisibility(View.GONE);
            }

            // Ended sessions get no click listener, so their agenda button does nothing; "Session
            // In Progress" sessions can still be added or removed.
            if (!buttonText.equals("Session Ended")) {
                mSetReminderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The in-memory flag decides the action; requestToAddDeleteSession reloads
                        // event_session after a successful request, so the next tap sends the
                        // opposite action.
                        if (event_session.getMyOrAllSessionText().equals("mySession")) {
                            addSessionToMyList(event_session, "remove");
                        } else {
                            addSessionToMyList(event_session, "create");
                        }
                    }
                });

            }
            List<PresenterSessionRelation> sessionRelationBySessionCode = helper.getSessionRelationBySessionCode(event_session.getCode());

            // Assigned before addPresentersToView and before any interaction callback can render
            // comments, both of which inflate cards with it.
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            addPresentersToView(sessionRelationBySessionCode);

        }
    }

    private void addPresentersToView(List<PresenterSessionRelation> sessionRelationBySessionCode) {
        // An empty relation list hides the whole presenters and abstracts block.
        if (sessionRelationBySessionCode.size() > 0) {

            for (int i = 0; i < sessionRelationBySessionCode.size(); i++) {
                View view = layoutInflater.inflate(R.layout.session_presenter_and_abstract_layout, null);

                if (view != null) {
                    Presenter presenterByCode = helper.getPresenterByCode(sessionRelationBySessionCode.get(i).getPresenter_code());

                    LinearLayout mainCard = (LinearLayout) view.findViewById(R.id.mainCard);
                    TextView presenterName = (TextView) view.findViewById(R.id.tv_abs_presenter_name);
                    TextView presenterDesignation = (TextView) view.findViewById(R.id.tv_abs_presenter_designation);
                    TextView presenterSubtitle = (TextView) view.findViewById(R.id.tv_abs_subtitle);

                    // A relation whose presenter is not in the local database is skipped before
                    // addView, so no card appears for it.
                    if(presenterByCode == null){
                        continue;
                    }

                    presenterName.setText(presenterByCode.getName());

                    if(presenterByCode.getSubtitle() != null && !presenterByCode.getSubtitle().isEmpty()) {
                        presenterSubtitle.setText(presenterByCode.getSubtitle());
                        presenterSubtitle.setVisibility(View.VISIBLE);
                    } else
                        presenterSubtitle.setVisibility(View.GONE);

                    ImageView image = (ImageView) view.findViewById(R.id.presenter_image);
                    // Image URLs of ten characters or fewer fall back to the bundled placeholder
                    // drawable, which is also used when loading the remote image fails.
                    if (presenterByCode.getImage() != null && presenterByCode.getImage().length() > 10) {
                        Picasso.with(this).load(presenterByCode.getImage()).error(R.drawable.d2).resize(200, 200).into(image);
                    } else {
                        Picasso.with(this).load(R.drawable.d2).into(image);
                    }

                    if(sessionRelationBySessionCode.get(i).getRelation_type() != null && !sessionRelationBySessionCode.get(i).getRelation_type().isEmpty()) {
                        presenterDesignation.setText(sessionRelationBySessionCode.get(i).getRelation_type());
                        presenterDesignation.setVisibility(View.VISIBLE);
                    } else
                        presenterDesignation.setVisibility(View.GONE);

                    // The presenter is stored as the card's tag, and the click handler reads it
                    // back from the clicked view instead of capturing the loop variable.
                    mainCard.setTag(presenterByCode);
                    mainCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Presenter presenter = (Presenter) view.getTag();
                            Intent intent = new Intent(SubSessionDetailsActivity.this, PresenterDetailsActivity.class);
                            intent.putExtra("presenter_code", presenter.getCode());
                            startActivity(intent);
                        }
                    });

                    LinearLayout abstract_parent_layout = (LinearLayout) view.findViewById(R.id.abstract_parent);
                    TextView abs_name = (TextView) view.findViewById(R.id.abstract_name);
                    TextView abs_link = (TextView) view.findViewById(R.id.abstract_link);
                    // The abstract block shows when there is description text, a link, or both;
                    // each part is shown or hidden on its own, and when both are empty the whole
                    // block is hidden.
                    if (sessionRelationBySessionCode.get(i).getDescription().length() > 0 || sessionRelationBySessionCode.get(i).getDescription_link().length() > 0) {
                        if (sessionRelationBySessionCode.get(i).getDescription().length() > 0) {
                            abs_name.setText(Html.fromHtml(sessionRelationBySessionCode.get(i).getDescription()));
                            abs_name.setVisibility(View.VISIBLE);
                        } else {
                            abs_name.setVisibility(View.GONE);
                        }

                        if (sessionRelationBySessionCode.get(i).getDescription_link().length() > 0) {
                            // The relation is stored as the link's tag so the click handler can
                            // read its link; any failure while opening it is printed and the tap
                            // does nothing.
                            abs_link.setTag(sessionRelationBySessionCode.get(i));
                            abs_link.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        PresenterSessionRelation presenterSessionRealtion = (PresenterSessionRelation) view.getTag();
                                        Uri uri = Uri.parse(presenterSessionRealtion.getDescription_link());
                                        Intent intent = new Intent(SubSessionDetailsActivity.this, WebViewLinkActivity.class);
                                        intent.putExtra("link", uri.toString());
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            abs_link.setVisibility(View.VISIBLE);
                        } else {
                            abs_link.setVisibility(View.GONE);
                        }
                    } else {
                        abstract_parent_layout.setVisibility(View.GONE);
                    }
                }

                mAbstractLayout.addView(view);
            }

        } else {
            // Only reached when there are no relations at all; cards skipped for a missing
            // presenter leave the container visible.
            mAbstractLayout.setVisibility(View.GONE);
        }
    }

    private void createReminder(Session session, int mins) {
        // Any earlier alarm for this session is cleared first, so a session keeps at most one
        // reminder.
        cancelReminder(session);

        Calendar calendar = Consumer.getCalendarObjectForSession(session);
        // mins is a negative offset; with a session time of 10:00 and mins -15, the alarm fires at
        // 09:45.
        calendar.add(Calendar.MINUTE, mins);
        Intent alertIntent = new Intent(getApplicationContext(), ReminderReceiver.class);
        alertIntent.putExtra("session_code", session.getCode());
        // The session id is the request code, so cancelReminder can rebuild a matching
        // PendingIntent for the same session and cancel it.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Integer.valueOf(session.getId()), alertIntent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // From KitKat on, set() may be batched and delayed, so setExact is used to fire at the
        // chosen minute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        // The offset is also stored locally; it is read back to label the agenda button and to
        // highlight the chosen option in reminderChoiceDialog.
        helper.SetSessionReminder(event_session, mins);
    }

    public void cancelReminder(Session session) {
        Intent myIntent = new Intent(this, ReminderReceiver.class);
        myIntent.putExtra("session_code", session.getCode());

        // Uses the same receiver and request code as createReminder; with flags 0 this returns the
        // existing PendingIntent or creates one, so cancelling works whether or not a reminder was
        // set.
        pendingIntent = PendingIntent.getBroadcast(this, Integer.valueOf(session.getId()), myIntent, 0);
        pendingIntent.cancel();

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The alarm and the stored duration are both cleared even when no reminder existed.
        alarmManager.cancel(pendingIntent);

        helper.RemoveSessionReminder(event_session);
    }

    private void OpenSessionAsyncTask() {
        // The session check is needed because this runs before setData tests event_session for
        // null.
        if (IsInternetAvailable() && event_session != null) {
            AsyncResponse asyncResponse = new AsyncResponse() {
                @Override
                public void processFinish(Object output) {
                }
            };

            new AnalyticsDetailAsyncTask(asyncResponse).execute(getApplicationContext(), "", "session", "open",
                    event_session.getCode());

        }
    }

    private void ShareSessionAsyncTask() {
        // Only called from the share button, which is wired only when event_session is non-null.
        if (IsInternetAvailable()) {
            AsyncResponse asyncResponse = new AsyncResponse() {
                @Override
                public void processFinish(Object output) {
                }
            };

            new AnalyticsDetailAsyncTask(asyncResponse).execute(getApplicationContext(), "", "session", "share",
                    event_session.getCode());

        }
    }

    private void SessionReminderAsyncTask() {
        if (IsInternetAvailable()) {
            AsyncResponse asyncResponse = new AsyncResponse() {
                @Override
                public void processFinish(Object output) {
                }
            };

            new AnalyticsDetailAsyncTask(asyncResponse).execute(getApplicationContext(), "", "session", "reminder_set",
                    event_session.getCode());

        }
    }

    public void reminderChoiceDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reminder_choice);

        Consumer.setDisplayHeightWidth(dialog, this, 1.0, 0.5);

        dialog.setCancelable(true);
        final View min5 = dialog.findViewById(R.id.min_5);
        final View min10 = dialog.findViewById(R.id.min_10);
        final View min15 = dialog.findViewById(R.id.min_15);
        final View min30 = dialog.findViewById(R.id.min_30);
        LinearLayout cancel_reminder = (LinearLayout) dialog.findViewById(R.id.cancel_reminder);

        // The dialog is built before this check but never shown when no offset is still ahead of
        // the session.
        int reminderSlotsAvaliable = checkReminderSlotsAvaliable(event_session);
        if (reminderSlotsAvaliable == 0) {
            Toast.makeText(this, "Can't set reminder now", Toast.LENGTH_SHORT).show();
            return;
        }
        // The thresholds assume the offsets are nested: if now+15 is before the session, now+5 and
        // now+10 are too, so a count of n enables the n shortest options.
        if (reminderSlotsAvaliable >= 1) {
            min5.setVisibility(View.VISIBLE);
            min5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createReminder(event_session, -5);
                    dialog.dismiss();
                }
            });
        }

        if (reminderSlotsAvaliable >= 2) {
            min10.setVisibility(View.VISIBLE);
            min10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createReminder(event_session, -10);
                    dialog.dismiss();
                }
            });
        }

        if (reminderSlotsAvaliable >= 3) {
            min15.setVisibility(View.VISIBLE);
            min15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createReminder(event_session, -15);
                    dialog.dismiss();
                }
            });
        }

        if (reminderSlotsAvaliable == 4) {
            min30.setVisibility(View.VISIBLE);
            min30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createReminder(event_session, -30);
                    dialog.dismiss();
                }
            });
        }

        cancel_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReminder(event_session);
                dialog.dismiss();
            }
        });

        // The stored offset (for example -10) picks which option is shaded grey as the current
        // choice; 0 or any other value shades none.
        int reminderDuration = helper.getSessionReminderDuration(event_session);

        switch (reminderDuration) {
            case -5:
                min5.setBackgroundColor(ContextCompat.getColor(SubSessionDetailsActivity.this, R.color.material_grey_400));
                break;
            case -10:
                min10.setBackgroundColor(ContextCompat.getColor(SubSessionDetailsActivity.this, R.color.material_grey_400));
                break;
            case -15:
                min15.setBackgroundColor(ContextCompat.getColor(SubSessionDetailsActivity.this, R.color.material_grey_400));
                break;
            case -30:
                min30.setBackgroundColor(ContextCompat.getColor(SubSessionDetailsActivity.this, R.color.material_grey_400));
                break;
            default:
                break;
        }

        dialog.show();
    }

    /*
     * Returns how many of the 5, 10, 15 and 30 minute reminder offsets still lie before the session start
     * */

    private int checkReminderSlotsAvaliable(Session session) {

        // Example with the session at 10:00 and now at 09:48: +5 gives 09:53 and +10 gives 09:58,
        // both before, while +15 and +30 are not, so the result is 2.
        int availableSlots = 0;
        Calendar sessionTime = Consumer.getCalendarObjectForSession(session);

        Calendar compareTo = Calendar.getInstance();
        // A fresh Calendar is taken for each offset so the additions do not pile up.
        compareTo.add(Calendar.MINUTE, 5);
        if (compareTo.before(sessionTime))
            availableSlots += 1;

        compareTo = Calendar.getInstance();
        compareTo.add(Calendar.MINUTE, 10);
        if (compareTo.before(sessionTime))
            availableSlots += 1;

        compareTo = Calendar.getInstance();
        compareTo.add(Calendar.MINUTE, 15);
        if (compareTo.before(sessionTime))
            availableSlots += 1;

        compareTo = Calendar.getInstance();
        compareTo.add(Calendar.MINUTE, 30);
        if (compareTo.before(sessionTime))
            availableSlots += 1;

        return availableSlots;
    }

    private void share_content(Session session) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String text = "";
        if (text.isEmpty()) {
            text = "I am attending " + session.getTitle();
            if (event != null) {
                text += " at " + event.getTitle();
            }
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    private boolean IsInternetAvailable() {
        // Every offline call shows a "No Internet Connection" toast, so one user action can show
        // it more than once.
        isAvailable = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        boolean isConnected = (activeNetworkInfo != null) && (activeNetworkInfo.isConnected());

        if (isConnected) {
            isAvailable = true;
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            isAvailable = false;
        }
        return isAvailable;
    }

    public void addSessionToMyList(final Session item, final String action) {
        requestToAddDeleteSession(item, action);
        // The server request is sent before the reminder prompt, and neither waits for the other.
        if (action.equals("create")) {

            // When every reminder offset has passed, the session is added without offering a
            // reminder.
            if (checkReminderSlotsAvaliable(item) == 0) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm");
            builder.setMessage("Session saved to your sessions" +
                    "\nDo you want to set reminder for session?");
            builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Accepting the prompt always schedules the 5-minute offset; other offsets are
                    // chosen only through reminderChoiceDialog.
                    createReminder(item, -5);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Any action other than "create" cancels the local reminder right away, even before
            // the server confirms the removal.
            cancelReminder(item);
        }
    }

    public void requestToAddDeleteSession(final Session item, final String action) {
        AsyncResponse asyncResponse = new AsyncResponse() {
            @Override
            public void processFinish(Object output) {
                if (output != null) {
                    try {
                        JSONObject response = new JSONObject((String) output);
                        // Here the status must equal the string "200", while the interactions
                        // fetch reads it as the integer 200.
                        if (response.getString("status").equals("200")) {
                            if (action.equals("create")) {
                                helper.SaveSession(item, "mySession");
                                // event_session is reloaded from the database by the original
                                // intent extra, so the agenda button's listener sees the new
                                // "mySession" or "allSession" flag.
                                event_session = helper.getSessionByCode(getIntent().getStringExtra("session_code"));
                                mSetReminderLayout.setText("My Agenda");
                                imageAddToMyAgenda.setVisibility(View.GONE);
                            } else {
                                helper.SaveSession(item, "allSession");
                                event_session = helper.getSessionByCode(getIntent().getStringExtra("session_code"));
                                mSetReminderLayout.setText("Add to my Agenda");
                                imageAddToMyAgenda.setVisibility(View.VISIBLE);
                            }
                        }
                        // The server message is shown after every parsed response, success or not.
                        Toast.makeText(SubSessionDetailsActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Without a loaded event no request is sent; a remove has still cancelled its reminder,
        // and a create may still show the reminder prompt.
        if (event != null) {
            new SendMeetingRequestEventsAsyncTask(asyncResponse).execute(SubSessionDetailsActivity.this,
                    event.getCode(), item.getCode(), action);
        } else {
            Toast.makeText(SubSessionDetailsActivity.this, "Something went wrong,try again later", Toast.LENGTH_SHORT).show();
        }
    }

    public void setLikesAndComments() {
        // Also called after every like, comment and fetch, so the icon, counts and comment list
        // are always redrawn from the shared fields.
        if (didlike) {
            imageLike.setImageResource(R.drawable.liked);
        } else {
            imageLike.setImageResource(R.drawable.like);
        }
        // Exactly 1 uses the singular; 0 or any other count gets the plural, giving "0 likes" and
        // "1 like".
        if (event_session.getLikes() == 1) {
            likeText = String.valueOf(event_session.getLikes()) + " like";
        } else {
            likeText = String.valueOf(event_session.getLikes()) + " likes";
        }

        likeTextView.setText(likeText);
        if (event_session.getComments() == 1) {
            commentText.setText(String.valueOf(event_session.getComments()) + " comment");
        } else {
            commentText.setText(String.valueOf(event_session.getComments()) + " comments");
        }

        LinearLayout commentsParent = (LinearLayout) findViewById(R.id.comments_parent);
        LinearLayout commentsLayout = (LinearLayout) findViewById(R.id.comments_layout);
        if (interactions != null && interactions.size() > 0) {

            // Old cards are removed before rebuilding, so a redraw after each new comment does not
            // duplicate the list.
            commentsParent.removeAllViews();
            for (int i = 0; i < interactions.size(); i++) {
                View view = layoutInflater.inflate(R.layout.card_comment, null);

                if (view != null) {

                    LinearLayout mainCard = (LinearLayout) view.findViewById(R.id.mainCard);

                    TextView name = (TextView) view.findViewById(R.id.name);
                    TextView subtitle = (TextView) view.findViewById(R.id.designation);
                    TextView comment = (TextView) view.findViewById(R.id.comment);

                    // Each interaction is expected to carry a user; the name is set
                    // unconditionally, while an empty or missing subtitle hides that line.
                    name.setText(interactions.get(i).getUser().getName());
                    if (interactions.get(i).getUser().getSubtitle() != null && !interactions.get(i).getUser().getSubtitle().isEmpty()) {
                        subtitle.setText(interactions.get(i).getUser().getSubtitle());
                        subtitle.setVisibility(View.VISIBLE);
                    } else {
                        subtitle.setVisibility(View.GONE);
                    }
                    comment.setText(interactions.get(i).getComment());
                }
                commentsParent.addView(view);
            }
            commentsLayout.setVisibility(View.VISIBLE);
        } else {
            commentsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the session's interactions by posting a JSON body with item_type and item_id to the
     * URL given as the first argument.
     */
    private class getInteractions extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            URL url = null;
            String output = null;

            HttpURLConnection urlConnection;
            try {
                url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                JSONObject detailsJson = new JSONObject();
                detailsJson.put("item_type", strings[1]);
                detailsJson.put("item_id", strings[2]);
                // Any failure while building or sending the request is printed and leaves output
                // null, which onPostExecute ignores.
                output = Consumer.make_request(urlConnection, detailsJson.toString(), getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String output) {
            if (output != null) {
                try {
                    JSONObject response = new JSONObject(output);
                    // Only a numeric status of 200 updates the screen; other statuses and
                    // malformed JSON leave the earlier state in place.
                    if (response.getInt("status") == 200) {
                        Gson gson = new Gson();
                        // The array is copied into an ArrayList because Arrays.asList is
                        // fixed-size, and the comment callback later calls add on this list.
                        interactions = new ArrayList<>(Arrays.asList(gson.fromJson(response.getJSONArray("interactions").toString(), UserInteraction[].class)));
                        // The server's "didlike" flag sets the initial like state that the like
                        // button toggles from.
                        didlike = response.getBoolean("didlike");
                        Session item = gson.fromJson(response.getJSONObject("item").toString(), Session.class);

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
}
