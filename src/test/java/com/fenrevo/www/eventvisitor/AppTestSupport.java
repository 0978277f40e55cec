package com.fenrevo.www.eventvisitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.activity.MainActivity;
import com.fenrevo.www.eventvisitor.fragment.EventDashboardFragment;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import eventserver.EventServer;

/**
 * Starts the stand-in event server with its sample data and points the app's MainActivity.URL at
 * it, as the app's start command does.
 */
public abstract class AppTestSupport {

    /** The stand-in server's sample data, which the tests and the start use. */
    protected static final Path SAMPLE_DATA = Paths.get("stubs/server/event-server-data.json");
    /** The password of each sample user. */
    protected static final String SAMPLE_PASSWORD = "visit2031";

    protected EventServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        serve(SAMPLE_DATA);
        context = RuntimeEnvironment.getApplication();
        // The app's background tasks run as soon as they are started; their results reach the
        // screen when the main looper runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A device in India, where the sample events are; read as MainActivity does when the app
        // starts.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        Consumer.deviceTimeZone = java.util.Calendar.getInstance().getTimeZone();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the stand-in server on a data file and points the app's addresses at it. */
    protected void serve(Path data) throws java.io.IOException {
        server = EventServer.start(0, data);
        MainActivity.URL = server.baseUrl();
        EventDashboardFragment.TwitterURL = server.baseUrl() + "twitter/";
    }

    /** Sends one request the way the app's tasks do, through Consumer.make_request. */
    protected JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(MainActivity.URL + path).openConnection();
        return new JSONObject(Consumer.make_request(connection, body.toString(), context));
    }

    /** Signs in as a sample user and stores the token and profile as the sign-in screen does. */
    protected void signIn(String username) throws Exception {
        JSONObject reply = post("api/custom/app/login/", new JSONObject().put("username", username).put("password", SAMPLE_PASSWORD));
        Consumer.setUsername(username, context);
        Consumer.setToken(reply.getString("token"), context);
        Consumer.setConsumerInfo(reply.getJSONObject("user"), context);
    }

    /** Starts the activity as the launcher or a caller's intent does, and lays its window out. */
    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        return layout(activity);
    }

    /** The host's part: starts the activity that the given one asked for last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("No activity was started");
        }
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("Started " + intent.getComponent().getClassName());
        }
        return launch(expected, intent);
    }

    /** Runs the main looper and lays the window out at a phone's size, so list rows exist. */
    protected static <T extends Activity> T layout(T activity) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The user leaves the screen and comes back to it: it pauses and resumes with its views kept. */
    protected static void comeBack(Activity activity) {
        android.app.Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        layout(activity);
    }

    /** Clicks a view, then runs the main looper and lays the window out again. */
    protected static void click(Activity activity, View view) {
        if (view == null) {
            throw new AssertionError("Nothing to click");
        }
        view.performClick();
        layout(activity);
    }

    /** The shown TextView whose text is exactly the given one, or null. */
    protected static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** In the smallest group that shows the given text, the view with the given id. */
    protected static View inRow(View root, String title, int id) {
        if (!(root instanceof ViewGroup) || text(root, title) == null) {
            return null;
        }
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = inRow(((ViewGroup) root).getChildAt(i), title, id);
            if (found != null) {
                return found;
            }
        }
        return root.findViewById(id);
    }

    /** The view, checked to be shown with its parents and laid out with a width. */
    protected static View shown(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0) {
            throw new AssertionError("Not shown: " + view);
        }
        return view;
    }

    /** Taps each row of the list that shows the given text. */
    protected static void tapRow(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list), text) != null) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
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
