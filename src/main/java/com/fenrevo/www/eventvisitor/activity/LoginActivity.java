/*
 * Runs the sign-in screen and the forgot-password dialog. login() checks the typed username length
 * and the network, then starts loginRequest, which posts a JSON body with the username and the
 * enteredPassword field through Consumer.make_request on a worker thread. On status 200 it stores
 * the username, token and user object through Consumer, starts RegistrationIntentService, opens
 * EventFragmentActivity and finishes this screen. forgotPwd validates an email and starts
 * forPasswordReq the same way. Both tasks create a ProgressDialog in onPreExecute and dismiss it
 * in onPostExecute. enteredUserName is shared state, written by both UI paths and read later by
 * the login task.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.FloatLabeledEditText;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.service.RegistrationIntentService;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login screen that offers login via email.
 */
public class LoginActivity extends AppCompatActivity  {

    // UI references.
    EditText flet_usernameBox;
    FloatLabeledEditText flet_passwordBox;
    private LocalDatabaseHelper helper;
    private Event event;
    private TextView loginBtn;
    /**
     * enteredUserName is written on the UI thread by login() and by the reset dialog, and read on
     * a worker thread by loginRequest.doInBackground.
     */
    String enteredUserName = "",
           enteredPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The username field is looked up as a plain EditText, so only EditText methods such as
        // setError are used on it.
        flet_usernameBox = (EditText) findViewById(R.id.flet_usernameLoginText);
        flet_passwordBox = (FloatLabeledEditText) findViewById(R.id.flet_passwordLoginText);

        loginBtn = (TextView) findViewById(R.id.login_button);
        // Pressing the hardware Enter key or the editor's Done action submits the form.
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        flet_usernameBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int id, KeyEvent event) {
                // Because && binds tighter than ||, this reads as (event non-null, Enter and key
                // down) or IME_ACTION_DONE, so a null KeyEvent is tolerated on the action-id path and the
                // key's release doesn't log in again.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN || id == EditorInfo.IME_ACTION_DONE) {
                    // Capture soft enters in a singleLine EditText that is the last EditText.
                    login();
                }
                return false;
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void login(){

        // Store values at the time of the login attempt.
        enteredUserName = flet_usernameBox.getText().toString().trim();
        enteredPassword = flet_passwordBox.getText().toString();

        // Check for a valid username.
        if (enteredUserName.length() <= 4) {
            flet_usernameBox.setError("Enter your registered email address");
            flet_usernameBox.requestFocus();
        } else {
            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                // The endpoint is formed by appending a relative path to MainActivity.URL, so that
                // base must end with a slash.
                new loginRequest().execute(MainActivity.URL + "api/custom/app/login/");
            }else{
                buildAlertMessage("No Internet Connection");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen with a HOME intent instead of finishing. The
        // login screen therefore stays in its task rather than returning to a previous screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows a one-button dialog. The null listener means OK only dismisses it.
     */
    public void buildAlertMessage(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Represents an asynchronous login task used to authenticate
     * the user.
     */
    public class loginRequest extends AsyncTask<String, String, String> {
        private ProgressDialog pd;
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection;
            URL url;
            String res_string;

            try {
                url = new URL(params[0]);

                urlConnection = (HttpURLConnection) url.openConnection();
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("username", enteredUserName);
                jsonParam.put("password", enteredPassword);

                // The response string is handed to onPostExecute unchanged. Parsing happens on the
                // UI thread.
                res_string = Consumer.make_request(urlConnection, jsonParam.toString(), getApplicationContext());
                return res_string;

            } catch (Exception e) {
                e.printStackTrace();
                // Null is the failure signal that onPostExecute turns into "Unable to Connect".
                return null;
            }


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s== null){
                pd.dismiss();
                buildAlertMessage("Unable to Connect");
            }else {
                JSONObject jArr;
                try {
                    jArr = new JSONObject(s);
                    // On 200 the username, token and "user" object are stored before the service
                    // and the next activity are started. finish() removes this screen so Back
                    // cannot return to it. A missing key throws JSONException, which is handled in
                    // the catch below.
                    if (jArr.getInt("status") == 200) {

                        Toast.makeText(LoginActivity.this, jArr.getString("message"), Toast.LENGTH_LONG).show();
                        Consumer.setUsername(enteredUserName, getApplicationContext());
                        Consumer.setToken(jArr.getString("token"), getApplicationContext());
                        Consumer.setConsumerInfo(jArr.getJSONObject("user"), getApplicationContext());
                        startService(new Intent(LoginActivity.this, RegistrationIntentService.class));
                        pd.dismiss();
                        Intent intent = new Intent(LoginActivity.this, EventFragmentActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (jArr.getInt("status") == 410) {
                        pd.dismiss();
                        buildAlertMessage(jArr.getString("message"));
                    }else {
                        pd.dismiss();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing field still closes the progress dialog, so the
                    // UI is not left blocked.
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so pd always exists when onPostExecute
            // dismisses it.
            pd = ProgressDialog.show(LoginActivity.this, "Logging In", "Please wait...");
        }

    }

    /**
     * Takes a View, the signature Android requires for a layout onClick handler. It builds a
     * cancelable dialog whose button validates the entered address and starts forPasswordReq.
     */
    public void forgotPwd(View Vw) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.forgot_password_dialog);
        dialog.setCancelable(true);

        final FloatLabeledEditText flet_forgot_pwd_username  = (FloatLabeledEditText) dialog.findViewById(R.id.flet_forgot_pwd_username);
        Button btn_reset_pwd = (Button) dialog.findViewById(R.id.reset_pwd);



        btn_reset_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                // The typed value overwrites the shared enteredUserName untrimmed, so trailing
                // spaces make the email check below fail.
                enteredUserName = flet_forgot_pwd_username.getText().toString();

                // The early returns skip dialog.dismiss(), so the dialog stays open for
                // correction. After a request starts, or the no-network alert shows, the dialog
                // closes.
                if (enteredUserName.length()<=4){
                    flet_forgot_pwd_username.setError("Enter a valid username");
                    Toast.makeText(LoginActivity.this, "Enter a valid username", Toast.LENGTH_SHORT).show();
                    return;

                }else if(!isEmailValid(enteredUserName)){
                    flet_forgot_pwd_username.setError("Enter a valid email");
                    return;

                }else if (isNetworkAvailable()) {
                    // The username travels as the second execute argument and is read back as
                    // params[1].
                    new forPasswordReq().execute(MainActivity.URL + "api/password/forgot/", enteredUserName);
                }else{
                    buildAlertMessage("No Internet Connection");
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isEmailValid(String email) {
        String regExpn =
                "^[\\w\\.+-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(regExpn,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);

        return matcher.matches();
    }

    /**
     * Takes [url, username] and sends only the username. Status 410 shows the server message in an
     * alert. Every other parsed status shows the message as a toast.
     */
    public class forPasswordReq extends AsyncTask<String, String, String> {
        private ProgressDialog pd;
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection;
            URL url;
            String res_string;

            try {
                url = new URL(params[0]);

                urlConnection = (HttpURLConnection) url.openConnection();
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("username", params[1]);

                res_string = Consumer.make_request(urlConnection, jsonParam.toString(), getApplicationContext());
                return res_string;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s== null){
                pd.dismiss();
                buildAlertMessage("Unable to Connect");
            }else {
                JSONObject jArr;
                try {
                    jArr = new JSONObject(s);
                    if (jArr.getInt("status") == 410) {
                        pd.dismiss();
                        buildAlertMessage(jArr.getString("message"));
                        return;

                    }else {
                        Toast.makeText(LoginActivity.this, jArr.getString("message"), Toast.LENGTH_LONG).show();
                        pd.dismiss();
                    }
                } catch (JSONException e) {
                    // A parse failure falls through to the dismiss below, so the progress dialog
                    // closes on every path.
                    e.printStackTrace();
                }
                pd.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(LoginActivity.this, "Requesting New Password", "Please wait...");
        }

    }
}
