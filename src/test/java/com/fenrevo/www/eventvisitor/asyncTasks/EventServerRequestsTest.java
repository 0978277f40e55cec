/*
 * Exercises the visitor requests through the post helper: registering, signing in, refusal of
 * unknown users, and joining a session and then reading it back through the event sync. Each reply
 * is a JSON object whose "status" field carries the outcome; the assertions read 200 as success
 * and 410 as refusal. The agenda test signs in first, passes the shared context to the task, and
 * then syncs with the timestamp kept in Consumer.
 */
package com.fenrevo.www.eventvisitor.asyncTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrevo.www.eventvisitor.AppTestSupport;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EventServerRequestsTest extends AppTestSupport {

    @Test
    public void registerThenSignInWithTheSameEmail() throws Exception {
        // A first registration answers 200 with a token longer than ten characters, a user object,
        // and otp_verified false.
        JSONObject registered = post("api/visitor/register/", new JSONObject().put("username", "chitra@example.com")
                .put("password", "secret1").put("name", "Chitra"));
        assertEquals(200, registered.getInt("status"));
        assertFalse(registered.getBoolean("otp_verified"));
        assertTrue(registered.getString("token").length() > 10);

        // Sending the same username again is refused with 410, so a second account cannot take an
        // address already in use.
        JSONObject again = post("api/visitor/register/", new JSONObject().put("username", "chitra@example.com")
                .put("password", "secret1").put("name", "Chitra"));
        assertEquals(410, again.getInt("status"));

        JSONObject login = post("api/custom/app/login/", new JSONObject().put("username", "chitra@example.com").put("password", "secret1"));
        assertEquals(200, login.getInt("status"));
        // The user code from login matches the one from registration, which shows both replies
        // describe one account.
        assertEquals(registered.getJSONObject("user").getString("code"), login.getJSONObject("user").getString("code"));
    }

    @Test
    public void unknownUserIsRefusedWith410AndAMessage() throws Exception {
        JSONObject login = post("api/custom/app/login/", new JSONObject().put("username", "nobody@example.com").put("password", ""));
        assertEquals(410, login.getInt("status"));
        assertFalse(login.getString("message").isEmpty());
        // The forgot-password request gives the same 410 for an unknown username.
        assertEquals(410, post("api/password/forgot/", new JSONObject().put("username", "nobody@example.com")).getInt("status"));
    }

    @Test
    public void sessionJoinedThroughTheAgendaTaskComesBackAsMine() throws Exception {
        signIn("ben@example.com");
        AtomicReference<Object> result = new AtomicReference<>();
        // The callback stores the task's result in the AtomicReference, so the test thread can
        // read it after the task ends; the arguments are the context, event code, session code and
        // the action "create".
        new SendMeetingRequestEventsAsyncTask(result::set).execute(context, "TECH2031", "S103", "create");
        // The task completes asynchronously, so the test waits until the callback has set a
        // result; that result is a JSON string whose status is the text "200".
        waitUntil(() -> result.get() != null);
        assertEquals("200", new JSONObject((String) result.get()).getString("status"));

        // An empty last_update_datetime asks for the full sync; the joined relation names its
        // session by number, 103, not by the code S103.
        JSONObject sync = post("api/custom/app/event/", new JSONObject().put("last_update_datetime", ""));
        JSONArray mine = sync.getJSONArray("user_session_relations");
        assertEquals(1, mine.length());
        assertEquals("103", mine.getJSONObject(0).getString("session"));

        // A later sync from the returned time carries only what changed since.
        Consumer.setLast_update_timestamp(sync.getString("last_update_datetime"), context);
        JSONObject nothingNew = post("api/custom/app/event/",
                new JSONObject().put("last_update_datetime", Consumer.getLast_update_timestamp(context)));
        assertEquals(0, nothingNew.getJSONArray("sessions").length());
        // No session changed since the stored time, yet the user's one session relation is still
        // sent.
        assertEquals(1, nothingNew.getJSONArray("user_session_relations").length());
    }
}
