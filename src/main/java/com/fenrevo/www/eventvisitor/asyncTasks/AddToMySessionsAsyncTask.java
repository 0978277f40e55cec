/*
 * Posts an event code to the server's visitors endpoint off the main thread and hands the reply to
 * an AsyncResponse delegate. doInBackground builds the JSON body, sends it through
 * Consumer.make_request and returns the reply as a JSON string, or null on any failure.
 * onPostExecute then passes that value, null included, to the delegate on the UI thread.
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

public class AddToMySessionsAsyncTask extends AsyncTask<Object, Object, Object> {


    int isTemp;
    public AsyncResponse delegate = null;
    private LocalDatabaseHelper helper;

    public AddToMySessionsAsyncTask(AsyncResponse delegate){
        this.delegate = delegate;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {

            // Callers must pass the Context first and the event code second; a wrong type or a
            // shorter array throws here and ends in null.
            Context mContext =(Context) objects[0];
             helper = new LocalDatabaseHelper(mContext);
            URL object = new URL(MainActivity.URL + "event/get/visitors/");
            HttpURLConnection connection = (HttpURLConnection) object.openConnection();

            JSONObject json = new JSONObject();
            json.put("code", objects[1]);
            String response = Consumer.make_request(connection, json.toString().trim(), mContext);

            try {
                JSONObject myObject = new JSONObject(response);
                Log.e("Response", response);
                // Re-serializing the parsed object hands back compact JSON rather than the raw
                // reply text; text that is not a JSON object falls through to null.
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
