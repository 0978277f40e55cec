/*
 * Reports a user interaction to the server's interact endpoint in the background and tells an
 * AsyncResponse delegate whether a usable reply came back. The event code is read from the static
 * EventFragmentActivity.belongsToEventcode, so it must be set before execute is called. Every
 * other field comes from the arguments.
 */
package com.fenrevo.www.eventvisitor.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrevo.www.eventvisitor.activity.EventFragmentActivity;
import com.fenrevo.www.eventvisitor.activity.MainActivity;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsDetailAsyncTask extends AsyncTask<Object, Object, Object> {

    int isTemp;
    public AsyncResponse delegate = null;
    private LocalDatabaseHelper helper;

    public AnalyticsDetailAsyncTask(AsyncResponse delegate){
        this.delegate = delegate;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {

            // Expected arguments, in order: Context, entity code, object type, interaction type,
            // session code.
            Context mContext =(Context) objects[0];
             helper = new LocalDatabaseHelper(mContext);
            URL object = new URL(MainActivity.URL + "api/interact/");
            HttpURLConnection connection = (HttpURLConnection) object.openConnection();

            JSONObject json = new JSONObject();
            json.put("event_code", EventFragmentActivity.belongsToEventcode);
            json.put("entity_code", objects[1]);
            json.put("object_type", objects[2]);
            json.put("interaction_type", objects[3]);
            json.put("session_code", objects[4]);

            String response = Consumer.make_request(connection, json.toString().trim(), mContext);

            try {
                JSONObject myObject = new JSONObject(response);
                Log.e("Response", response);

                // Throws JSONException when the response carries no status
                int status = myObject.getInt("status");
                // Any reply holding an integer status yields "success", whatever that status value
                // is.
                return "success";
            } catch (JSONException ex) {
            }
            // A reply that is not JSON or lacks an integer status gives "", while a network or
            // argument failure gives null, so the delegate can tell the two apart.
            return "";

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
