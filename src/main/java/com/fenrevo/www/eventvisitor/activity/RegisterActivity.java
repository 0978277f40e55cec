/*
 * Collects an email, name, password and repeated password, checks them locally, and posts the
 * email, password and name as JSON to the visitor register endpoint on a background task. The
 * button handler and the Done/Enter action on the repeat field both lead into register, which
 * stops at the first failed check and starts the request only when a network is active. From the
 * reply, the verification flag, token, username and user object are stored through Consumer and a
 * service is started. The screen is then replaced by the event details screen when an event_code
 * extra came in, or by the dashboard otherwise.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.font.FloatLabeledEditText;
import com.fenrevo.www.eventvisitor.service.RegistrationIntentService;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RegisterActivity class manages user registration.
 */
public class RegisterActivity extends AppCompatActivity {

    FloatLabeledEditText flet_usernameBox, flet_passwordBox, flet_name;
    private FloatLabeledEditText flet_Re_passwordBox;
    String enteredPassword = null;
    /**
     * Written by register and read again in onPostExecute to save the username, so it must still
     * hold the email of the request in flight.
     */
    String enteredUsername = null;
    String entered_name = null;
    private String entered_re_password;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Layout elements
        flet_usernameBox = (FloatLabeledEditText) findViewById(R.id.flet_usernameRegisterText);
        flet_passwordBox = (FloatLabeledEditText) findViewById(R.id.flet_passwordRegisterText);
        flet_Re_passwordBox = (FloatLabeledEditText) findViewById(R.id.flet_RepasswordRegisterText);
        flet_name = (FloatLabeledEditText) findViewById(R.id.flet_nameRegisterText);

        // Registers when enter or done is pressed on the re-password field
        flet_Re_passwordBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft-keyboard actions, so the key code is checked only when a
                // key event is present, on its key down alone; the Done action alone also
                // triggers register.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN)
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    register();
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });

        // Auto-fill username
        if (Consumer.getUsername(getApplicationContext()) != null && Consumer.getUsername(getApplicationContext()).length() > 0)
            flet_usernameBox.setText(Consumer.getUsername(getApplicationContext()));
    }

    /**
     * Calls the registration method.
     * @param v the register button
     */
    public void onRegister(View v) {
        register();
    }

    /**
     * Validates for email,name, and password character
     * length before sending request.
     */
    public void register() {
        // Validates the email
        if(!isEmailValid(flet_usernameBox.getText().toString())) {
            flet_usernameBox.setError("Enter a valid email");
            return;
        }

        // Validation above ran on the untrimmed text, and the pattern admits no whitespace, so any
        // accepted address already has no surrounding spaces.
        enteredUsername = flet_usernameBox.getText().toString().trim();

        // Gets name
        entered_name = flet_name.getText().toString();
        // Checks length of name
        if (entered_name.length() < 3) {
            // Length is counted on untrimmed text, so "ab " with a trailing space passes as 3
            // characters.
            flet_name.setError("Enter a valid name");
            Toast.makeText(this, "Name must be atleast 3 characters", Toast.LENGTH_SHORT).show();
            return;
        }

        //Gets password
        enteredPassword = flet_passwordBox.getText().toString();
        // Checks length of password
        if (enteredPassword.length() < 6) {
            flet_passwordBox.setError("Password must be at least 6 characters");
            Toast.makeText(this, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show();
            return;
        }

        // Gets Re-password
        entered_re_password = flet_Re_passwordBox.getText().toString();

        if(!entered_re_password.equals(enteredPassword)){
            flet_Re_passwordBox.setError("Passwords Don't match");
            Toast.makeText(this, "Passwords Don't match", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks if a connection exists
        if (isNetworkAvailable())
        // Creates and launches a new registerRequest
        // Sends url, username, password, name and re-password
        {
            // Five params are passed in the order doInBackground indexes them: URL, username,
            // password, name, repeat; index 4 is not read there.
            new registerRequest().execute(MainActivity.URL + "api/visitor/register/", enteredUsername, enteredPassword, entered_name, entered_re_password);
        } else {
            // With no active network nothing is sent and no progress dialog appears.
            buildAlertMessage("No Internet Connection");
        }

    }

    /**
     * Builds alert dialog for error messages.
     * @param msg the message to be shown
     */
    public void buildAlertMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks if a network connection is available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is treated
        // here as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Launches the login screen
     * @param view The wizard button
     */
    public void loginWizard(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /*****************
     * AsyncTask Class
     *****************/

    private class registerRequest extends AsyncTask<String, String, String> {

        /**
         * Shown in onPreExecute on the UI thread and dismissed on every onPostExecute path.
         */
        private ProgressDialog pd;

        protected void onPreExecute() {
            pd = ProgressDialog.show(RegisterActivity.this, "Registering", "Please wait...");
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                JSONObject root = new JSONObject();
                root.put("username", params[1]);
                root.put("password", params[2]);
                root.put("name", params[3]);

                String jsonRequest = root.toString();

                // Any exception from URL parsing, connection setup, JSON building or the request
                // is caught and yields null, which onPostExecute reports as Unable to Connect.
                return Consumer.make_request(connection, jsonRequest, getApplicationContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            if(response == null){
                pd.dismiss();
                buildAlertMessage("Unable to Connect");
                return;
            }

            try {

                // Parse response
                JSONObject jsonObject = new JSONObject(response);

                // A missing status throws JSONException, caught below, where the dialog is
                // dismissed, "Unable to Connect" is shown and the user stays on this screen.
                int status = jsonObject.getInt("status");

                // An error reply's message is shown as is, and nothing is stored.
                if(status!=200){
                    pd.dismiss();
                    buildAlertMessage(jsonObject.getString("message"));
                    return;
                }

                // If otp_verified, token or user is missing, the JSONException comes partway
                // through, after the earlier values were already stored, and the user is told.
                // The username comes first, because the otp_verified flag is kept under it.
                Consumer.setUsername(enteredUsername, getApplicationContext());
                Consumer.setM_otpVerified(jsonObject.getBoolean("otp_verified"),getApplicationContext());

                // Sets the auth_token
                Consumer.setToken(jsonObject
                        .getString("token"), getApplicationContext());
                // Starts the registration service
                startService(new Intent(RegisterActivity.this, RegistrationIntentService.class));

                Consumer.setConsumerInfo(jsonObject.getJSONObject("user"),getApplicationContext());

                if(pd!=null)
                    pd.dismiss();

                // An account that is not verified yet goes to verification first, with the event.
                if (!jsonObject.getBoolean("otp_verified")) {
                    startActivity(new Intent(RegisterActivity.this, VerifyOtpActivity.class).putExtra("event_code", getIntent().getStringExtra("event_code")));
                    finish();
                    return;
                }

                // An incoming event_code is forwarded as event_code_to_rsvp; the return skips the
                // final dismiss below.
                if(getIntent()!=null && getIntent().getStringExtra("event_code")!=null) {
                    Intent eventDetailsIntent = new Intent(RegisterActivity.this, NoLoginEventDetailsActivity.class);
                    eventDetailsIntent.putExtra("event_code_to_rsvp",getIntent().getStringExtra("event_code"));
                    startActivity(eventDetailsIntent);
                    finish();
                    return;
                }else {
                    Intent mainIntent = new Intent(RegisterActivity.this,
                            UserDashboardActivity.class);
                    mainIntent.putExtra("showDialog", true);
                    startActivity(mainIntent);
                    // Ends this activity
                    finish();
                }

            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
                buildAlertMessage("Unable to Connect");
            }
            // Closes the dialog when a JSONException skipped the dismissals above; on the
            // dashboard path it runs a second time.
            pd.dismiss();
        }
    }

    /**
     * This method validates email address
     * @param email email address entered by the user
     * @return boolean value of result of validation
     */
    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.+-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
}
