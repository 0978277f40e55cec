/*
 * Confirms a one-time code for a visitor and can ask the server to send the code again. Each
 * action starts an AsyncTask that posts an empty JSON object through Consumer.make_request to an
 * endpoint under MainActivity.URL. The task then reads a status field from the JSON reply on the
 * UI thread. When verification succeeds, the verified flag and token are stored through Consumer,
 * and the user moves to the event screen or the dashboard. A static instance lets other code reach
 * the running activity through getInstance and call startVerifyOtp.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOtpActivity extends AppCompatActivity {

    RobotoTextView otp;
    /**
     * Set in onCreate and cleared when that activity is destroyed, so it holds the running
     * activity and is null when none runs.
     */
    private static VerifyOtpActivity instance;
    public static VerifyOtpActivity getInstance(){
        return instance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        instance = this;
        otp = findViewById(R.id.otp_text);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the same request as verifyOtp(View) for callers that have no View, such as code
     * reaching this activity through getInstance.
     */
    public void startVerifyOtp(){
        verifyOtp verifyOtp = new verifyOtp();
        verifyOtp.execute(MainActivity.URL + "consumer/visitor_verify_otp/");
    }

    public void verifyOtp(View view) {
        verifyOtp verifyOtp = new verifyOtp();
        verifyOtp.execute(MainActivity.URL + "consumer/visitor_verify_otp/");
    }

    public void resendEmail(View view) {
        resendOtp verifyOtp = new resendOtp();
        verifyOtp.execute(MainActivity.URL + "consumer/resend_otp/");
    }

    /**
     * Asks the server to resend the code; for status 200 or 410 it shows the server's message, and
     * any other status ends quietly.
     */
    public class resendOtp extends AsyncTask<String, String, String>  {
        private ProgressDialog pd;


        @Override
        protected String doInBackground(String... params) {
            // The request body is always the empty object "{}". Any exception, such as a malformed
            // URL or an I/O failure, is printed and turned into null.
            URL url = null;
            try {
                url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                JSONObject object = new JSONObject();
                return Consumer.make_request(urlConnection, object.toString(), getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null result means the background request failed, and the user is told "Unable to
            // Connect".
            if (s == null) {
                Toast.makeText(VerifyOtpActivity.this, "Unable to Connect", Toast.LENGTH_LONG).show();
                pd.dismiss();
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                // The status is read from the JSON body, not from the HTTP response code; a
                // missing status or invalid JSON ends in the outer catch with nothing shown.
                if (jsonObject.getInt("status") == 200) {

                    Toast.makeText(VerifyOtpActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    pd.dismiss();
                } else if (jsonObject.getInt("status") == 410) {
                    // If the message key is missing, the exception is printed and control falls
                    // through to the dismiss below.
                    try {
                        Toast.makeText(VerifyOtpActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        pd.dismiss();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pd.dismiss();
                } else {
                    pd.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created before the background work starts, so every branch of
            // onPostExecute can dismiss it.
            pd = new ProgressDialog(VerifyOtpActivity.this);
        }
    }

    /**
     * Posts to the verify endpoint and, on status 200, stores the result and decides where the
     * user goes next.
     */
    public class verifyOtp extends AsyncTask<String, String, String>  {
        private ProgressDialog pd;


        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            try {
                url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                JSONObject object = new JSONObject();
                return Consumer.make_request(urlConnection, object.toString(), getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                Toast.makeText(VerifyOtpActivity.this, "Unable to Connect", Toast.LENGTH_LONG).show();
                pd.dismiss();
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                if (jsonObject.getInt("status") == 200) {

                    Toast.makeText(VerifyOtpActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // The flag and token are stored before any navigation check, because the
                    // checks below read the flag back from Consumer. A missing otp_verified or
                    // token key throws and skips navigation.
                    Consumer.setM_otpVerified(jsonObject.getBoolean("otp_verified"), VerifyOtpActivity.this.getApplicationContext() );
                    Consumer.setToken(jsonObject.getString("token"),VerifyOtpActivity.this.getApplicationContext());
                    // When this screen was opened with an event_code extra and the stored flag is
                    // true, the registration goes on as a verified one does: the event is joined
                    // and its screen opens, and this activity finishes.
                    if (VerifyOtpActivity.this.getIntent() != null && VerifyOtpActivity.this.getIntent().getStringExtra("event_code") != null && Consumer.getM_otpVerified( VerifyOtpActivity.this.getApplicationContext())) {
                        Intent intent = new Intent(VerifyOtpActivity.this, NoLoginEventDetailsActivity.class);
                        intent.putExtra("event_code_to_rsvp", (VerifyOtpActivity.this.getIntent().getStringExtra("event_code")));
                        VerifyOtpActivity.this.startActivity(intent);
                        VerifyOtpActivity.this.finish();
                        return;
                    }else {
                        // Otherwise a verified user goes to the dashboard with showDialog set to
                        // true, without finishing this screen. An unverified user only sees the
                        // toast and stays here.
                        if (Consumer.getM_otpVerified( VerifyOtpActivity.this.getApplicationContext())) {
                            Intent intent = new Intent(VerifyOtpActivity.this, UserDashboardActivity.class);
                            intent.putExtra("showDialog",true);
                            VerifyOtpActivity.this.startActivity(intent);
                        }
                    }
               pd.dismiss();
                } else if (jsonObject.getInt("status") == 410) {
                    try {
                        Toast.makeText(VerifyOtpActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        pd.dismiss();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pd.dismiss();
                } else {
                    pd.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(VerifyOtpActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
