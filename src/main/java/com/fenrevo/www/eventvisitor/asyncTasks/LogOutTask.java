/*
 * Logs the user out by posting a fixed body to a caller-supplied URL in the background, clearing
 * shared preferences when the server answers 200, and reporting to an AsyncResponse delegate. The
 * only argument is the URL string. The Context comes from the Facebook SDK, which must already be
 * initialised.
 */
package com.fenrevo.www.eventvisitor.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.facebook.FacebookSdk;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LogOutTask extends AsyncTask<Object, Object, String> {

    public AsyncResponse delegate = null;

    public LogOutTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(Object... objects) {
        try {

            URL object = new URL((String) objects[0]);
            HttpURLConnection connection = (HttpURLConnection) object.openConnection();

            JSONObject json = new JSONObject();
            json.put("type", "user");
            String response = Consumer.make_request(connection, json.toString(), FacebookSdk.getApplicationContext());


            JSONObject myObject = new JSONObject(response);
            Log.e("Response", response);
            // Preferences are cleared only on status 200, and the delegate then receives "200".
            // Any other outcome delivers null and leaves the preferences intact.
            if (myObject.getInt("status") == 200) {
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
