/*
 * Drives the app's screens end to end under Robolectric against the server that AppTestSupport
 * runs, and checks visible texts, toasts, dialogs, started intents and the requests the server
 * recorded. Each test enters through a real screen, either the tutorial or the event screen after
 * signing in, and follows the taps a user would make. It takes each newly opened screen with next
 * before acting on it. Dialog helpers read ShadowDialog.getLatestDialog, so each must run right
 * after the tap that opens its dialog.
 */
package com.fenrevo.www.eventvisitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.AppTestSupport;
import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectedScreensTest extends AppTestSupport {

    /**
     * Signs in first so that the event screen, launched from a plain intent rather than from the
     * sign-in screen, finds a signed-in user whose event it can show.
     */
    private EventFragmentActivity openEvent() throws Exception {
        signIn("asha@example.com");
        return launch(EventFragmentActivity.class, new Intent(context, EventFragmentActivity.class));
    }

    /**
     * Sets the text directly, without key events. It fails with a cast error, not an assertion,
     * when the id is not an EditText.
     */
    private static void type(android.app.Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Returns null when the field carries no error, so a test can tell "no message" apart from any
     * text.
     */
    private static String error(android.app.Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Picks an entry of the filter dialog shown last. */
    private static void pickFilter(android.app.Activity activity, int list, String entry) {
        // Reads the newest dialog, so this must be called right after the tap on the filter
        // button; a dialog opened in between would be read instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = dialog.findViewById(list);
        // The first layout gives the dialog's list its rows, which tapRow needs to find the entry.
        // The second redraws the screen's list after the filter applies, so text lookups see only
        // the narrowed rows.
        layout(activity);
        tapRow(choices, entry);
        layout(activity);
    }

    @Test
    public void registerWithChecksThenVerify() {
        // Walks the entry path: from the tutorial's sign-in link, through the ask screen, to
        // registration.
        TutorialSlideActivity tutorial = launch(TutorialSlideActivity.class, new Intent(context, TutorialSlideActivity.class));
        click(tutorial, tutorial.findViewById(R.id.tv_login));
        AskForLoginActivity ask = next(tutorial, AskForLoginActivity.class);
        click(ask, ask.findViewById(R.id.ask_register));
        RegisterActivity register = next(ask, RegisterActivity.class);

        // The register checks run in this order: email, name length, password length, password
        // match. Each value is fixed in turn, so exactly one check fails per tap. This address has
        // no top-level domain, so the email check fails first and shows as a field error.
        type(register, R.id.flet_usernameRegisterText, "chitra@example");
        click(register, register.findViewById(R.id.register_button));
        assertEquals("Enter a valid email", error(register, R.id.flet_usernameRegisterText));
        // A plus in the name and a long top-level domain are valid.
        type(register, R.id.flet_usernameRegisterText, "chitra+expo@example.events");
        // Two characters fail the three-character minimum, reported by toast rather than on the
        // field.
        type(register, R.id.flet_nameRegisterText, "Ch");
        click(register, register.findViewById(R.id.register_button));
        assertEquals("Name must be atleast 3 characters", ShadowToast.getTextOfLatestToast());
        type(register, R.id.flet_nameRegisterText, "Chitra");
        // Five characters fail the six-character minimum.
        type(register, R.id.flet_passwordRegisterText, "short");
        click(register, register.findViewById(R.id.register_button));
        assertEquals("Password must be at least 6 characters", ShadowToast.getTextOfLatestToast());
        type(register, R.id.flet_passwordRegisterText, "secret1");
        type(register, R.id.flet_RepasswordRegisterText, "secret2");
        click(register, register.findViewById(R.id.register_button));
        assertEquals("Passwords Don't match", ShadowToast.getTextOfLatestToast());
        type(register, R.id.flet_RepasswordRegisterText, "secret1");
        click(register, register.findViewById(R.id.register_button));

        // Only a form that passes all four checks reaches verification. The resend toast echoes
        // the email exactly as typed, plus sign included.
        VerifyOtpActivity verify = next(register, VerifyOtpActivity.class);
        click(verify, verify.findViewById(R.id.resend_button));
        assertEquals("A new verification code was sent to chitra+expo@example.events", ShadowToast.getTextOfLatestToast());
        click(verify, verify.findViewById(R.id.verify_button));
        assertEquals("Your account is verified", ShadowToast.getTextOfLatestToast());
        next(verify, UserDashboardActivity.class);
        // Verifying stores the flag read here as well as opening the dashboard.
        assertTrue(Consumer.getM_otpVerified(context));
    }

    @Test
    public void dashboardHomeLeadsToAllMyEventsWithSearchAndPastEventsFromTheDrawer() throws Exception {
        EventFragmentActivity event = openEvent();
        click(event, event.findViewById(R.id.menu_dashboard));
        // home on the dashboard tab opens the user dashboard. Its default list shows only joined
        // events, so the second sample event is absent until all_events is chosen.
        click(event, event.findViewById(R.id.home));
        UserDashboardActivity dashboard = next(event, UserDashboardActivity.class);
        assertNotNull(text(dashboard, "Tech Summit 2031"));
        assertNull(text(dashboard, "Design Week 2031"));

        click(dashboard, dashboard.findViewById(R.id.all_events));
        assertNotNull(text(dashboard, "Design Week 2031"));
        // toolbarImageRight opens the search field that searchEvents is typed into below.
        click(dashboard, dashboard.findViewById(R.id.toolbarImageRight));
        // The search, close-search and notifications buttons show an image on the toolbar.
        for (int button : new int[]{R.id.toolbarImageRight, R.id.toolbarSearch, R.id.imgNotify}) {
            assertNotNull(((android.widget.ImageButton) dashboard.findViewById(button)).getDrawable());
        }
        // The query "mumbai" appears in neither title, so the match must come from another field
        // of the event. The layout redraws the filtered list before the text lookups.
        type(dashboard, R.id.searchEvents, "mumbai");
        layout(dashboard);
        assertNotNull(text(dashboard, "Design Week 2031"));
        assertNull(text(dashboard, "Tech Summit 2031"));

        // The drawer belongs to the event screen, so the click goes there even while the dashboard
        // is open. Past events lists the ended sample event and not the upcoming one.
        click(event, event.findViewById(R.id.nav_past_events));
        PastEventsActivity past = next(event, PastEventsActivity.class);
        assertNotNull(text(past, "Maker Expo 2025"));
        assertNull(text(past, "Tech Summit 2031"));
    }

    /** Sets the time picker shown last and presses its OK. */
    private static void pickTime(Activity screen, int hour, int minute) {
        // The cast fails if the newest dialog is not a time picker, so call this right after the
        // tap that opens one.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout(screen);
    }

    @Test
    public void visitorsListedThenMeetingRequestAndPersonDetails() throws Exception {
        EventFragmentActivity event = openEvent();
        click(event, event.findViewById(R.id.nav_person));
        ActivityVisitors visitors = next(event, ActivityVisitors.class);
        assertNotNull(text(visitors, "Ben Thomas"));

        // scheduleMeeting opens a dialog with no visitors added yet.
        click(visitors, visitors.findViewById(R.id.scheduleMeeting));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.searchVisitor)).setText("thomas");
        ListView found = dialog.findViewById(R.id.listSearchedVisitors);
        // The lowercase query finds both capitalised names, so the search ignores case. Nothing is
        // added until a row is tapped, and then only the tapped person is added.
        assertEquals(2, found.getAdapter().getCount());
        assertNull(text(dialog.findViewById(R.id.addedVisitors), "Ben Thomas"));
        tapRow(found, "Tara Thomas");
        assertNotNull(text(dialog.findViewById(R.id.addedVisitors), "Tara Thomas"));
        assertNull(text(dialog.findViewById(R.id.addedVisitors), "Ben Thomas"));
        // DatePickerDialog months count from zero, so 2 is March. Confirming the date opens the
        // time picker that pickTime then answers.
        click(visitors, dialog.findViewById(R.id.startTime));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, 2, 5);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout(visitors);
        pickTime(visitors, 20, 40);
        click(visitors, dialog.findViewById(R.id.endTime));
        pickTime(visitors, 20, 15);
        // An end before the start is refused with a toast, and the end field keeps only its date,
        // with no time.
        assertEquals("End time cannot be before Start time", ShadowToast.getTextOfLatestToast());
        assertEquals("03/05/31", ((TextView) dialog.findViewById(R.id.endTime)).getText().toString());
        click(visitors, dialog.findViewById(R.id.endTime));
        pickTime(visitors, 21, 10);
        ((EditText) dialog.findViewById(R.id.location)).setText("Lounge");
        // The request carries the one picked visitor, U1003, and the times converted from India
        // (UTC+5:30) to UTC.
        click(visitors, dialog.findViewById(R.id.create_meeting));
        assertEquals("Meeting request sent to 1 visitor", ShadowToast.getTextOfLatestToast());
        JsonObject meeting = server.meetings().get(0);
        assertEquals("TECH2031", meeting.get("event_code").getAsString());
        assertEquals("U1003", meeting.get("visitors").getAsString());
        assertEquals("Lounge", meeting.get("location").getAsString());
        // Sent in UTC on a 24-hour clock: 20:40 in India is 15:10 UTC.
        assertEquals("2031-03-05 15:10", meeting.get("start_time").getAsString());
        // 21:10 minus 5:30 gives 15:40.
        assertEquals("2031-03-05 15:40", meeting.get("end_time").getAsString());

        // A row's "Meet" starts a dialog with that person alone.
        click(visitors, inRow(visitors.getWindow().getDecorView(), "Ben Thomas", R.id.tv_create_meeting));
        // The row's dialog starts with only that row's person. Both time fields are set as text in
        // the MM/dd/yy,HH:mm form the pickers write, which skips the pickers.
        dialog = ShadowDialog.getLatestDialog();
        assertNull(text(dialog.findViewById(R.id.addedVisitors), "Tara Thomas"));
        ((TextView) dialog.findViewById(R.id.startTime)).setText("03/05/31,20:00");
        ((TextView) dialog.findViewById(R.id.endTime)).setText("03/05/31,20:30");
        click(visitors, dialog.findViewById(R.id.create_meeting));
        // meetings() keeps requests in the order they arrived, so index 1 is this second request,
        // carrying the row's person U1002.
        assertEquals("U1002", server.meetings().get(1).get("visitors").getAsString());

        // Tapping the card itself, not its Meet, opens the person's details.
        click(visitors, inRow(visitors.getWindow().getDecorView(), "Ben Thomas", R.id.event_card));
        PersonDetailsActivity person = next(visitors, PersonDetailsActivity.class);
        assertNotNull(text(person, "Ben Thomas"));
        assertNotNull(text(person, "Engineer"));
    }

    @Test
    public void eachFilterNarrowsItsList() throws Exception {
        EventFragmentActivity event = openEvent();
        // Each tab's filter button opens a dialog with its own list id, which pickFilter reads
        // from the newest dialog.
        click(event, event.findViewById(R.id.menu_presenter));
        click(event, event.findViewById(R.id.filter));
        // "Moderator" keeps only presenters with that role.
        pickFilter(event, R.id.list_filter_presenter, "Moderator");
        assertNotNull(text(event, "Karan Shah"));
        assertNull(text(event, "Meera Iyer"));

        click(event, event.findViewById(R.id.menu_stall));
        click(event, event.findViewById(R.id.filter));
        pickFilter(event, R.id.filter_list_stalls, "Hall B");
        assertNotNull(text(event, "Bright Chips"));
        assertNull(text(event, "Armworks"));
        click(event, event.findViewById(R.id.filter));
        // btn_identifier switches the stall filter from halls to categories. The category choice
        // replaces the hall choice rather than adding to it: the stall that Hall B dropped
        // returns, and the Hall B stall goes.
        click(event, ShadowDialog.getLatestDialog().findViewById(R.id.btn_identifier));
        pickFilter(event, R.id.filter_list_stalls, "Robotics");
        assertNotNull(text(event, "Armworks"));
        assertNull(text(event, "Bright Chips"));

        click(event, event.findViewById(R.id.menu_schedule));
        click(event, event.findViewById(R.id.filter));
        // Sessions filter by type: a talk stays and the keynote is dropped.
        pickFilter(event, R.id.filter_list_session, "Talk");
        assertNotNull(text(event, "Building for the edge"));
        assertNull(text(event, "Opening keynote"));
    }

    @Test
    public void exhibitorShareAndSponsorLinks() throws Exception {
        openEvent();
        // Opened with the exhibitor code extra, as its list would open it.
        EventEntityDetailActivity exhibitor = launch(EventEntityDetailActivity.class,
                new Intent(context, EventEntityDetailActivity.class).putExtra("event_entity_code", "X501"));
        click(exhibitor, exhibitor.findViewById(R.id.share));
        // Share starts a chooser whose EXTRA_INTENT holds the send intent. Its text has the form
        // "Meet <name> at <event> #<name> \n<website>".
        Intent chooser = Shadows.shadowOf(exhibitor).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Meet Armworks at Tech Summit #Armworks \nhttps://armworks.example.com",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The share is also logged to the server's analytics, and the newest record is the last in
        // the list.
        assertEquals("share", server.analytics().get(server.analytics().size() - 1).get("interaction_type").getAsString());

        SponsorDetailsActivity sponsor = launch(SponsorDetailsActivity.class,
                new Intent(context, SponsorDetailsActivity.class).putExtra("sponsor_code", "SP601"));
        // Each sponsor link starts a view intent whose data is the link itself.
        click(sponsor, sponsor.findViewById(R.id.profile_linkedin));
        assertEquals("https://linkedin.com/company/northwind",
                Shadows.shadowOf(sponsor).getNextStartedActivity().getDataString());
        click(sponsor, sponsor.findViewById(R.id.webLayout));
        assertEquals("https://northwind.example.com", Shadows.shadowOf(sponsor).getNextStartedActivity().getDataString());
    }

    @Test
    public void dashboardListsTheMatchingTweets() throws Exception {
        EventFragmentActivity event = openEvent();
        click(event, event.findViewById(R.id.menu_dashboard));
        // The two expected posts share a term that the third lacks. The third carries only the
        // event's own hashtag and must not be listed.
        assertNotNull(text(event, "WWE night on the big screen after Tech Summit 2031, day one"));
        assertNotNull(text(event, "Who else is watching #WWE at the summit lounge?"));
        assertNull(text(event, "The robotics workshop at #TechSummit2031 is full already"));
    }

    @Test
    public void tutorialShowsItsFourPages() {
        // The tutorial opens without signing in.
        TutorialSlideActivity tutorial = launch(TutorialSlideActivity.class, new Intent(context, TutorialSlideActivity.class));
        ViewPager pager = tutorial.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = {"Welcome", "Your agenda", "Meet people", "Stay informed"};
        for (int page = 0; page < 4; page++) {
            // Turning the page without smooth scrolling and then laying out makes that page's
            // views present for the title lookup. The title doubles as the assertion message.
            pager.setCurrentItem(page, false);
            layout(tutorial);
            assertNotNull(titles[page], text(tutorial, titles[page]));
        }
    }
}
