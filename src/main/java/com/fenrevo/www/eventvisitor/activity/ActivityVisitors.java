/*
 * Lists the visitors of one event and lets the user invite some of them to a meeting. The event is
 * loaded by the "event_code" intent extra. Each resume fetches the visitors again into a static
 * list. That list fills the list view and also feeds the name search in the meeting dialog. The
 * dialog keeps the chosen invitees in itemPersonsSearched and shows them as removable chips. It
 * builds the start and end texts through chained date and time pickers, which share myCalendar and
 * the start hour and minute fields. Create checks these texts, converts them to UTC, and sends the
 * comma-joined person codes with the location.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterPerson;
import com.fenrevo.www.eventvisitor.asyncTasks.GetVisitorsEventsAsyncTask;
import com.fenrevo.www.eventvisitor.asyncTasks.SendMeetingRequestEventsAsyncTask;
import com.fenrevo.www.eventvisitor.customViews.FlowLayout;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.ItemPerson;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVisitors extends AppCompatActivity {


  private ListView personList;
  /**
   * Static, so every instance of this activity reads and refills the same list. Each successful
   * fetch replaces its contents.
   */
  static ArrayList<ItemPerson> itemPersons = new ArrayList<>();
  private Event event;
  private boolean isAvailable;
  private LocalDatabaseHelper helper;

  TextView no_visitors;
  private AdapterPerson adapter;

  private TextView mTvScheduleMeeting;
  private Dialog dialog;


  private FlowLayout mAddedVisitorsFlowLayout;

  private TimePickerDialog mTimePicker;
  private LayoutInflater layoutInflater;
  /**
   * Reset to true before each pick and cleared when the picked code is already selected.
   */
  private boolean addVisitor = true;
  private EditText mSearchVisitorEditText;
  private ListView mListSearchedVisitors;
  private EditText mLocationEditText;

  private TextView mStartTimeEditText;
  private TextView mEndTimeEditText;
  private RobotoTextView mCreateMeetingRobotoTextView;


  /**
   * Gets one entry per chip drawn; entries are only ever appended.
   */
  private ArrayList<TextView> listTextViews = new ArrayList<>();

  /**
   * Holds the last date picked, shared by the start and end pickers. Its time of day stays as it
   * was when the activity was created, because no picker sets it.
   */
  Calendar myCalendar = Calendar.getInstance();

  private ArrayList<ItemPerson> itemPersonsSearched = new ArrayList<>();
  private int hour;
  private int minute;
  /**
   * Hold the last start time chosen, used to prefill and check the end time. Both are 0 until a
   * start time is set.
   */
  private int startHour;
  private int startMinute;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_visitors);

    personList = findViewById(R.id.person_list);

    no_visitors = findViewById(R.id.no_visitors);
    mTvScheduleMeeting = findViewById(R.id.scheduleMeeting);


    helper = new LocalDatabaseHelper(getApplicationContext());

    // Without this extra, event stays null and no fetch is ever made, so the list stays empty.
    if (getIntent().getStringExtra("event_code") != null) {
      event = helper.getEventByCode(getIntent().getStringExtra("event_code"));
    }
  }

  @Override
  public void onResume() {
    // Runs before super.onResume on every resume, so the visitors are fetched again each time.
    OpenSessionAsyncTask();

    super.onResume();
  }


  /**
   * Runs only when an event was found. The response must be a JSON object with a "visitors" array,
   * and each element is mapped by Gson to an ItemPerson.
   */
  private void OpenSessionAsyncTask() {
    if (event != null) {
      new GetVisitorsEventsAsyncTask(new AsyncResponse() {
        @Override
        public void processFinish(Object output) {
          if (output != null) {
            try {
              JSONArray visitors = new JSONObject((String) output).getJSONArray("visitors");
              // Cleared before adding, so a repeated resume replaces the visitors instead of
              // appending duplicates.
              itemPersons.clear();
              for (int i = 0; i < visitors.length(); i++) {
                itemPersons.add(new Gson().fromJson(visitors.getJSONObject(i).toString(), ItemPerson.class));
              }
              // Reached only when the whole array parsed. On a JSONException the views are not
              // refreshed.
              setData();
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      }).execute(getApplicationContext(), event.getCode());
    }
  }


  private void setData() {
    // An empty list shows the no-visitors text and hides the schedule button, so a meeting can
    // only be started when there is someone to invite.
    if (itemPersons.size() > 0) {
      no_visitors.setVisibility(View.GONE);
      mTvScheduleMeeting.setVisibility(View.VISIBLE);
    } else {
      no_visitors.setVisibility(View.VISIBLE);
      mTvScheduleMeeting.setVisibility(View.GONE);

    }

    adapter = new AdapterPerson(this, itemPersons);
    personList.setAdapter(adapter);


    // The listener is set again on every refresh, replacing the previous one. The button is only
    // visible after a fetch, and a fetch needs a non-null event, so createMeetingRequest always
    // has an event.
    mTvScheduleMeeting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openDialogScheduleMeeting(null);
      }
    });
  }


  /**
   * Each dialog starts with no invitees; a non-null person is added to the selection and shown as
   * a chip before the dialog opens.
   */
  public void openDialogScheduleMeeting(ItemPerson itemPerson) {
    dialog = new Dialog(ActivityVisitors.this, R.style.CustomDialogTheme);
    dialog.setContentView(R.layout.dialog_schedule_meeting_visitor);
    Consumer.setDisplayHeightWidth(dialog, getApplicationContext(), 0.8, 0.65);

    // Must run before addNameToFlowLayout, because it points the view fields at this new dialog's
    // views.
    initDialog();
    itemPersonsSearched.clear();

    if (itemPerson != null) {
      itemPersonsSearched.add(itemPerson);
      addNameToFlowLayout(itemPersonsSearched);
    }


    dialog.show();
  }

  /**
   * Looks up the views of the current dialog and then wires them. It must follow setContentView,
   * or findViewById finds nothing.
   */
  private void initDialog() {
    mAddedVisitorsFlowLayout = (FlowLayout) dialog.findViewById(R.id.addedVisitors);
    mSearchVisitorEditText = (EditText) dialog.findViewById(R.id.searchVisitor);
    mLocationEditText = (EditText) dialog.findViewById(R.id.location);
    mStartTimeEditText = (TextView) dialog.findViewById(R.id.startTime);
    mEndTimeEditText = (TextView) dialog.findViewById(R.id.endTime);
    mCreateMeetingRobotoTextView = (RobotoTextView) dialog.findViewById(R.id.create_meeting);
    mListSearchedVisitors = (ListView) dialog.findViewById(R.id.listSearchedVisitors);

    setActions();
  }

  private void setActions() {
    mSearchVisitorEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {


      }

      @Override
      public void afterTextChanged(Editable s) {
        String search = s.toString().trim().toLowerCase();
        // Queries of one character hide the list. For example, "a" shows nothing, while "an"
        // searches.
        if (search.length() > 1) {
          if (itemPersons != null) {

            // Matching persons are listed; only a tapped one is added to the selection.
            final ArrayList<ItemPerson> matches = new ArrayList<>();
            // Kept parallel to matches: the row at position i shows the name of matches.get(i),
            // which is how a tapped row maps back to its person.
            ArrayList<String> searchedvisitorName = new ArrayList<>();
            for (int i = 0; i < itemPersons.size(); i++) {
              // Both the contact name and the query are lowercased, so any case matches; different
              // persons sharing a name appear once in the list.
              if (itemPersons.get(i).getContact_name().toLowerCase().contains(search)
                  && !searchedvisitorName.contains(itemPersons.get(i).getContact_name())) {
                matches.add(itemPersons.get(i));
                searchedvisitorName.add(itemPersons.get(i).getContact_name());
              }
            }

            if (matches.size() > 0) {
              mListSearchedVisitors.setVisibility(View.VISIBLE);
              ArrayAdapter<String> adapter = new ArrayAdapter<>(ActivityVisitors.this, android.R.layout.simple_list_item_1, searchedvisitorName);
              mListSearchedVisitors.setAdapter(adapter);
              // Each search installs a new listener that captures this search's matches list.
              mListSearchedVisitors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                  // The code comparison skips a person already selected.
                  addVisitor = true;
                  for (int j = 0; j < itemPersonsSearched.size(); j++) {
                    if (itemPersonsSearched.get(j).getCode().equals(matches.get(position).getCode())) {
                      addVisitor = false;
                    }
                  }
                  if (addVisitor) {
                    itemPersonsSearched.add(matches.get(position));
                  }
                  // Chips are redrawn even when nothing was added. The search text stays, but the
                  // list is hidden until the text changes again.
                  addNameToFlowLayout(itemPersonsSearched);
                  mListSearchedVisitors.setVisibility(View.GONE);

                }
              });


            } else {
              mListSearchedVisitors.setVisibility(View.GONE);
            }
          }

        } else {
          mListSearchedVisitors.setVisibility(View.GONE);
        }
      }
    });

    mStartTimeEditText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openSetDate(mStartTimeEditText);

      }
    });

    mEndTimeEditText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A date alone in "MM/dd/yy" form is 8 characters. After a start time is picked it becomes
        // at least 12, such as the date plus ",9:5". More than 10 characters therefore means a
        // time has been chosen.
        if (mStartTimeEditText.getText().toString().length() > 10)
          openTimePicker(mEndTimeEditText);
        else
          Toast.makeText(ActivityVisitors.this, "Select a start time first", Toast.LENGTH_SHORT).show();


      }
    });


    mCreateMeetingRobotoTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cretatMeetingRequest(itemPersonsSearched);

      }
    });

  }

  /**
   * Needs at least one invitee and both texts of at least 10 characters. Both texts are turned
   * into UTC strings before sending.
   */
  private void cretatMeetingRequest(ArrayList<ItemPerson> itemPersonsSearched) {
    if (itemPersonsSearched.size() < 1) {
      Toast.makeText(ActivityVisitors.this, "Please select atleast one person for meeting", Toast.LENGTH_SHORT).show();
      return;
    }
    if (mStartTimeEditText.getText().toString().length() >= 10 && mEndTimeEditText.getText().toString().length() >= 10)
      createMeetingRequest(itemPersonsSearched, convertToUtcTime(mStartTimeEditText.getText().toString()), convertToUtcTime(mEndTimeEditText.getText().toString()), mLocationEditText.getText().toString());
    else
      Toast.makeText(ActivityVisitors.this, "Please select both ,correct start and end time for meeting", Toast.LENGTH_SHORT).show();

  }

  private void createMeetingRequest(ArrayList<ItemPerson> itemPersonsSearched, String startTime, String endTime, String location) {
    SendMeetingRequestEventsAsyncTask sendMeetingRequestEventsAsyncTask = new SendMeetingRequestEventsAsyncTask(new AsyncResponse() {
      @Override
      public void processFinish(Object output) {

        // A null response leaves the dialog open. Otherwise the server's "message" is shown and
        // the dialog closes.
        if (output != null) {

          try {
            JSONObject jsonObject = new JSONObject((String) output);

            Toast.makeText(ActivityVisitors.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

            if (dialog != null) {
              dialog.dismiss();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }


    });

    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < itemPersonsSearched.size(); i++) {
      // Codes are joined with commas, e.g. A and B give "A,B," before the last comma is cut to
      // "A,B".
      builder.append(itemPersonsSearched.get(i).getCode() + ",");
    }
    String userCodes = builder.toString();
    // Safe only with at least one person. The caller returns early on an empty list, which would
    // otherwise make substring(0, -1) throw.
    userCodes = userCodes.substring(0, builder.length() - 1);

    // Arguments are passed by position to the task: context, event code, an empty string,
    // "meeting", the codes, start, end and location.
    sendMeetingRequestEventsAsyncTask.execute(getApplicationContext(), event.getCode(), "", "meeting", userCodes, startTime, endTime, location);


  }

  /**
   * Reads text built by openTimePicker, like the date plus ",14:30", as a time in the device's
   * default zone. It writes that instant as "yyyy-MM-dd HH:mm" in UTC, so on a device two hours
   * ahead of UTC 14:30 becomes 12:30. Unparsable text returns null.
   */
  private String convertToUtcTime(String startTime) {
    try {

      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy,HH:mm", Locale.getDefault());
      // Pattern "HH" gives the 24-hour value, e.g. 14:30 stays "14:30".
      SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      utcFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

      Date date;

      date = sdf.parse(startTime);


      String utcTime = utcFormat.format(date);
      System.out.println(utcTime);
      return utcTime;

    } catch (ParseException ex) {
      ex.printStackTrace();
      return null;
    }

  }

  /**
   * Rebuilds all chips from scratch from the given list. Callers pass itemPersonsSearched itself,
   * so removing from the list here also changes the selection.
   */
  private void addNameToFlowLayout(final ArrayList<ItemPerson> itemPersonsSearchedd) {
    mAddedVisitorsFlowLayout.removeAllViews();


    // An empty selection hides the chip area. Any person makes it visible again in the loop.
    if (itemPersonsSearchedd.size() < 1) {
      mAddedVisitorsFlowLayout.setVisibility(View.GONE);
    }
    for (int i = 0; i < itemPersonsSearchedd.size(); i++) {
      mAddedVisitorsFlowLayout.setVisibility(View.VISIBLE);
      layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
      View view = layoutInflater.inflate(R.layout.add_preferences_layout, null, false);
      LinearLayout mainPreferenceLayout = view.findViewById(R.id.mainPreferenceLayout);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

      // setMargins takes pixels, so the 15-pixel gap looks smaller on denser screens.
      params.setMargins(15, 15, 15, 15);
      TextView preferenceText = view.findViewById(R.id.prefrencetext);
      preferenceText.setText(itemPersonsSearchedd.get(i).getContact_name());
      // The tag holds the person's code, not the name. The tap handler matches on it, so two
      // people with one name stay distinct.
      preferenceText.setTag(itemPersonsSearchedd.get(i).getCode());


      mainPreferenceLayout.setLayoutParams(params);
      mAddedVisitorsFlowLayout.addView(view);

      listTextViews.add(preferenceText);
      preferenceText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String name = (String) v.getTag();
          for (int j = 0; j < itemPersonsSearchedd.size(); j++) {
            if (name.equals(itemPersonsSearchedd.get(j).getCode())) {
              itemPersonsSearchedd.remove(itemPersonsSearchedd.get(j));
              addNameToFlowLayout(itemPersonsSearchedd);
              // The list was just changed and the chips were rebuilt, so the scan stops at the
              // first person with this code.
              break;
            }
          }


        }
      });
    }
  }

  /**
   * The picker opens on myCalendar's date, which is today at first and later the last date chosen.
   * The chosen date is stored back and then leads straight into the time picker for the same
   * field.
   */
  private void openSetDate(final TextView viewText) {


    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DATE, dayOfMonth);
        openTimePicker(viewText);
      }

    };
    new DatePickerDialog(ActivityVisitors.this, date, myCalendar
        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
  }

  private void openTimePicker(final TextView view) {

    // Locale.US keeps the digits Western, so the lengths checked elsewhere and the later parse
    // hold in any locale.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
    // Writing the bare date first drops any earlier time, so picking again replaces the field's
    // value instead of appending to it.
    view.setText(simpleDateFormat.format(myCalendar.getTime()));

    hour = myCalendar.get(Calendar.HOUR_OF_DAY);
    minute = myCalendar.get(Calendar.MINUTE);

    if (view == mStartTimeEditText) {
      if (mEndTimeEditText.getText().toString().length() > 1) {    // To update the date if the start time is updated/changed
        // Only the end's time is kept, and its date is swapped. For example, an end of the old
        // date plus ",11:0" becomes the new start date plus ",11:0".
        if (mEndTimeEditText.getText().toString().contains(",")) {
          String newEndTime = mEndTimeEditText.getText().toString().substring(mEndTimeEditText.getText().toString().indexOf(",") + 1);
          mEndTimeEditText.setText(simpleDateFormat.format(myCalendar.getTime()) + "," + newEndTime);
        }
      } else {
        mEndTimeEditText.setText(simpleDateFormat.format(myCalendar.getTime())); //To update the end date instantly
      }
    } else {
      // When a start time is known, the end picker opens on it.
      if ((startHour != 0) && (startMinute != 0)) {
        hour = startHour;
        minute = startMinute;
      }
    }
    mTimePicker = null;
    // Kept in a field so that onTimeSet can show the same picker again when the end time is
    // refused.
    mTimePicker = new TimePickerDialog(ActivityVisitors.this, new TimePickerDialog.OnTimeSetListener() {

      @Override
      public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
        if (view == mStartTimeEditText) {
          // Hour and minute are not zero-padded, so 9 and 5 give ",9:5". SimpleDateFormat still
          // parses this with "HH:mm". The values are also saved for the end-time check.
          view.setText(view.getText().toString().trim() + "," + selectedHour + ":" + selectedMinute);

          startHour = selectedHour;
          startMinute = selectedMinute;
        } else {
          // Hours and minutes are compared, so 10:15 is before a 10:40 start.
          if (selectedHour * 60 + selectedMinute < startHour * 60 + startMinute) {
            Toast.makeText(ActivityVisitors.this, "End time cannot be before Start time", Toast.LENGTH_SHORT).show();
            // The text stays as the bare date until a valid time is picked.
            mTimePicker.show();
          } else {
            view.setText(view.getText().toString().trim() + "," + selectedHour + ":" + selectedMinute);
          }
        }
      }
    }, hour, minute, true);
    mTimePicker.setTitle("Select Time");
    mTimePicker.show();
  }


  private boolean IsInternetAvailable() {
    isAvailable = true;

    ConnectivityManager connectivityManager
        = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

    if (networkInfo != null && networkInfo.isConnected()) {
      isAvailable = true;

    } else {
      Toast.makeText(getApplicationContext(),
          "No Internet Connection", Toast.LENGTH_SHORT).show();

      isAvailable = false;
    }

    return isAvailable;
  }
}
