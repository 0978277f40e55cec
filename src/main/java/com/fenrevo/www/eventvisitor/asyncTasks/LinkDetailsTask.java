/*
 * Looks up a link's details on the server in the background and passes the outcome to an
 * AsyncResponse delegate as a string. The arguments are the Context followed by the link's primary
 * key.
 */
package com.fenrevo.www.eventvisitor.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrevo.www.eventvisitor.activity.MainActivity;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.facebook.FacebookSdk;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LinkDetailsTask extends AsyncTask<Object, Object, String> {

    public AsyncResponse delegate = null;

    public LinkDetailsTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(Object... objects) {
        try {
            URL object = new URL(MainActivity.URL + "api/get/link/details/");
            HttpURLConnection connection = (HttpURLConnection) object.openConnection();

            JSONObject json = new JSONObject();
            json.put("link_pk", objects[1]);
            String response = Consumer.make_request(connection, json.toString(), (Context) objects[0]);

            JSONObject myObject = new JSONObject(response);
            Log.e("Response", response);
            if (myObject.getInt("status") == 200) {
                return String.valueOf(response);
            } else if(myObject.getInt("status") == 502){
                // Clearing uses the Facebook SDK's application context, not the Context argument.
                Consumer.clearSharedPrefs(FacebookSdk.getApplicationContext());
                return String.valueOf(myObject.getInt("status"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {

        delegate.processFinish(s);
    }
}
