package com.fenrevo.www.eventvisitor;

import android.content.Context;
import android.os.Looper;

import com.fenrevo.www.eventvisitor.activity.MainActivity;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import eventserver.EventServer;

/**
 * Starts the stand-in event server with its sample data and points the app's MainActivity.URL at
 * it, as the app's start command does.
 */
public abstract class AppTestSupport {

    protected EventServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = EventServer.start(0, Paths.get("stubs/server/event-server-data.json"));
        MainActivity.URL = server.baseUrl();
        context = RuntimeEnvironment.getApplication();
        // The app's background tasks run as soon as they are started; their results reach the
        // screen when the main looper runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As MainActivity does when the app starts.
        Consumer.deviceTimeZone = java.util.Calendar.getInstance().getTimeZone();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sends one request the way the app's tasks do, through Consumer.make_request. */
    protected JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(MainActivity.URL + path).openConnection();
        return new JSONObject(Consumer.make_request(connection, body.toString(), context));
    }

    /** Signs in as a sample user and stores the token and profile as the sign-in screen does. */
    protected void signIn(String username) throws Exception {
        JSONObject reply = post("api/custom/app/login/", new JSONObject().put("username", username).put("password", ""));
        Consumer.setUsername(username, context);
        Consumer.setToken(reply.getString("token"), context);
        Consumer.setConsumerInfo(reply.getJSONObject("user"), context);
    }

    /** Runs the main looper until the condition holds, giving background tasks time to finish. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
