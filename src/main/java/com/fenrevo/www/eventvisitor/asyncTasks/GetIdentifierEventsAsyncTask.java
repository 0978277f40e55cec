/*
 * Sends a fixed event code to the server's interact endpoint in the background and reports to an
 * AsyncResponse delegate whether the reply had status 200. Only the Context argument is read, and
 * the request body holds nothing else.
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

public class GetIdentifierEventsAsyncTask extends AsyncTask<Object, Object, Object> {

    int isTemp;
    public AsyncResponse delegate = null;
    private LocalDatabaseHelper helper;

    public GetIdentifierEventsAsyncTask(AsyncResponse delegate){
        this.delegate = delegate;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {

            // objects[0] must be a Context; it feeds both the database helper and the request.
            Context mContext =(Context) objects[0];
            helper = new LocalDatabaseHelper(mContext);
            URL object = new URL(MainActivity.URL + "api/interact/");
            HttpURLConnection connection = (HttpURLConnection) object.openConnection();

            JSONObject json = new JSONObject();
            // The event code is a literal rather than an argument, so every run posts the same
            // body.
            json.put("event_code", "ght");
            String response = Consumer.make_request(connection, json.toString().trim(), mContext);

            try {
                JSONObject myObject = new JSONObject(response);
                Log.e("Response", response);

                // Throws JSONException when the response carries no status
                int status = myObject.getInt("status");
                // Only status 200 reads as success; an error status gives "" as a bad reply does.
                return status == 200 ? "success" : "";
            } catch (JSONException ex) {
            }
            // Reached when the reply is not JSON or lacks an integer status. Only a thrown request
            // or a bad Context gives null, so null and "" mean different failures.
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
