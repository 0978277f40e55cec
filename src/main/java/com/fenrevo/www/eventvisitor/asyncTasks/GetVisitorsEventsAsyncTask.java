/*
 * Fetches the visitors of an event in the background by posting its code to the visitors endpoint,
 * then hands the reply to an AsyncResponse delegate on the UI thread. The result is the reply
 * re-serialized from a JSONObject, or null when the request fails or the reply is not a JSON
 * object.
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

public class GetVisitorsEventsAsyncTask extends AsyncTask<Object, Object, Object> {


    int isTemp;
    public AsyncResponse delegate = null;
    private LocalDatabaseHelper helper;

    public GetVisitorsEventsAsyncTask(AsyncResponse delegate){
        this.delegate = delegate;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {

            Context mContext =(Context) objects[0];
             helper = new LocalDatabaseHelper(mContext);
            URL object = new URL(MainActivity.URL + "event/get/visitors/");
            HttpURLConnection connection = (HttpURLConnection) object.openConnection();

            JSONObject json = new JSONObject();
            // objects[1] is the event code; objects[0] must be the Context.
            json.put("code", objects[1]);
            String response = Consumer.make_request(connection, json.toString().trim(), mContext);

            try {
                JSONObject myObject = new JSONObject(response);
                Log.e("Response", response);
                // Parsing first means any reply text that is not a JSON object drops to the null
                // return instead of reaching the delegate.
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
