/*
 * Creates a like or comment interaction on the server in the background and passes the raw reply
 * to an AsyncResponse delegate. Unlike the other tasks in this package, the Context comes last:
 * the arguments are item id, item type, like, comment, then the Context.
 */
package com.fenrevo.www.eventvisitor.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrevo.www.eventvisitor.activity.MainActivity;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LikeTask extends AsyncTask<Object, Object, String> {

    private Session session;
    public AsyncResponse delegate = null;

    public LikeTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(Object... objects) {
        try {

            URL object = new URL(MainActivity.URL + "api/custom/create/interaction/");
            HttpURLConnection connection = (HttpURLConnection) object.openConnection();

            JSONObject json = new JSONObject();


            json.put("item_id", objects[0]);
            json.put("item_type", objects[1]);
            json.put("like", objects[2]);
            json.put("comment", objects[3]);

            String response = Consumer.make_request(connection, json.toString(), (Context)objects[4]);

            JSONObject myObject = new JSONObject(response);
            Log.e("Response", response);
            // Only a status of 200 returns the raw response text. Any other status, a non-JSON
            // reply or a thrown exception all end in null, so the delegate cannot tell them apart.
            if (myObject.getInt("status") == 200) {
                return response;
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
