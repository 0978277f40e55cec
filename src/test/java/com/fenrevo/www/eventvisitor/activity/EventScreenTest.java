/*
 * Tests the signed-in event screens against the server that AppTestSupport runs. They cover
 * signing in through LoginActivity, syncing event data into LocalDatabaseHelper, the schedule's
 * day strip, agenda alarms and notifications, likes and comments, links, shortlists, reminders and
 * logout. Tests reach the server both through the UI and directly with post, so they can set up
 * changes as if made elsewhere and then check what the app picks up on sync, refresh or return.
 * Some tests write the local database directly, or restart the server on edited sample data, to
 * reach states the sample data lacks. Helpers that read dialogs or alarms look at the newest
 * entry, so they belong right after the step that creates it.
 */
package com.fenrevo.www.eventvisitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.fenrevo.www.eventvisitor.AppTestSupport;
import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class EventScreenTest extends AppTestSupport {

    private LoginActivity typeAndLogin(String username) {
        // Launches a fresh sign-in screen each time and returns it. Callers can then read its
        // field errors or take the screen it opened with next.
        LoginActivity login = launch(LoginActivity.class, new Intent(context, LoginActivity.class));
        ((EditText) login.findViewById(R.id.flet_usernameLoginText)).setText(username);
        ((EditText) login.findViewById(R.id.flet_passwordLoginText)).setText(SAMPLE_PASSWORD);
        click(login, login.findViewById(R.id.login_button));
        return login;
    }

    /** Signs in through the sign-in screen and opens the event screen it leads to. */
    private EventFragmentActivity signInAndOpenEvent() {
        return next(typeAndLogin("asha@example.com"), EventFragmentActivity.class);
    }

    /**
     * Posts a sync request as the signed-in user and returns the server's list of that user's
     * agenda sessions. This lets a test count agenda entries on the server apart from the app's
     * local copy.
     */
    private JSONArray agendaOnServer() throws Exception {
        return post("api/custom/app/event/", new JSONObject().put("last_update_datetime", ""))
                .getJSONArray("user_session_relations");
    }

    private ShadowAlarmManager alarms() {
        // Shadows the system AlarmManager so tests can read the alarms the app scheduled.
        return Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** The days of the schedule's strip that show their underline. */
    private static java.util.List<String> underlinedDays(EventFragmentActivity event) {
        android.view.ViewGroup days = event.findViewById(R.id.daysSessionLayout);
        java.util.List<String> underlined = new java.util.ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            // isShown is true only when the underline and all its ancestors are visible, so a
            // hidden strip yields an empty list.
            if (days.getChildAt(i).findViewById(R.id.view_selected).isShown()) {
                underlined.add(((android.widget.TextView) days.getChildAt(i).findViewById(R.id.text_days)).getText().toString());
            }
        }
        return underlined;
    }

    /** Restarts the stand-in server on its sample data with each given text replaced by the next. */
    private void serveSampleDataWith(String... replacements) throws Exception {
        // Reads the sample file afresh each time, so replacements never stack across calls. Each
        // pair replaces every occurrence of its first text. An odd number of arguments throws on
        // the unpaired last text.
        String data = new String(java.nio.file.Files.readAllBytes(SAMPLE_DATA), java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) {
            data = data.replace(replacements[i], replacements[i + 1]);
        }
        java.nio.file.Path changed = java.nio.file.Files.createTempFile("event-server-data", ".json");
        java.nio.file.Files.write(changed, data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The running server is stopped before serve starts a new one on the edited copy in a
        // temporary file.
        server.stop();
        serve(changed);
    }

    /** The schedule strip's label of a day, as "THU\n06". */
    private static String dayLabel(java.time.LocalDate day) {
        // For example, a Thursday the 6th formats as "Thu\n06" in US English and upper-cases to
        // "THU\n06", the form of the strip's labels.
        return day.format(java.time.format.DateTimeFormatter.ofPattern("EEE'\n'dd", java.util.Locale.US)).toUpperCase();
    }

    @Test
    public void signInChecksTheEmailAndOpensTheAppsEvent() {
        // Four characters with no at sign fail the email check before any request, shown as a
        // field error. A well-formed but unknown address reaches the server, and its answer comes
        // back as a dialog.
        LoginActivity tooShort = typeAndLogin("asha");
        assertEquals("Enter your registered email address",
                ((EditText) tooShort.findViewById(R.id.flet_usernameLoginText)).getError().toString());

        typeAndLogin("nobody@example.com");
        assertEquals("No account is registered for this email", dialogMessage());

        // A valid sign-in finishes the sign-in screen, stores the user code, and opens the event
        // screen on the app's event code.
        LoginActivity login = typeAndLogin("asha@example.com");
        assertTrue(login.isFinishing());
        assertEquals("U1001", Consumer.getCode(context));
        EventFragmentActivity event = next(login, EventFragmentActivity.class);
        assertNotNull(text(event, "Tech Summit 2031"));
        assertEquals("TECH2031", EventFragmentActivity.belongsToEventcode);
    }

    @Test
    public void relaunchWithStoredTokenGoesStraightToTheEventEvenOffline() throws Exception {
        // Signing in leaves a stored token, so MainActivity forwards straight to the event screen
        // without asking for credentials.
        signInAndOpenEvent();
        MainActivity main = launch(MainActivity.class, new Intent(context, MainActivity.class));
        EventFragmentActivity event = next(main, EventFragmentActivity.class);
        assertNotNull(text(event, "Tech Summit 2031"));

        // Without the server, the event saved by the last sync is shown.
        server.stop();
        EventFragmentActivity offline = next(launch(MainActivity.class, new Intent(context, MainActivity.class)),
                EventFragmentActivity.class);
        assertNotNull(text(offline, "Tech Summit 2031"));
        assertEquals("Unable to update at this time, showing saved information", ShadowToast.getTextOfLatestToast());
        // Starts the server again on the unchanged sample data.
        serve(SAMPLE_DATA);
    }

    @Test
    public void eventJoinedBeforeThisInstallOpensWithItsSchedule() throws Exception {
        // The join is made through the API before the app's own sign-in, so the app can learn of
        // the event only from what its sync fetches.
        signIn("ben@example.com");
        post("api/event/rsvp/", new JSONObject().put("code", "DESIGN2031").put("invite_code", "DW-2031-INVITE"));
        EventFragmentActivity tech = next(typeAndLogin("ben@example.com"), EventFragmentActivity.class);
        click(tech, tech.findViewById(R.id.menu_dashboard));
        click(tech, tech.findViewById(R.id.home));
        UserDashboardActivity dashboard = next(tech, UserDashboardActivity.class);
        // The dashboard home list includes the event joined that way. Its schedule shows that
        // event's own session, so its sessions were fetched too.
        click(dashboard, inRow(dashboard.getWindow().getDecorView(), "Design Week 2031", R.id.event_card));
        EventFragmentActivity design = next(dashboard, EventFragmentActivity.class);
        click(design, design.findViewById(R.id.menu_schedule));
        assertNotNull(text(design, "Colour in interfaces"));
    }

    @Test
    public void syncFillsEveryTabAndRefreshSyncsAgain() throws Exception {
        EventFragmentActivity event = signInAndOpenEvent();
        assertNotNull(text(event, "Tech Summit 2031"));
        click(event, event.findViewById(R.id.menu_dashboard));
        assertNotNull(text(event, "City Convention Centre"));
        click(event, event.findViewById(R.id.menu_schedule));
        assertNotNull(text(event, "Opening keynote"));
        assertNotNull(text(event, "Building for the edge"));
        click(event, event.findViewById(R.id.menu_presenter));
        assertNotNull(text(event, "Meera Iyer"));
        click(event, event.findViewById(R.id.menu_stall));
        assertNotNull(text(event, "Armworks"));
        assertNotNull(text(event, "Cloud Nine"));

        // Taken off the agenda elsewhere: the refresh icon brings it here.
        post("api/manage/session/relation/", new JSONObject().put("event_code", "TECH2031")
                .put("session_code", "S102").put("action", "remove"));
        // A removal made only on the server leaves the local agenda at one session until something
        // syncs.
        assertEquals(1, new LocalDatabaseHelper(context).getMySessionsForEvent("TECH2031").size());
        // refresh_data runs a new sync, which drops the removed session locally.
        click(event, event.findViewById(R.id.refresh_data));
        assertTrue(new LocalDatabaseHelper(context).getMySessionsForEvent("TECH2031").isEmpty());
    }

    @Test
    public void agendaFromTheScheduleRowWithReminderAndRemoval() throws Exception {
        EventFragmentActivity event = signInAndOpenEvent();
        click(event, event.findViewById(R.id.menu_schedule));
        // The strip opens with exactly one day underlined.
        assertEquals(1, underlinedDays(event).size());
        // Thursday's sessions are on the second day of the strip.
        click(event, text(event, "THU\n06"));
        assertEquals(java.util.List.of("THU\n06"), underlinedDays(event));
        // set_reminder on a schedule row adds the session to the agenda and then asks about a
        // reminder.
        click(event, inRow(event.getWindow().getDecorView(), "Hands-on robotics", R.id.set_reminder));

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Session saved to your sessions\nDo you want to set reminder for session?", dialogMessage());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout(event);
        // The alarm is set five minutes before the start. 10:30 in India is 05:00 UTC, so the
        // alarm falls at 04:55 UTC. triggerAtTime is in milliseconds, hence the division.
        assertEquals(Instant.parse("2031-03-06T04:55:00Z").getEpochSecond(),
                alarms().peekNextScheduledAlarm().triggerAtTime / 1000);
        // The server agenda grows from the one session the user starts with to two.
        assertEquals(2, agendaOnServer().length());

        // The alarm fires: its notification tells the session's start and opens the session.
        alarms().peekNextScheduledAlarm().operation.send();
        layout(event);
        android.app.Notification reminder = Shadows.shadowOf((android.app.NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Hands-on robotics starts at 10:30 AM",
                reminder.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // contentIntent is a PendingIntent. Launching its saved intent, as the system would on a
        // tap, opens the session from the data the intent carries.
        SessionDetailsActivity opened = launch(SessionDetailsActivity.class, Shadows.shadowOf(reminder.contentIntent).getSavedIntent());
        assertNotNull(text(opened, "Hands-on robotics"));

        // my_sessions narrows the list to the agenda. Tapping the same row's set_reminder there
        // removes the session, takes the server agenda back to one, and cancels the alarm.
        click(event, event.findViewById(R.id.my_sessions));
        assertNotNull(text(event, "Hands-on robotics"));
        click(event, inRow(event.getWindow().getDecorView(), "Hands-on robotics", R.id.set_reminder));
        assertEquals(1, agendaOnServer().length());
        assertNull(alarms().getNextScheduledAlarm());
        click(event, event.findViewById(R.id.my_sessions));
        // After the removal, the agenda list no longer has the session.
        assertNull(text(event, "Hands-on robotics"));
    }

    @Test
    public void scheduleOpensOnTodayWhenTheEventRunsToday() throws Exception {
        // Takes today's date in India, to match the zone the schedule's days are shown in, rather
        // than the machine's zone.
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Kolkata"));
        // Moves the two event days to yesterday and today so that the strip includes today. Each
        // date string changes wherever it appears, timestamps included.
        serveSampleDataWith("2031-03-05", today.minusDays(1).toString(), "2031-03-06", today.toString());
        EventFragmentActivity event = signInAndOpenEvent();
        click(event, event.findViewById(R.id.menu_schedule));
        // The strip opens on today's label rather than on its first day, and lists only that day's
        // session.
        assertEquals(java.util.List.of(dayLabel(today)), underlinedDays(event));
        assertNotNull(text(event, "Hands-on robotics"));
        assertNull(text(event, "Opening keynote"));
    }

    @Test
    public void sessionAfterLocalMidnightIsListedOnItsLocalDay() throws Exception {
        // 19:00 to 20:30 UTC on the 6th is 00:30 to 02:00 on the 7th in India.
        serveSampleDataWith("2031-03-06T05:00:00Z", "2031-03-06T19:00:00Z", "2031-03-06T06:30:00Z", "2031-03-06T20:30:00Z");
        EventFragmentActivity event = signInAndOpenEvent();
        click(event, event.findViewById(R.id.menu_schedule));
        click(event, text(event, "FRI\n07"));
        assertNotNull(text(event, "Hands-on robotics"));
        // 19:00 plus 5:30 is 00:30 on the next day, shown in 12-hour form as 12:30 AM.
        assertNotNull(text(event, "12:30 AM\n02:00 AM"));
    }

    @Test
    public void currentSessionsAndTheRemindersButtonShowOnReturn() throws Exception {
        EventFragmentActivity event = signInAndOpenEvent();
        // No sample session is running now, so the running panel starts hidden.
        assertFalse(event.findViewById(R.id.current_active_sessions).isShown());
        // While the user is away, a sync stores "Building for the edge" as running now.
        LocalDatabaseHelper helper = new LocalDatabaseHelper(context);
        // The stored row is rewritten directly and keeps the agenda text it had, which is passed
        // back to SaveSession.
        com.fenrevo.www.eventvisitor.models.Session moved = helper.getSessionByCode("S102");
        // Truncating to whole seconds keeps Instant.toString free of a fraction, in the same form
        // as the synced timestamps.
        Instant now = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS);
        moved.setStart_datetime(now.minus(java.time.Duration.ofHours(6)).toString());
        moved.setEnd_datetime(now.plus(java.time.Duration.ofHours(6)).toString());
        helper.SaveSession(moved, moved.getMyOrAllSessionText());
        // comeBack returns to the screen, which then shows the moved session in the panel under
        // its heading. The other heading text must not appear.
        comeBack(event);
        assertNotNull(text(event.findViewById(R.id.current_active_sessions), "Building for the edge"));
        assertNotNull(text(event.findViewById(R.id.current_active_sessions), "Sessions running now"));
        assertNull(text(event, "Happening now"));

        click(event, event.findViewById(R.id.menu_dashboard));
        // The dashboard's reminders button stays hidden while no reminder is set.
        assertFalse(event.findViewById(R.id.reminders_button_dashboard).isShown());
        SessionDetailsActivity session = launch(SessionDetailsActivity.class,
                new Intent(context, SessionDetailsActivity.class).putExtra("session_code", "S103"));
        // reminder_view adds the session and asks about a reminder. Confirming sets one, so after
        // returning the button shows.
        click(session, session.findViewById(R.id.reminder_view));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        comeBack(event);
        shown(event.findViewById(R.id.reminders_button_dashboard));
    }

    @Test
    public void detailsJoinBarJoinsTheShownEvent() {
        EventFragmentActivity event = signInAndOpenEvent();
        // The join bar opens the event's no-login details screen, which then opens the event
        // screen for the same event code.
        click(event, event.findViewById(R.id.rsvp_for_event));
        NoLoginEventDetailsActivity joining = next(event, NoLoginEventDetailsActivity.class);
        assertEquals("TECH2031", next(joining, EventFragmentActivity.class).getIntent().getStringExtra("event_code"));
    }

    /** On a session screen whose session already has Ben's comment: like, unlike, then two comments. */
    private static void likeUnlikeAndCommentTwice(android.app.Activity screen) {
        // Precondition: the screen already shows one comment. Each like tap toggles the like, and
        // the count reads "like" for one and "likes" otherwise.
        assertNotNull(text(screen, "See you there"));
        click(screen, screen.findViewById(R.id.like_view));
        assertNotNull(text(screen, "1 like"));
        click(screen, screen.findViewById(R.id.like_view));
        assertNotNull(text(screen, "0 likes"));

        click(screen, screen.findViewById(R.id.comment_view));
        Dialog comment = ShadowDialog.getLatestDialog();
        // Submitting empty text only shows a toast and leaves the dialog open.
        click(screen, comment.findViewById(R.id.submitButton));
        assertEquals("Type a comment", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isShowing());
        ((EditText) comment.findViewById(R.id.commentText)).setText("Great start");
        click(screen, comment.findViewById(R.id.submitButton));
        // A non-empty submit closes the dialog and adds one to the count: one existing comment
        // plus this one gives 2, so the dialog is opened again for the third.
        assertNotNull(text(screen, "2 comments"));
        click(screen, screen.findViewById(R.id.comment_view));
        comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.commentText)).setText("Count me in");
        click(screen, comment.findViewById(R.id.submitButton));
        assertNotNull(text(screen, "3 comments"));
        for (String card : new String[]{"See you there", "Great start", "Count me in"}) {
            assertNotNull(card, text(screen, card));
        }
    }

    @Test
    public void agendaLikeAndCommentFromBothSessionScreens() throws Exception {
        // Signs in through the API as the second user, to post one comment each on items 101 and
        // 111: the session and the sub-session opened below.
        signIn("ben@example.com");
        for (int session : new int[]{101, 111}) {
            post("api/custom/create/interaction/", new JSONObject().put("item_id", session).put("item_type", "Session")
                    .put("like", "").put("comment", "See you there"));
        }
        // The first user then signs in through the screen and sees the other user's comments.
        EventFragmentActivity event = signInAndOpenEvent();
        click(event, event.findViewById(R.id.menu_schedule));
        click(event, inRow(event.getWindow().getDecorView(), "Opening keynote", R.id.major_layout));
        SessionDetailsActivity session = next(event, SessionDetailsActivity.class);
        assertNotNull(text(session, "Add to my agenda"));

        // reminder_view toggles agenda membership. The first tap adds the session with a toast and
        // relabels the button; the second removes it, as the server's counts of 2 then 1 show.
        click(session, session.findViewById(R.id.reminder_view));
        assertNotNull(text(session, "My Agenda"));
        assertEquals("Session added to your agenda", ShadowToast.getTextOfLatestToast());
        assertEquals(2, agendaOnServer().length());
        click(session, session.findViewById(R.id.reminder_view));
        assertEquals(1, agendaOnServer().length());

        likeUnlikeAndCommentTwice(session);
        // The sub-session card on the session screen opens the sub-session screen, which is
        // checked the same way.
        click(session, inRow(session.getWindow().getDecorView(), "Keynote: the hardware view", R.id.event_card));
        likeUnlikeAndCommentTwice(next(session, SubSessionDetailsActivity.class));
    }

    @Test
    public void listLinkShowsItsRowsAndOpensAPersonAndTheBrochureItsFile() {
        EventFragmentActivity event = signInAndOpenEvent();
        click(event, event.findViewById(R.id.menu_details));
        // "Programme" is listed among the brochures, not the links. Tapping it starts a view
        // intent on its PDF address.
        assertNull(text(event.findViewById(R.id.links_list), "Programme"));
        click(event, inRow(event.findViewById(R.id.addBrochureLayout), "Programme", R.id.brochureView));
        assertEquals("https://techsummit.example.com/programme.pdf", Shadows.shadowOf(event).getNextStartedActivity().getDataString());
        // A link card opens a list of people, and a person's card there opens their details with
        // their bio.
        click(event, inRow(event.getWindow().getDecorView(), "Mentors", R.id.card_links));
        LinkDetailsActivity links = next(event, LinkDetailsActivity.class);
        assertNotNull(text(links, "Nisha Verma"));
        click(links, inRow(links.getWindow().getDecorView(), "Dr. Ravi Kumar", R.id.card_links));
        FacultyDetailsActivity person = next(links, FacultyDetailsActivity.class);
        assertNotNull(text(person, "Ask Ravi about models."));
    }

    /** Opens a details screen as its list does and returns it with its website shown. */
    private android.app.Activity websiteShows(Class<? extends android.app.Activity> screen, String key, String code) {
        // Opens the screen with its code extra and asserts that its url view is shown.
        android.app.Activity details = launch(screen, new Intent(context, screen).putExtra(key, code));
        shown(details.findViewById(R.id.url));
        return details;
    }

    @Test
    public void valuesBesideTheirLabelsShow() throws Exception {
        EventFragmentActivity event = signInAndOpenEvent();
        shown(event.findViewById(R.id.url));
        shown(event.findViewById(R.id.tv_hash_tags));
        click(event, event.findViewById(R.id.menu_dashboard));
        shown(event.findViewById(R.id.share));
        // Each details screen is opened with the extra key its own list uses.
        websiteShows(PresenterDetailsActivity.class, "presenter_code", "P301");
        websiteShows(SponsorDetailsActivity.class, "sponsor_code", "SP601");
        android.app.Activity exhibitor = websiteShows(EventEntityDetailActivity.class, "event_entity_code", "X501");
        shown(exhibitor.findViewById(R.id.tv_hash_tags));
        shown(exhibitor.findViewById(R.id.address_in_event));

        LocalDatabaseHelper helper = new LocalDatabaseHelper(context);
        // A reminder with the value -5 is written straight to the database, so the reminders row
        // has a session time to show.
        helper.SetSessionReminder(helper.getSessionByCode("S103"), -5);
        ShowRemindersActivity reminders = launch(ShowRemindersActivity.class, new Intent(context, ShowRemindersActivity.class));
        shown(inRow(reminders.getWindow().getDecorView(), "Hands-on robotics", R.id.event_session_time));
        UserDashboardActivity dashboard = launch(UserDashboardActivity.class, new Intent(context, UserDashboardActivity.class));
        // Dashboard rows show the end date for the joined event, and under all events they show
        // the end time for the other event.
        shown(inRow(dashboard.getWindow().getDecorView(), "Tech Summit 2031", R.id.event_end_date));
        click(dashboard, dashboard.findViewById(R.id.all_events));
        shown(inRow(dashboard.getWindow().getDecorView(), "Design Week 2031", R.id.event_end_time));
    }

    @Test
    public void shortlistedExhibitorIsListed() {
        EventFragmentActivity event = signInAndOpenEvent();
        click(event, event.findViewById(R.id.menu_stall));
        // Tapping shortlist relabels the row's button to "Shortlisted". The dashboard's
        // shortlisted list then holds only that exhibitor.
        click(event, inRow(event.getWindow().getDecorView(), "Bright Chips", R.id.event_entity_ShortList));
        assertEquals("Shortlisted", ((android.widget.TextView) inRow(event.getWindow().getDecorView(), "Bright Chips",
                R.id.event_entity_ShortList)).getText().toString());

        click(event, event.findViewById(R.id.menu_dashboard));
        click(event, event.findViewById(R.id.shortlisted_button_dashboard));
        SelectedStallsForEventActivity shortlisted = next(event, SelectedStallsForEventActivity.class);
        assertNotNull(text(shortlisted, "Bright Chips"));
        assertNull(text(shortlisted, "Armworks"));
    }

    @Test
    public void remindersFromTheDrawerThenLogOut() throws Exception {
        EventFragmentActivity event = signInAndOpenEvent();
        LocalDatabaseHelper helper = new LocalDatabaseHelper(context);
        // A reminder is set in the database so that the reminders screen has exactly one entry.
        helper.SetSessionReminder(helper.getSessionByCode("S103"), -5);
        click(event, event.findViewById(R.id.nav_reminders));
        ShowRemindersActivity reminders = next(event, ShowRemindersActivity.class);
        assertNotNull(text(reminders, "Hands-on robotics"));
        assertNull(text(reminders, "Opening keynote"));
        // Back on the reminders screen starts the event screen again for the same event code.
        reminders.onBackPressed();
        assertEquals("TECH2031", Shadows.shadowOf(reminders).getNextStartedActivity().getStringExtra("event_code"));

        // Kept so that the logged-out token can be tried against the server afterwards.
        String token = Consumer.getToken(context);
        // Signed in on other devices too: logging out here revokes this device's token alone.
        java.util.List<String> otherDevices = new java.util.ArrayList<>();
        // Creates forty more logins for the same user through the API, each with its own token.
        for (int i = 0; i < 40; i++) {
            otherDevices.add(post("api/custom/app/login/", new JSONObject().put("username", "asha@example.com")
                    .put("password", SAMPLE_PASSWORD)).getString("token"));
        }
        // Logging out returns to the sign-in screen and clears the stored token.
        click(event, event.findViewById(R.id.nav_logout));
        next(event, LoginActivity.class);
        assertEquals("", Consumer.getToken(context));
        // Each token is put back into Consumer before posting. The logged-out token gets a status
        // other than 200, while each of the forty others still gets 200.
        Consumer.setToken(token, context);
        assertNotEquals(200, post("api/custom/app/event/", new JSONObject()).getInt("status"));
        for (String other : otherDevices) {
            Consumer.setToken(other, context);
            assertEquals(200, post("api/custom/app/event/", new JSONObject()).getInt("status"));
        }
        // Logging out also removes the event from the local database.
        assertFalse(new LocalDatabaseHelper(context).getEventByCode("TECH2031") != null);
    }

    @Test
    public void profileContactsAndAboutFromTheDrawer() {
        EventFragmentActivity event = signInAndOpenEvent();
        click(event, event.findViewById(R.id.nav_profile));
        ProfileActivity profile = next(event, ProfileActivity.class);
        assertNotNull(text(profile, "Asha Rao"));
        assertNotNull(text(profile, "Rao Labs"));

        click(event, event.findViewById(R.id.nav_contact_us));
        ContactUsActivity contacts = next(event, ContactUsActivity.class);
        assertNotNull(text(contacts, "Priya Nair"));
        // Tapping a phone number starts an intent whose data is the tel: form of that number.
        click(contacts, text(contacts, "+91 80 4000 1000"));
        assertEquals("tel:+91 80 4000 1000", Shadows.shadowOf(contacts).getNextStartedActivity().getDataString());

        click(event, event.findViewById(R.id.about_eventilio));
        AboutEventilioActivity about = next(event, AboutEventilioActivity.class);
        // The about screen's website link starts an activity.
        click(about, about.findViewById(R.id.website));
        assertNotNull(Shadows.shadowOf(about).getNextStartedActivity());
    }
}
