/*
 * Manages a session relation by posting the event code, session code and action, plus meeting
 * details when given, to the session-relation endpoint in the background. The reply reaches an
 * AsyncResponse delegate as a JSON string, or as null when anything fails. The body grows only
 * when more than four arguments are passed, so callers choose the short form or the meeting form
 * by the argument count.
 */
package com.fenrevo.www.eventvisitor.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrevo.www.eventvisitor.activity.MainActivity;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMeetingRequestEventsAsyncTask extends AsyncTask<Object, Object, Object> {

    int isTemp;
    public AsyncResponse delegate = null;
    private LocalDatabaseHelper helper;

    public SendMeetingRequestEventsAsyncTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {

            // Argument order: Context, event code, session code, action, then for a meeting the
            // visitor codes, start, end and location; missing ones throw and give null.
            Context mContext = (Context) objects[0];
            helper = new LocalDatabaseHelper(mContext);
            URL object = new URL(MainActivity.URL + "api/manage/session/relation/");
            HttpURLConnection connection = (HttpURLConnection) object.openConnection();

            JSONObject json = new JSONObject();
            json.put("event_code", objects[1]);
            json.put("session_code", objects[2]);
            json.put("action", objects[3]);
            // A meeting request also names the visitors, its start and end times and its place.
            if (objects.length > 4) {
                json.put("visitors", objects[4]);
                json.put("start_time", objects[5]);
                json.put("end_time", objects[6]);
                json.put("location", objects[7]);
            }
            String response = Consumer.make_request(connection, json.toString().trim(), mContext);

            try {
                JSONObject myObject = new JSONObject(response);
                Log.e("Response", response);

                // The parsed reply is re-serialized whatever its status, so the delegate must
                // inspect the status itself; a non-JSON reply ends in null.
                return myObject.toString();
            } catch (JSONException ex) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object s) {

        delegate.processFinish(s);

    }

}
