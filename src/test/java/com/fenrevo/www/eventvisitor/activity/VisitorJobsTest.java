/*
 * Robolectric end-to-end tests of visitor journeys: browsing and previewing events without an
 * account, joining by sign-up or invite code, searching by place, setting and deleting session
 * reminders, answering a survey, resetting a password and logging out. A test that needs a user
 * sets one with signIn or Consumer first, then drives screens with the inherited launch, click and
 * layout helpers and follows each started activity with next. Checks read toasts, dialogs, intent
 * extras, the local database, scheduled alarms and the requests the test server recorded.
 */
package com.fenrevo.www.eventvisitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrevo.www.eventvisitor.AppTestSupport;
import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.fenrevo.www.eventvisitor.utils.CurrentLists;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VisitorJobsTest extends AppTestSupport {

    /**
     * Walks the signed-out entry path: the tutorial's find-event link opens the public event list,
     * the card in the row showing title is tapped, and the preview it opens is returned. The
     * invite test also calls it after signIn.
     */
    private NoLoginEventDetailsActivity previewFromTheTutorial(String title) {
        TutorialSlideActivity tutorial = launch(TutorialSlideActivity.class, new Intent(context, TutorialSlideActivity.class));
        click(tutorial, tutorial.findViewById(R.id.tv_find_event));
        NoLoginVisitorEventsActivity events = next(tutorial, NoLoginVisitorEventsActivity.class);
        click(events, inRow(events.getWindow().getDecorView(), title, R.id.event_card));
        return next(events, NoLoginEventDetailsActivity.class);
    }

    /**
     * Presses the positive button of the latest dialog, which must be a support AlertDialog, then
     * lays the activity out again so the confirmed change is drawn.
     */
    private static void yes(Activity activity) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout(activity);
    }

    /**
     * Shadow of the system AlarmManager; its scheduled alarms show which reminders are still set.
     */
    private ShadowAlarmManager alarms() {
        return Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Searches the tree depth-first in child order and returns the first EditText with an error
     * set, or null if none has one.
     */
    private static EditText withError(android.view.View view) {
        if (view instanceof EditText && ((EditText) view).getError() != null) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = withError(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void browseWithoutAnAccountAndOpenAnEvent() {
        NoLoginEventDetailsActivity preview = previewFromTheTutorial("Design Week 2031");
        assertNotNull(text(preview, "Design Week 2031"));
        assertNotNull(text(preview, "Workshops on product and visual design."));

        // A row that showed the two-day Tech Summit, reused as the list scrolls for the one-day
        // Design Week, shows the day's times.
        NoLoginVisitorEventsActivity events = launch(NoLoginVisitorEventsActivity.class, new Intent(context, NoLoginVisitorEventsActivity.class));
        ListView list = events.findViewById(R.id.event_list);
        // row starts null, so the first getView call inflates a row. Each later match passes the
        // last row back as the view to reuse, and the outer loop's order makes that Tech Summit's
        // row. The asserts throw if neither title is in the list.
        android.view.View row = null;
        for (String title : new String[] {"Tech Summit 2031", "Design Week 2031"}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (title.equals(((com.fenrevo.www.eventvisitor.models.Event) list.getAdapter().getItem(i)).getTitle())) {
                    row = list.getAdapter().getView(i, row, list);
                }
            }
        }
        // For the one-day event the start time must show and the end date must be gone, whatever
        // the reused row showed before.
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.event_start_time).getVisibility());
        assertEquals(android.view.View.GONE, row.findViewById(R.id.event_end_date).getVisibility());
    }

    @Test
    public void signedOutJoinGoesThroughAskForLoginAndBackToTheEvent() {
        NoLoginEventDetailsActivity preview = previewFromTheTutorial("Tech Summit 2031");
        // Reopened when the app no longer holds the events' list, as after its process ended.
        CurrentLists.clearAllEvents();
        // The preview is rebuilt from its own intent alone, so the event has to be found through
        // that intent's data and not through the cleared list.
        preview = launch(NoLoginEventDetailsActivity.class, preview.getIntent());
        click(preview, preview.findViewById(R.id.btn_login_to_join));
        AskForLoginActivity ask = next(preview, AskForLoginActivity.class);
        // The ask-for-login screen carries the event's code, so the join can resume after sign-up.
        assertEquals("TECH2031", ask.getIntent().getStringExtra("event_code"));
        click(ask, ask.findViewById(R.id.ask_register));
        RegisterActivity register = next(ask, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.flet_usernameRegisterText)).setText("dev@example.com");
        ((EditText) register.findViewById(R.id.flet_nameRegisterText)).setText("Dev Patel");
        ((EditText) register.findViewById(R.id.flet_passwordRegisterText)).setText("secret1");
        ((EditText) register.findViewById(R.id.flet_RepasswordRegisterText)).setText("secret1");
        click(register, register.findViewById(R.id.register_button));
        VerifyOtpActivity verify = next(register, VerifyOtpActivity.class);
        click(verify, verify.findViewById(R.id.verify_button));
        // After verification the flow returns to a preview, which joins and opens the event under
        // the same code and title.
        NoLoginEventDetailsActivity joining = next(verify, NoLoginEventDetailsActivity.class);
        EventFragmentActivity event = next(joining, EventFragmentActivity.class);
        assertEquals("TECH2031", event.getIntent().getStringExtra("event_code"));
        assertNotNull(text(event, "Tech Summit 2031"));

        // Signed in now, the preview reopened without the list joins its event.
        CurrentLists.clearAllEvents();
        preview = launch(NoLoginEventDetailsActivity.class, preview.getIntent());
        click(preview, preview.findViewById(R.id.btn_login_to_join));
        assertEquals("TECH2031", next(preview, EventFragmentActivity.class).getIntent().getStringExtra("event_code"));
    }

    @Test
    public void joinAnInviteOnlyEventWithItsCode() throws Exception {
        // The user is signed in first, so the preview's join button opens the invite-code dialog.
        signIn("ben@example.com");
        NoLoginEventDetailsActivity preview = previewFromTheTutorial("Design Week 2031");
        click(preview, preview.findViewById(R.id.btn_login_to_join));
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.event_code)).setText("WRONG");
        click(preview, invite.findViewById(R.id.tvSearchEvent));
        // A wrong code shows the generic failure toast and sends the user to the dashboard, so the
        // second try starts from a fresh preview.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        next(preview, UserDashboardActivity.class);

        preview = previewFromTheTutorial("Design Week 2031");
        click(preview, preview.findViewById(R.id.btn_login_to_join));
        invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.event_code)).setText("DW-2031-INVITE");
        click(preview, invite.findViewById(R.id.tvSearchEvent));
        EventFragmentActivity event = next(preview, EventFragmentActivity.class);
        // The entered invite code differs from the event code DESIGN2031 that the join resolves it
        // to; the event and both of its sessions are then stored locally.
        assertEquals("DESIGN2031", event.getIntent().getStringExtra("event_code"));
        assertNotNull(new LocalDatabaseHelper(context).getEventByCode("DESIGN2031"));
        assertEquals(2, new LocalDatabaseHelper(context).getAllSessionsForEvent("DESIGN2031").size());

        // Its social record has no share text, hashtag or link: both shares name the event.
        click(event, event.findViewById(R.id.share));
        assertEquals("I am attending Design Week 2031", sharedText(event));
        assertNoHeadingOverNothing(event);
        // Sharing is checked again from the dashboard tab, whose share must also fall back to
        // naming the event.
        click(event, event.findViewById(R.id.menu_dashboard));
        click(event, event.findViewById(R.id.share));
        assertEquals("I am attending Design Week 2031", sharedText(event));
        assertNoHeadingOverNothing(event);
    }

    /** No session runs now and the event has no contacts or surveys: no heading stands over nothing. */
    private static void assertNoHeadingOverNothing(Activity screen) {
        // The heading is passed as the assertion message, so a failure names the heading that
        // appeared.
        for (String heading : new String[] {"Happening now", "Sessions running now", "Contacts", "Surveys"}) {
            assertNull(heading, text(screen, heading));
        }
    }

    private static String sharedText(Activity screen) {
        // The share starts a chooser, and the text sits on the intent wrapped in EXTRA_INTENT.
        // Each call consumes one started activity, so it must follow exactly one share.
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void pickALocationThenSearchEvents() throws Exception {
        signIn("asha@example.com");
        UserDashboardActivity dashboard = launch(UserDashboardActivity.class, new Intent(context, UserDashboardActivity.class));
        click(dashboard, dashboard.findViewById(R.id.location));
        SelectLocationActivity location = next(dashboard, SelectLocationActivity.class);
        ((EditText) location.findViewById(R.id.searchLocation)).setText("mumbai");
        layout(location);
        ListView places = location.findViewById(R.id.locationsListView);
        // The lowercase query still lists Mumbai, Maharashtra first, so the place match ignores
        // case.
        assertEquals("Mumbai, Maharashtra", places.getItemAtPosition(0));
        // performItemClick with a null view and position 0 picks that first place, which opens the
        // search screen.
        places.performItemClick(null, 0, 0);
        SearchActivity search = next(location, SearchActivity.class);
        // Results are limited to the chosen place: Design Week is listed, Tech Summit is not.
        assertNotNull(text(search, "Design Week 2031"));
        assertNull(text(search, "Tech Summit 2031"));

        // Each result is its own event.
        ((EditText) search.findViewById(R.id.autoCompleteTextView1)).setText("20");
        // The query 20 matches all three titles through their years 2031 and 2025, and Tech
        // Summit, hidden by the place filter before, now shows too.
        layout(search);
        assertNotNull(text(search, "Tech Summit 2031"));
        assertNotNull(text(search, "Design Week 2031"));
        assertNotNull(text(search, "Maker Expo 2025"));

        // A tapped result opens as the dashboard's list opens it: a joined event's screen, else its preview.
        tapResult(search, "Tech Summit 2031");
        // Tech Summit is an event the signed-in user has joined, so it opens the event screen;
        // Design Week opens the preview with its description.
        assertNotNull(text(next(search, EventFragmentActivity.class), "Tech Summit 2031"));
        tapResult(search, "Design Week 2031");
        assertNotNull(text(next(search, NoLoginEventDetailsActivity.class), "Workshops on product and visual design."));
    }

    /**
     * Taps the row showing title in the results list, then lays the screen out again.
     */
    private static void tapResult(SearchActivity search, String title) {
        tapRow(search.findViewById(R.id.listViewEvents), title);
        layout(search);
    }

    @Test
    public void remindersDeletedFromBothScreensCancelTheirAlarms() throws Exception {
        // Two reminders are set on sessions from different days; THU\n06 is the label of the day
        // tab that lists Hands-on robotics.
        signIn("asha@example.com");
        EventFragmentActivity event = launch(EventFragmentActivity.class, new Intent(context, EventFragmentActivity.class));
        click(event, event.findViewById(R.id.menu_schedule));
        click(event, inRow(event.getWindow().getDecorView(), "Opening keynote", R.id.set_reminder));
        yes(event);
        click(event, text(event, "THU\n06"));
        click(event, inRow(event.getWindow().getDecorView(), "Hands-on robotics", R.id.set_reminder));
        yes(event);
        // The two confirmed reminders schedule one alarm each.
        assertEquals(2, alarms().getScheduledAlarms().size());

        click(event, event.findViewById(R.id.nav_reminders));
        ShowRemindersActivity all = next(event, ShowRemindersActivity.class);
        click(all, inRow(all.getWindow().getDecorView(), "Opening keynote", R.id.session_delete_reminder));
        // Deleting from the all-reminders screen removes the row and cancels its alarm, leaving
        // one.
        yes(all);
        assertNull(text(all, "Opening keynote"));
        assertEquals(1, alarms().getScheduledAlarms().size());

        // The event's own reminder list, reached from its dashboard tab, must cancel the remaining
        // alarm the same way.
        click(event, event.findViewById(R.id.menu_dashboard));
        click(event, event.findViewById(R.id.reminders_button_dashboard));
        SelectedSessionsForEventActivity mine = next(event, SelectedSessionsForEventActivity.class);
        click(mine, inRow(mine.getWindow().getDecorView(), "Hands-on robotics", R.id.session_delete_reminder));
        yes(mine);
        assertNull(text(mine, "Hands-on robotics"));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void answerASurveyWithItsRequiredField() throws Exception {
        signIn("asha@example.com");
        EventFragmentActivity event = launch(EventFragmentActivity.class, new Intent(context, EventFragmentActivity.class));
        // Before answering, the survey card offers Send response; the card is opened by clicking
        // the parent of its title text.
        assertEquals("Send response", completedText(event));
        click(event, (android.view.View) text(event, "How was the keynote?").getParent());
        SurveysActivity survey = next(event, SurveysActivity.class);
        click(survey, survey.findViewById(R.id.home));
        // Home must start the event screen for the survey's event; reading the started intent here
        // consumes it before the submit flow.
        assertEquals("TECH2031", Shadows.shadowOf(survey).getNextStartedActivity().getStringExtra("event_code"));

        // Submitting with the required field empty is refused with a toast and an error on that
        // field, which withError finds.
        click(survey, survey.findViewById(R.id.submit));
        assertEquals("Please correct errors", ShadowToast.getTextOfLatestToast());
        EditText required = withError(survey.getWindow().getDecorView());
        assertEquals("Field is required", required.getError().toString());
        required.setText("The demos");
        click(survey, survey.findViewById(R.id.submit));
        assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
        // The server received the typed answer as the first answer of the first response it
        // recorded.
        assertEquals("The demos", server.surveyResponses().get(0).getAsJsonArray("responses").get(0)
                .getAsJsonObject().get("answer").getAsString());
        EventFragmentActivity back = next(survey, EventFragmentActivity.class);
        assertEquals("TECH2031", back.getIntent().getStringExtra("event_code"));
        // The event screen reopened for TECH2031 now marks the card Completed.
        assertEquals("Completed", completedText(back));
    }

    /** The shown survey card's line that says whether it can be answered. */
    private static String completedText(Activity event) {
        // Finds the survey_completed view in the row titled How was the keynote?, takes the shown
        // one through shown, and reads its text.
        return ((android.widget.TextView) shown(inRow(event.getWindow().getDecorView(), "How was the keynote?", R.id.survey_completed)))
                .getText().toString();
    }

    @Test
    public void resetAPasswordFromTheSignInScreen() {
        LoginActivity login = launch(LoginActivity.class, new Intent(context, LoginActivity.class));
        click(login, login.findViewById(R.id.forgot_password));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.flet_forgot_pwd_username);
        // A bare word fails the username check and a partial address fails the email check, both
        // as errors on the field.
        email.setText("asha");
        click(login, dialog.findViewById(R.id.reset_pwd));
        assertEquals("Enter a valid username", email.getError().toString());
        email.setText("asha@example");
        click(login, dialog.findViewById(R.id.reset_pwd));
        assertEquals("Enter a valid email", email.getError().toString());
        email.setText("nobody@example.com");
        click(login, dialog.findViewById(R.id.reset_pwd));
        // An address with no account is reported in a dialog message, not on the field.
        assertEquals("No account is registered for this email", dialogMessage());

        // The reset dialog is reopened by calling the handler directly, passing no view.
        login.forgotPwd(null);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.flet_forgot_pwd_username)).setText("asha@example.com");
        click(login, dialog.findViewById(R.id.reset_pwd));
        assertEquals("A link to reset your password was sent to asha@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dashboardLogoutFailureIsShown() throws Exception {
        signIn("asha@example.com");
        UserDashboardActivity dashboard = launch(UserDashboardActivity.class, new Intent(context, UserDashboardActivity.class));
        assertNotNull(text(dashboard, "Tech Summit 2031"));

        // A logout posted straight to the API comes first, so the dashboard's own logout is
        // refused, and that failure must reach the user as a toast.
        post("api/logout/", new JSONObject().put("type", "user"));
        click(dashboard, dashboard.findViewById(R.id.nav_logout));
        assertEquals("You are not signed in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringKeepsTheVerifiedFlagOfThePreviousUser() {
        Consumer.setUsername("asha@example.com", context);
        Consumer.setM_otpVerified(true, context);
        RegisterActivity register = launch(RegisterActivity.class, new Intent(context, RegisterActivity.class));
        ((EditText) register.findViewById(R.id.flet_usernameRegisterText)).setText("dev@example.com");
        ((EditText) register.findViewById(R.id.flet_nameRegisterText)).setText("Dev Patel");
        ((EditText) register.findViewById(R.id.flet_passwordRegisterText)).setText("secret1");
        ((EditText) register.findViewById(R.id.flet_RepasswordRegisterText)).setText("secret1");
        click(register, register.findViewById(R.id.register_button));
        // Registering a new username leaves its verified flag false, while switching back to the
        // earlier username still reads true, so the flag is kept per username.
        assertEquals(false, Consumer.getM_otpVerified(context));
        Consumer.setUsername("asha@example.com", context);
        assertTrue(Consumer.getM_otpVerified(context));
    }
}
