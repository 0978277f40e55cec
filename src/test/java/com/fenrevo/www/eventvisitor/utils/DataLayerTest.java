/*
 * Checks how sync replies are stored in LocalDatabaseHelper and in Consumer's preferences. sync
 * posts the stored last_update_datetime. store then parses the reply with Gson into an Event and a
 * MultiEventItems, writes both, and saves the reply's timestamp. Because of that pairing, a second
 * sync asks only for what changed since the previous store. The tests also switch users with
 * signIn to check that rows are kept apart per user. Other checks cover moving a reminder when a
 * session's time changes, social rows keyed by both code and type, and reading UTC times.
 */
package com.fenrevo.www.eventvisitor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;

import com.fenrevo.www.eventvisitor.AppTestSupport;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.MultiEventItems;
import com.fenrevo.www.eventvisitor.models.Presenter;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.models.Social;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppTestSupport {

    /** Stores a sync reply the way EventFragmentActivity's sync does. */
    private void store(JSONObject reply) {
        // Only fields marked @Expose are mapped; any other field of the models is left at its
        // default.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Event event = gson.fromJson(reply.optJSONObject("event").toString(), Event.class);
        new LocalDatabaseHelper(context).SaveEvent(event, 0);
        PopulateDBHelper.populate_db(gson.fromJson(reply.toString(), MultiEventItems.class), context);
        // The timestamp is saved after the rows, and the next sync sends it.
        Consumer.setLast_update_timestamp(reply.optString("last_update_datetime"), context);
    }

    private JSONObject sync() throws Exception {
        return post("api/custom/app/event/",
                new JSONObject().put("last_update_datetime", Consumer.getLast_update_timestamp(context)));
    }

    /**
     * Any item that is not a Session is cast to Presenter, so a list holding some other type would
     * throw ClassCastException.
     */
    private static List<String> codes(List<?> items) {
        List<String> codes = new ArrayList<>();
        for (Object item : items) {
            codes.add(item instanceof Session ? ((Session) item).getCode() : ((Presenter) item).getCode());
        }
        return codes;
    }

    @Test
    public void loginReplyUserIsStoredAsTheConsumer() throws Exception {
        signIn("asha@example.com");
        // After signIn, Consumer holds the login reply's user, so these values are that account's.
        assertEquals("U1001", Consumer.getCode(context));
        assertEquals("Asha Rao", Consumer.getContact_name(context));
        assertEquals("Rao Labs", Consumer.getContact_business_name(context));
        assertEquals("CTO", Consumer.getContact_business_designation(context));
        assertEquals("https://twitter.com/asharao", Consumer.getProfile_twitter(context));

        // A JSON null among the social keys is kept as an empty value, not as the text "null".
        JSONObject user = new JSONObject().put("code", "U9").put("facebook", JSONObject.NULL).put("linkedin", "l")
                .put("instagram", "").put("google", "").put("twitter", "").put("email", "e@x.org").put("email2", "")
                .put("designation", "").put("name", "N").put("business_name", "").put("phone", "").put("phone2", "")
                .put("address", "");
        // setConsumerInfo overwrites the stored user, so the code changes from U1001 to U9.
        Consumer.setConsumerInfo(user, context);
        assertEquals("", Consumer.getProfile_facebook(context));
        assertEquals("U9", Consumer.getCode(context));
    }

    @Test
    public void syncStoresTheEventAndEveryListForTheScreens() throws Exception {
        signIn("asha@example.com");
        store(sync());
        LocalDatabaseHelper helper = new LocalDatabaseHelper(context);

        assertEquals("Tech Summit 2031", helper.getEventByCode("TECH2031").getTitle());
        assertEquals(List.of("S101", "S102", "S103"), codes(helper.getAllSessionsForEvent("TECH2031")));
        // Of the event's three sessions, only S102 is on Asha's agenda.
        assertEquals(List.of("S102"), codes(helper.getMySessionsForEvent("TECH2031")));
        // Sub-sessions are looked up by the parent's pk, 101, not by its code.
        assertEquals(List.of("S111", "S112"), codes(helper.getSubSessions("TECH2031", 101)));
        assertEquals(2, helper.getEventPresentersForEvent("TECH2031").size());
        assertEquals(3, helper.getExhibitorsForEvent("TECH2031").size());
        assertEquals(2, helper.getSponsorsForEvent("TECH2031").size());
        assertEquals(4, helper.getLinksForEvent("TECH2031").size());
        assertEquals(2, helper.getChildLinks("902").size());
        assertEquals(List.of("M951", "M952"), codes(helper.getChildListItems("901")));
        assertEquals(2, helper.getCurrentActiveSurvey("TECH2031").size());
        assertEquals(2, helper.getContactInfoByCode("TECH2031", "Event").size());
        assertEquals("#TechSummit2031", helper.getSocialInfoByCode("TECH2031", "Event").getShare_hashtag());
        assertEquals("https://linkedin.com/in/meeraiyer", helper.getSocialInfoByCode("P301", "Presenter").getLinkedin());
        // The relations of S101 and S102 together number 2.
        assertEquals(2, helper.getSessionRelationBySessionCode("S101").size() + helper.getSessionRelationBySessionCode("S102").size());
    }

    @Test
    public void secondSyncTakesOnlyChangesAndMovesAgendaAndReminders() throws Exception {
        signIn("asha@example.com");
        store(sync());
        LocalDatabaseHelper helper = new LocalDatabaseHelper(context);
        // The keynote is read back from storage, and its reminder is set at -5. The alarm check
        // below bears this out as five minutes before the start: 05:00Z gives 04:55Z.
        Session keynote = helper.getSessionByCode("S101");
        // A reminder set for the keynote, as the schedule's "Set" does.
        helper.SetSessionReminder(keynote, -5);

        // Another device takes S102 off the agenda: the next sync carries only that session.
        post("api/manage/session/relation/", new JSONObject().put("event_code", "TECH2031")
                .put("session_code", "S102").put("action", "remove"));
        // After the removal, the change sync carries only S102 and no exhibitors.
        JSONObject changes = sync();
        assertEquals(1, changes.getJSONArray("sessions").length());
        assertEquals(0, changes.getJSONArray("exhibitors").length());
        store(changes);
        // Storing S102's change takes it off the agenda, while all three sessions stay stored.
        assertTrue(helper.getMySessionsForEvent("TECH2031").isEmpty());
        assertEquals(3, helper.getAllSessionsForEvent("TECH2031").size());

        // The keynote moves by an hour: the stored time changes and its reminder moves with it. The
        // app's earlier time conversions have left the default zone at Asia/Kolkata by then.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        // The sync reply is kept, but its sessions are replaced by the keynote at its new time, so
        // store writes that one moved session.
        JSONObject moved = sync();
        JSONObject session = new JSONObject().put("pk", 101).put("code", "S101").put("title", "Opening keynote")
                .put("description", "").put("header", "Keynotes").put("belongs_to_event_code", "TECH2031")
                .put("start_datetime", "2031-03-05T05:00:00Z").put("end_datetime", "2031-03-05T06:00:00Z")
                .put("parent_session", 0).put("is_active", true);
        moved.put("sessions", new JSONArray().put(session));
        store(moved);
        // The start is stored in the server's UTC string form.
        assertEquals("2031-03-05T05:00:00Z", helper.getSessionByCode("S101").getStart_datetime());
        // The alarm is compared in whole seconds: 05:00Z minus 5 minutes is 04:55Z, and dividing
        // both sides by 1000 drops the milliseconds.
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(java.time.Instant.parse("2031-03-05T04:55:00Z").toEpochMilli() / 1000,
                alarms.getNextScheduledAlarm().triggerAtTime / 1000);
    }

    @Test
    public void rowsBelongToTheSignedInUser() throws Exception {
        signIn("asha@example.com");
        store(sync());
        // Once Ben is signed in, none of Asha's rows show: there are no sessions, and S101 is
        // null.
        signIn("ben@example.com");
        LocalDatabaseHelper helper = new LocalDatabaseHelper(context);
        assertTrue(helper.getAllSessionsForEvent("TECH2031").isEmpty());
        assertNull(helper.getSessionByCode("S101"));

        // Asha's shortlist is hers alone, though Ben's row of the exhibitor was stored after it.
        signIn("asha@example.com");
        // Asha shortlists X501 before Ben stores his own row for it.
        helper.markEntityAsShortlisted(helper.getEventEntityByCode("X501"));
        signIn("ben@example.com");
        // With the timestamp cleared, Ben's sync is a full one and writes his own exhibitor rows.
        Consumer.setLast_update_timestamp("", context);
        store(sync());
        signIn("asha@example.com");
        assertTrue(helper.checkIfEventEntityIsShortlisted(helper.getEventEntityByCode("X501")));
    }

    @Test
    public void socialRowsOfOneCodeKeepTheirOwnType() {
        LocalDatabaseHelper helper = new LocalDatabaseHelper(context);
        // Two Presenter rows and one Exhibitor row share the code C1; the lookup by code and type
        // still gives the Exhibitor's website, even though a Presenter row was saved after it.
        for (String type : new String[]{"Presenter", "Exhibitor", "Presenter"}) {
            Social social = new Social();
            social.setRelated_code("C1");
            social.setType(type);
            social.setWebsite("https://" + type.toLowerCase() + ".example.com");
            social.setIs_active(true);
            helper.SaveSocial(social);
        }
        assertEquals("https://exhibitor.example.com", helper.getSocialInfoByCode("C1", "Exhibitor").getWebsite());
    }

    @Test
    public void anEventEndingAtNoonOrMidnightEndsAtThatTime() {
        Event event = new Event();
        // 12:30 PM and 12:15 AM in India.
        for (String end : new String[]{"2031-03-06T07:00:00Z", "2031-03-06T18:45:00Z"}) {
            event.setEnd_datetime(end);
            // The milliseconds are cut to whole seconds, so the instant prints in the same form as
            // the input.
            assertEquals(end, java.time.Instant.ofEpochMilli(Consumer.getCalendarObjectForEvent(event).getTimeInMillis())
                    .truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        }
        // Fractional seconds go, whatever digits they share with the date.
        assertEquals(java.util.Date.from(java.time.Instant.parse("2031-03-05T09:00:00Z")),
                Consumer.convertToLocalTimeZone("2031-03-05T09:00:00.031Z"));
    }
}
