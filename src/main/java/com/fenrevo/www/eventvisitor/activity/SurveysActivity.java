/*
 * Fetches a survey's questions from the server, builds a form for them at run time and sends the
 * answers back. onCreate looks up the survey locally through the survey_code extra and starts
 * AsyncTaskRunner, which fills myList in the background. Its onPostExecute then calls
 * addViewForquestions, which inflates one block per text, singleselect or multiselect question and
 * wires the submit button. On submit, answers are collected from the inputs kept in three lists
 * into jsonArray, and sendResponse sends them. When the response status is 200, sendResponse marks
 * the survey completed locally. Each created view takes its id from the shared counter idforViews.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.ItemSurveyQuestion;
import com.fenrevo.www.eventvisitor.models.Survey;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveysActivity extends Activity {
    private LinearLayout mSurveyLinearLayout;
    private EditText mEditTypeEditText;
    private Button mSubmitButton;
    private LinearLayout mCheckboxLinearLayout;
    private RadioGroup radioGroup;
    private RadioButton rdbtn;
    private ArrayList<ItemSurveyQuestion> myList = new ArrayList<>();
    private JSONArray jsonArray;
    /**
     * Stays null when the intent lacks the extra. In that case no request is made and the form is
     * never built.
     */
    private String survey_code = null;
    LocalDatabaseHelper helper;
    Survey survey;
    ImageView home;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surveys);

        mSubmitButton = (Button)findViewById(R.id.submit);
        mSurveyLinearLayout = (LinearLayout)findViewById(R.id.layout_survey);
        mSubmitButton = (Button)findViewById(R.id.submit);
        home = (ImageView) findViewById(R.id.home);

        helper = new LocalDatabaseHelper(getApplicationContext());

        if (getIntent().getStringExtra("survey_code")!=null){
            survey_code = getIntent().getStringExtra("survey_code");
        }
        // The local Survey row is used only for its related code when returning to the event
        // screen. The question list always comes from the server.
        if (survey_code!=null){
            survey = helper.getSurveyByCode(survey_code);
            new AsyncTaskRunner().execute(MainActivity.URL + "api/survey/get/",survey_code);
        }
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a local Survey row there is no event code, so tapping the home icon does
                // nothing.
                if (survey!=null){
                    Intent home_intent = new Intent(SurveysActivity.this , EventFragmentActivity.class);
                    home_intent.putExtra("event_code",survey.getRelated_code());
                    startActivity(home_intent);
                }

            }
        });
    }


    /**
     * Counter shared by all dynamic views; each view takes the next value as its id. The submit
     * handler relies on these ids to find the checked radio button with findViewById.
     */
    int idforViews = 0;
    private void addViewForquestions(){
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ArrayList<EditText> editTexts = new ArrayList<>();
            final ArrayList<RadioGroup> radioGroups = new ArrayList<>();
            final ArrayList<LinearLayout> checkboxLayouts = new ArrayList<>();
            // With no questions, as after a failed load, the layout is left as it is and no submit
            // listener is attached.
            if(myList.size() > 0) {
                mSurveyLinearLayout.removeAllViews();
                for (int i = 0; i < myList.size(); i++) {
                    // Types other than text, singleselect and multiselect are not rendered and get
                    // no answer.
                    if (myList.get(i).getQuestion_type().equals("text")) {
                        View view = inflater.inflate(R.layout.survey_question_text_type, null);
                        view.setTag(i);
                        ((TextView) view.findViewById(R.id.question)).setText(myList.get(i).getQuestionTitle());
                        mEditTypeEditText = (EditText) view.findViewById(R.id.editType);
                        mEditTypeEditText.setId(idforViews);
                        idforViews++;
                        // The question object is stored as the input's tag, so the submit handler
                        // can read its code, id and rules from the view alone.
                        mEditTypeEditText.setTag(myList.get(i));
                        editTexts.add(mEditTypeEditText);
                        mSurveyLinearLayout.addView(view);
                    }
                    else if (myList.get(i).getQuestion_type().equals("singleselect")) {
                        View view = inflater.inflate(R.layout.survey_question_singleselect_type, null);
                        view.setTag(i);
                        ((TextView) view.findViewById(R.id.question)).setText(myList.get(i).getQuestionTitle());
                        radioGroup = (RadioGroup) view.findViewById(R.id.singleSelectRadioGroup);
                        radioGroup.setId(idforViews);
                        idforViews++;
                        radioGroup.setOrientation(LinearLayout.VERTICAL);
                        // The options string is split on a literal pipe. The brackets make it a
                        // character class, because a bare pipe means alternation in a regex. For
                        // example, Red|Blue|Green gives three radio buttons.
                        String[] arr = myList.get(i).getOption().split("[|]");
                        // addRadioButtons writes into the radioGroup field, so that field must be
                        // assigned just before this call. The same holds for mCheckboxLinearLayout
                        // and addcheckBoxes.
                        addRadioButtons(arr);
                        radioGroup.setTag(myList.get(i));
                        radioGroups.add(radioGroup);
                        mSurveyLinearLayout.addView(view);

                    }
                    else if (myList.get(i).getQuestion_type().equals("multiselect")) {
                        View view = inflater.inflate(R.layout.survey_question_multiselect_type, null);
                        view.setTag(i);
                        ((TextView) view.findViewById(R.id.question)).setText(myList.get(i).getQuestionTitle());
                        mCheckboxLinearLayout = (LinearLayout) view.findViewById(R.id.multiSelectLinearLayout);
                        mCheckboxLinearLayout.setId(idforViews);
                        idforViews++;
                        // When other answers are allowed, the hidden text field is shown, tagged
                        // with this question and added to editTexts. The checkbox loop later finds
                        // it by question code.
                        if (myList.get(i).isAllow_other()) {
                            mEditTypeEditText = (EditText) view.findViewById(R.id.editType);
                            mEditTypeEditText.setId(idforViews);
                            idforViews++;
                            mEditTypeEditText.setVisibility(View.VISIBLE);
                            mEditTypeEditText.setTag(myList.get(i));
                            editTexts.add(mEditTypeEditText);
                        } else {
                            mEditTypeEditText = (EditText) view.findViewById(R.id.editType);
                            mEditTypeEditText.setId(i);
                            mEditTypeEditText.setVisibility(View.GONE);
                        }
                        mCheckboxLinearLayout.setOrientation(LinearLayout.VERTICAL);
                        String[] arr = myList.get(i).getOption().split("[|]");
                        addcheckBoxes(arr);
                        mCheckboxLinearLayout.setTag(myList.get(i));
                        checkboxLayouts.add(mCheckboxLinearLayout);
                        mSurveyLinearLayout.addView(view);
                    }
                }
            // The listener captures the three input lists built above, so each submit reads the
            // current state of this form.
            mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The array is rebuilt on every tap, so a submit stopped by validation leaves nothing
            // from that attempt behind.
            jsonArray = new JSONArray();
            for (int i=0;i<editTexts.size();i++){
                JSONObject jsonObject = new JSONObject();
                ItemSurveyQuestion surveyQuestion =  (ItemSurveyQuestion)editTexts.get(i).getTag();
                if(surveyQuestion!=null){
                    try{
                        // Only text questions are answered in this loop. The other-fields of
                        // multiselect questions share editTexts but fail this check, and they are
                        // read in the checkbox loop.
                        if(surveyQuestion.getQuestion_type().equals("text")){
                            // A required text answer that is blank after trimming marks the field,
                            // shows a toast and returns before anything is sent.
                            if(surveyQuestion.is_required() && ((EditText)editTexts.get(i)).getText().toString().trim() .length() == 0 ){
                                ((EditText)editTexts.get(i)).setError("Field is required");
                                Toast.makeText(SurveysActivity.this,"Please correct errors",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            jsonObject.put("question_code",surveyQuestion.getQuestion_code());
                            jsonObject.put("question_id",surveyQuestion.getQuestion_id());
                            jsonObject.put("answer",((EditText)editTexts.get(i)).getText().toString());
                            jsonArray.put(jsonObject);
                        }
                    }catch (JSONException e){

                    }
                }

            }
            for(int i=0;i<radioGroups.size();i++){
                JSONObject jsonObject = new JSONObject();
                // addRadioButtons checks the first option, so a group starts with a checked
                // button. Its id, from idforViews, lets findViewById return the RadioButton that
                // holds the chosen text.
                int radioId = radioGroups.get(i).getCheckedRadioButtonId();
                rdbtn = (RadioButton) findViewById(radioId);
                ItemSurveyQuestion surveyQuestion = (ItemSurveyQuestion)radioGroups.get(i).getTag();
                if(surveyQuestion!=null){
                    try {
                        jsonObject.put("question_code", surveyQuestion.getQuestion_code());
                        jsonObject.put("question_id",surveyQuestion.getQuestion_id());
                        jsonObject.put("answer",rdbtn.getText().toString());
                        jsonArray.put(jsonObject);
                    }catch (JSONException e){

                    }
                }
            }
            for (int i=0;i<checkboxLayouts.size();i++){
                StringBuilder answerBuilder = new StringBuilder();
                JSONObject jsonObject = new JSONObject();
                ItemSurveyQuestion surveyQuestion =  (ItemSurveyQuestion) checkboxLayouts.get(i).getTag();
                try{
                    if(surveyQuestion!=null){
                        jsonObject.put("question_code",surveyQuestion.getQuestion_code());
                        jsonObject.put("question_id",surveyQuestion.getQuestion_id());
                    }
                    // The layout's children are the CheckBoxes added by addcheckBoxes, in option
                    // order.
                    for (int j = 0; j < checkboxLayouts.get(i).getChildCount(); j++) {
                        CheckBox cb = (CheckBox) checkboxLayouts.get(i).getChildAt(j);
                        if(cb.isChecked()){
                            answerBuilder.append(cb.getText().toString() + ",");
                        }
                    }
                    if(surveyQuestion.isAllow_other()){
                        for (int j = 0;j<editTexts.size();j++){
                            if(((ItemSurveyQuestion) editTexts.get(j).getTag()).getQuestion_code().equals(surveyQuestion.getQuestion_code())){
                                if(editTexts.get(j).getText().length()>0){
                                    answerBuilder.append( editTexts.get(j).getText().toString()+ ",");
                                }
                            }
                        }
                    }
                    // The trailing comma is dropped, or None is sent when nothing was chosen. For
                    // example, checking A and C with other text x builds A,C,x, and the trim
                    // leaves A,C,x.
                    if(answerBuilder.length()>0)
                        answerBuilder.setLength(answerBuilder.length() - 1);
                    else
                        answerBuilder.append("None");
                    jsonObject.put("answer",answerBuilder.toString());
                    jsonArray.put(jsonObject);
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
            // sendResponse builds the request body from survey_code and the jsonArray field just
            // filled.
            new sendResponse().execute(MainActivity.URL + "api/survey/respond/",survey_code);
            }
        });
            }

    }
    /**
     * Adds one radio button per option to the group in the radioGroup field and checks the first,
     * so a single-select question starts with an answer.
     */
    public void addRadioButtons(String[] arr) {

        for (int i=0;i<arr.length;i++) {
            rdbtn = new RadioButton(this);
            rdbtn.setId(idforViews);
            idforViews++;
            rdbtn.setText(arr[i]);
            if(i==0){
                rdbtn.setChecked(true);
            }
            radioGroup.addView(rdbtn);
        }

    }
    /**
     * Adds one unchecked CheckBox per option to the layout in mCheckboxLinearLayout, each with the
     * next idforViews value.
     */
    public void addcheckBoxes(String[] arr){
        for (int i=0;i<arr.length;i++) {
            CheckBox cb = new CheckBox(this);
            cb.setId(idforViews);
            idforViews++;
            cb.setText(arr[i]);
            mCheckboxLinearLayout.addView(cb);

        }
    }
    /**
     * Sends the collected answers through Consumer.make_request and reports the result on the UI
     * thread. Any exception or a status other than 200 gives null and a failure toast.
     */
    private class sendResponse extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String url;
            String response1;
            try {
                url = params[0];
                URL url1 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("survey_code",params[1]);
                // jsonArray is the field filled by the submit handler and is read here on the
                // background thread after it was built.
                jsonObject.put("responses",jsonArray);
                response1 = Consumer.make_request(conn,jsonObject.toString().trim(),getApplicationContext());

                JSONObject json1;
                json1 = new JSONObject(response1);
                Log.e("Response",response1);
                // Only a status of 200 in the response body marks the survey completed in the
                // local database.
                if(json1.getInt("status")==200){
                    helper.markSurveyAsCompleted(survey_code);
                    return "success";
                }


            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            if(result == null){
                Toast.makeText(SurveysActivity.this,"Unable to Complete survey",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(SurveysActivity.this,"Thank You",Toast.LENGTH_SHORT).show();
                // After success the user is taken to the survey's event screen, but this activity
                // is not finished.
                if(survey!=null){
                    Intent intent = new Intent(SurveysActivity.this , EventFragmentActivity.class);
                    intent.putExtra("event_code",survey.getRelated_code());
                    startActivity(intent);

                }
            }

        }
    }
    /**
     * Loads the questions while a progress dialog shows. doInBackground appends one
     * ItemSurveyQuestion to myList for each entry of the questions array. onPostExecute, which
     * runs after it on the UI thread, builds the form from that list.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(SurveysActivity.this);
            pd.setMessage("Loading Survey...");
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String url;
            String response1;
            try {
                url = params[0];
                URL url1 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("survey_code",params[1]);
                response1 = Consumer.make_request(conn,jsonObject.toString().trim(),getApplicationContext());
                JSONArray jsonArray;
                JSONObject json1;
                json1 = new JSONObject(response1);
                Log.e("Response",response1);
                // A missing key or a wrong type in any question throws, which is caught below and
                // reported as a failed load. Questions parsed before the error stay in myList.
                if(json1.getInt("status")==200){
                    jsonArray = json1.getJSONArray("questions");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject singleSurveyQuestion = jsonArray.getJSONObject(i);
                        ItemSurveyQuestion question = new ItemSurveyQuestion();
                        question.setIs_required(singleSurveyQuestion.getBoolean("is_required"));
                        question.setAllow_other(singleSurveyQuestion.getBoolean("allow_other"));
                        question.setQuestionTitle(singleSurveyQuestion.getString("title"));
                        question.setQuestion_type(singleSurveyQuestion.getString("type"));
                        question.setQuestion_code(singleSurveyQuestion.getString("question_code"));
                        question.setOption(singleSurveyQuestion.getString("options"));
                        // The server's pk becomes the question id sent back with each answer.
                        question.setQuestion_id(singleSurveyQuestion.getString("pk"));
                        myList.add(question);
                    }

                    return "success";
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed on both outcomes.
            pd.dismiss();
            if(result == null){
                Toast.makeText(SurveysActivity.this,"Unable to load survey",Toast.LENGTH_SHORT).show();
                if(survey!=null){
                    Intent intent = new Intent(SurveysActivity.this , EventFragmentActivity.class);
                    intent.putExtra("event_code",survey.getRelated_code());
                    startActivity(intent);

                }
            }
            // Also runs after a failure. It then builds only what myList holds, which is nothing
            // unless parsing stopped partway.
            addViewForquestions();

        }

    }

}
