/*
 * Caches event-app content in a local SQLite database and converts rows to and from the model
 * objects. Most tables carry the signed-in user's code from Consumer.getCode, and most reads and
 * writes filter on it, so several users' copies of the same item can sit side by side. Most Save
 * methods first look the item up by code, then update the rows matching that code and user, and
 * insert when the lookup finds nothing or the update changes no row. SaveSession also moves an
 * existing reminder alarm when a session's start time changes, and RemoveSessionReminder cancels
 * that alarm. Schema changes are handled by dropping and recreating every table.
 */
package com.fenrevo.www.eventvisitor.database;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.fenrevo.www.eventvisitor.models.ContactInformation;
import com.fenrevo.www.eventvisitor.models.Event;
import com.fenrevo.www.eventvisitor.models.Exhibitor;
import com.fenrevo.www.eventvisitor.models.ItemNotification;
import com.fenrevo.www.eventvisitor.models.Link;
import com.fenrevo.www.eventvisitor.models.Presenter;
import com.fenrevo.www.eventvisitor.models.PresenterSessionRelation;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.models.Social;
import com.fenrevo.www.eventvisitor.models.Sponsor;
import com.fenrevo.www.eventvisitor.models.Survey;
import com.fenrevo.www.eventvisitor.receivers.ReminderReceiver;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The helper keeps no rows of its own. Every method asks SQLiteOpenHelper for the database again,
 * and every query method closes its cursor before it returns, including the early-return path in
 * getSocialInfoByCode.
 */
public class LocalDatabaseHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 5;

    // Database Name
    private static final String DATABASE_NAME = "event";

    // table names
    private static final String TABLE_EVENTS = "events";
    /**
     * TABLE_SCHEDULE and TABLE_PERSON appear only in the DROP statements of onUpgrade and
     * forceRecreateDB. onCreate does not create them, and no query here reads or writes them.
     */
    private static final String TABLE_SCHEDULE = "schedule";
    private static final String TABLE_PERSON = "person";
    /**
     * Exhibitor rows live in the table named event_entities. onCreate runs only for a new database
     * file, so changing this string leaves existing installs without the renamed table unless
     * DATABASE_VERSION also rises.
     */
    private static final String TABLE_EXHIBITORS = "event_entities";
    private static final String TABLE_CONTACT = "contact_info";
    private static final String TABLE_PRESENTER = "presenter";
    private static final String TABLE_SESSION = "session";
    private static final String TABLE_SPONSOR = "sponsor";
    private static final String TABLE_PRESENTER_RELATION = "presenter_session_relation";
    private static final String TABLE_LINKS = "links";
    private static final String TABLE_SURVEYS = "surveys";
    private static final String TABLE_SOCIAL = "social";
    /**
     * SaveListItem writes Presenter objects into this table, separately from the presenter table.
     * Its rows form a tree through PARENT_ID, and getChildListItems walks that tree.
     */
    private static final String TABLE_LIST_ITEMS = "table_list_item";
    private static final String TABLE_NOTIFICATIONS = "notifications";

    // columns
    private static final String ID = "id";
    private static final String TITLE = "TITLE";
    private static final String CODE = "CODE";
    private static final String NAME = "NAME";
    private static final String SUBTITLE = "SUBTITLE";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String EMAIL = "EMAIL";
    private static final String EMAIL2 = "EMAIL2";
    private static final String PHONE = "PHONE";
    private static final String PHONE2 = "PHONE2";
    private static final String IMAGE = "IMAGE";
    private static final String CATEGORY = "CATEGORY";
    private static final String ADDRESS = "ADDRESS";
    private static final String START_DATETIME = "START_DATETIME";
    private static final String END_DATETIME = "END_DATETIME";
    private static final String TICKET_LINK = "TICKET_LINK";
    private static final String TICKET_INFO = "TICKET_INFO";
    private static final String TYPE = "TYPE";
    private static final String VENUE_NAME = "VENUNAME";
    private static final String CITY = "CITY";
    private static final String STATE = "STATE";
    private static final String COUNTRY = "COUNTRY";
    /**
     * Each cached row is stamped with the user code that Consumer.getCode returned at write time.
     * The read filters call Consumer.getCode again, so rows written under another user stay hidden
     * after the user changes.
     */
    private static final String USER_CODE = "current_user_code";
    private static final String INVITE_TYPE = "INVITTYPE";
    /**
     * IS_READ, IS_COMPLETE and IS_READ2 all name the same is_read column. In the surveys table the
     * read flag and the completion flag are therefore one value.
     */
    private static final String IS_READ = "is_read";
    private static final String IS_SAVED = "is_saved";
    /**
     * Holds the myOrAll text passed to SaveSession. getMySessionsForEvent matches only the literal
     * mySession, and each later save overwrites the value.
     */
    private static final String MY_OR_ALL = "MY_OR_ALL";
    private static final String LOCATION = "LOCATION";
    private static final String PROFILE_TWITTER = "profile_twitter";
    private static final String PROFILE_FACEBOOK = "profile_facebook";
    private static final String BELONGS_TO_EVENT_CODE = "BELONGS_TO_EVENT_CODE";
    private static final String LIKE_COUNT = "like_count";
    private static final String HEADER = "header";
    private static final String COMMENT_COUNT = "comment_count";
    private static final String INTERNAL_COUNT = "internal_count";
    /**
     * In the session table, 0 marks a top-level session for getAllSessionsForEvent. In the
     * list-item table it stores the parent link that getChildListItems matches.
     */
    private static final String PARENT_ID = "parent_id";
    private static final String GROUP_ID = "group_id";
    /**
     * Set to 1 by SetSessionReminder, and to 0 on first insert and by RemoveSessionReminder.
     * Updates from SaveSession do not put this column, so the stored value survives a content
     * refresh.
     */
    private static final String REMINDER_SET = "REMINDER_SET";
    private static final String SESSION_CODE = "SESSION_CODE";
    /**
     * Stores a count of minutes. SaveSession adds it to the session's calendar when it moves an
     * existing alarm, and getSessionReminderDuration returns it.
     */
    private static final String REMINDER_DURATION = "REMINDER_DURATION";
    private static final String ZIP_CODE = "ZIP_CODE";
    private static final String MAP_LATITUDE = "latitude";
    private static final String MAP_LONGITUDE = "longitude";
    private static final String RELATED_PK = "RELATED_PK";
    private static final String RELATED_CODE = "RELATED_CODE";
    private static final String PRESENTER_CODE = "PRESENTER_CODE";
    private static final String LIKE = "like";
    private static final String BUSINESS_NAME = "BUSINESS_NAME";
    private static final String PARENT_LINK = "parent_link";
    private static final String LINK_TYPE = "LINK_TYPE";
    private static final String SURVEY_TYPE = "SURVEY_TYPE";
    private static final String SHARE_TEXT = "share_text";
    private static final String SHARE_LINK = "share_link";
    private static final String SHARE_HASHTAGS = "share_hashtags";
    /**
     * This constant is the same is_read column as IS_READ. markSurveyAsCompleted writes 1 through
     * this name, the survey readers read it through this name, and SaveSurvey seeds it to 0
     * through IS_READ.
     */
    private static final String IS_COMPLETE = "is_read";
    private static final String IS_VISITED = "is_visited";
    private static final String IS_SHORTLISTED = "is_shortlisted";
    private static final String WEBSITE = "website";
    private static final String PROFILE_LINKEDIN = "profile_linkedin";
    private static final String PROFILE_INSTAGRAM = "profile_instagram";
    private static final String PROFILE_GOOGLE = "profile_google";
    /**
     * CREATE_TABLE_SURVEYS and CREATE_TABLE_NOTIFICATIONS declare the column under this name. The
     * notification methods also read and write it under this name.
     */
    private static final String IS_READ2 = "is_read";
    private static final String RANK = "rank";

    private static final String QR_ENABLED = "QR_ENABLED";
    /**
     * IS_ACTIVE and IS_ACTIVE2 hold the same string. A write through one name reaches the column
     * that the readers filter through the other; for example, SaveSponsor writes IS_ACTIVE and
     * getSponsorsForEvent queries IS_ACTIVE2.
     */
    private static final String IS_ACTIVE = "IS_ACTIVE";
    /**
     * SaveEvent stores its isTemp argument here. getAllEvents lists only rows with 0, while the
     * by-code event reads return a row whatever this value is.
     */
    private static final String IS_TEMP = "IS_TEMP";
    private static final String URL = "URL";
    private static final String IS_ACTIVE2 = "IS_ACTIVE";
    private static final String LOGIN_REQUIRED = "LOGIN_REQUIRED";
    private static final String LOCATION_IDENTIFIER = "LOCATION_IDENTIFIER";
    /**
     * None of these table definitions declares a key or unique constraint except the notifications
     * id. The only thing that keeps one row per code and user is the Save methods' lookup, update
     * and insert sequence. onCreate executes these strings in order.
     */
    String CREATE_TABLE_EVENT = "CREATE TABLE " + TABLE_EVENTS + "(" +
            ID + " TEXT," +
            TITLE + "  TEXT ," +
            CODE + "  TEXT ," +
            DESCRIPTION + "  TEXT ," +
            VENUE_NAME + " TEXT ," +
            ADDRESS + " TEXT ," +
            CITY + " TEXT ," +
            STATE + "  TEXT ," +
            COUNTRY + "  TEXT ," +
            CATEGORY + " TEXT ," +
            TICKET_INFO + " TEXT ," +
            TICKET_LINK + " TEXT ," +
            IS_SAVED + " INTEGER, " +
            IMAGE + " TEXT ," +
            INVITE_TYPE + " TEXT ," +
            START_DATETIME + " TEXT ," +
            END_DATETIME + "  TEXT ," +
            USER_CODE + " TEXT ," +
            MAP_LATITUDE + "  TEXT ," +
            MAP_LONGITUDE + " TEXT ," +
            ZIP_CODE + " TEXT ," +
            QR_ENABLED + " INTEGER, " +
            IS_ACTIVE + " INTEGER , " +
            LOGIN_REQUIRED + " INTEGER , " +
            IS_TEMP + " INTEGER" +
            " );";

    /**
     * IS_SHORTLISTED and IS_VISITED have no default, so they are NULL on a freshly inserted
     * exhibitor until markEntityAsShortlisted or markEntityAsNotShortlisted sets them.
     */
    String CREATE_TABLE_EXHIBITOR = "CREATE TABLE " + TABLE_EXHIBITORS + "(" +
            ID + " TEXT," +
            TITLE + "  TEXT ," +
            CODE + "  TEXT ," +
            DESCRIPTION + "  TEXT ," +
            LOCATION_IDENTIFIER + " TEXT," +
            LOCATION + " TEXT ," +
            CATEGORY + " TEXT ," +
            IMAGE + " TEXT ," +
            USER_CODE + " TEXT ," +
            BELONGS_TO_EVENT_CODE + " TEXT," +
            IS_ACTIVE2 + " INTEGER," +
            IS_SHORTLISTED + " INTEGER," +
            IS_VISITED + " INTEGER," +
            IS_SAVED + " INTEGER" + ");";

    /**
     * Session rows carry their reminder state, REMINDER_SET and REMINDER_DURATION, next to the
     * downloaded content. This is why SaveSession has to leave those two columns out when it
     * updates an existing row.
     */
    String CREATE_TABLE_SESSION = "CREATE TABLE " + TABLE_SESSION + "(" +
            ID + " TEXT," +
            TITLE + "  TEXT ," +
            USER_CODE + " TEXT ," +
            CODE + " TEXT ," +
            DESCRIPTION + "  TEXT ," +
            LOCATION + "  TEXT ," +
            REMINDER_DURATION + " INTEGER, " +
            START_DATETIME + " TEXT ," +
            END_DATETIME + " TEXT ," +
            TYPE + " TEXT ," +
            IMAGE + " TEXT ," +
            MY_OR_ALL + " TEXT, " +
            HEADER + " TEXT, " +
            PARENT_ID + " INTEGER, " +
            INTERNAL_COUNT + " INTEGER, " +
            LIKE_COUNT + " INTEGER, " +
            COMMENT_COUNT + " INTEGER, " +
            BELONGS_TO_EVENT_CODE + " TEXT, " +
            REMINDER_SET + " INTEGER, " +
            IS_ACTIVE2 + " INTEGER " +
            " );";

    /**
     * RANK is stored and mapped onto Presenter objects, but getEventPresentersForEvent does not
     * order by it.
     */
    String CREATE_TABLE_PRESENTER = "CREATE TABLE " + TABLE_PRESENTER + "(" +
            ID + " TEXT," +
            NAME + "  TEXT ," +
            SUBTITLE + "  TEXT ," +
            USER_CODE + " TEXT ," +
            DESCRIPTION + "  TEXT ," +
            IMAGE + " TEXT ," +
            CODE + " TEXT ," +
            BELONGS_TO_EVENT_CODE + " TEXT," +
            RANK + " INTEGER, " +
            GROUP_ID + " TEXT ," +
            IS_ACTIVE2 + " INTEGER" +
            ");";

    /**
     * Sponsors need only the display fields, the owning event code and the active flag. The user
     * code scopes each row to the current user.
     */
    String CREATE_TABLE_SPONSOR = "CREATE TABLE " + TABLE_SPONSOR + "(" +
            ID + " TEXT," +
            TITLE + "  TEXT ," +
            DESCRIPTION + "  TEXT ," +
            IMAGE + "  TEXT ," +
            USER_CODE + " TEXT ," +
            CODE + " TEXT ," +
            BELONGS_TO_EVENT_CODE + " TEXT," +
            IS_ACTIVE2 + " INTEGER" +
            ");";

    /**
     * RELATED_CODE names the item a contact belongs to, and TYPE tells which kind of item that is.
     * getContactInfoByCode filters on these two columns together.
     */
    String CREATE_TABLE_CONTACT = "CREATE TABLE " + TABLE_CONTACT + "(" +
            ID + " TEXT," +
            NAME + "  TEXT ," +
            CODE + "  TEXT ," +
            BUSINESS_NAME + "  TEXT ," +
            SUBTITLE + "  TEXT ," +
            PHONE + "  TEXT ," +
            PHONE2 + "  TEXT ," +
            EMAIL + " TEXT ," +
            EMAIL2 + " TEXT ," +
            RELATED_PK + " TEXT ," +
            ADDRESS + "  TEXT ," +
            USER_CODE + " TEXT ," +
            TYPE + "  TEXT ," +
            RELATED_CODE + " TEXT ," +
            BELONGS_TO_EVENT_CODE + " TEXT ," +
            IS_ACTIVE2 + " INTEGER" +
            ");";

    /**
     * Links a presenter to a session through their code strings, not their ids. RANK orders a
     * session's presenters in getSessionRelationBySessionCode, and TYPE holds the relation type
     * that getRelationType collects.
     */
    String CREATE_TABLE_PRESENTER_RELATION = "CREATE TABLE " + TABLE_PRESENTER_RELATION + "(" +
            ID + " TEXT," +
            USER_CODE + " TEXT ," +
            CODE + " TEXT ," +
            TYPE + " TEXT," +
            DESCRIPTION + "  TEXT ," +
            URL + "  TEXT ," +
            BELONGS_TO_EVENT_CODE + " TEXT ," +
            SESSION_CODE + " TEXT ," +
            RANK + " INTEGER, " +
            PRESENTER_CODE + " TEXT, " +
            IS_ACTIVE2 + " INTEGER" +
            ");";

    /**
     * A NULL PARENT_LINK marks a top-level link for getLinksForEvent. A child link stores its
     * parent's value here for getChildLinks.
     */
    String CREATE_TABLE_LINKS = "CREATE TABLE " + TABLE_LINKS + "(" +
            ID + " TEXT," +
            BELONGS_TO_EVENT_CODE + "  TEXT ," +
            TYPE + "  TEXT ," +
            RELATED_CODE + "  TEXT ," +
            RELATED_PK + "  TEXT ," +
            CODE + "  TEXT ," +
            TITLE + "  TEXT ," +
            DESCRIPTION + " TEXT ," +
            URL + " TEXT ," +
            LINK_TYPE + "  TEXT ," +
            USER_CODE + " TEXT ," +
            PARENT_LINK + " TEXT ," +
            IS_ACTIVE2 + " INTEGER" +
            ");";

    /**
     * The read or completion state lives in the single is_read column declared through IS_READ2.
     * START_DATETIME and END_DATETIME keep the survey's time window as text.
     */
    String CREATE_TABLE_SURVEYS = "CREATE TABLE " + TABLE_SURVEYS + "(" +
            ID + " TEXT," +
            BELONGS_TO_EVENT_CODE + "  TEXT ," +
            TYPE + "  TEXT ," +
            RELATED_CODE + "  TEXT ," +
            RELATED_PK + "  TEXT ," +
            CODE + "  TEXT ," +
            TITLE + "  TEXT ," +
            DESCRIPTION + " TEXT ," +
            URL + " TEXT ," +
            START_DATETIME + " TEXT ," +
            END_DATETIME + " TEXT ," +
            IS_READ2 + " INTEGER," +
            SURVEY_TYPE + "  TEXT ," +
            USER_CODE + " TEXT ," +
            IS_ACTIVE2 + " INTEGER" +
            ");";

    /**
     * This table has no USER_CODE column, so social rows are shared by all users on the device.
     * Rows are identified by RELATED_CODE together with TYPE.
     */
    String CREATE_TABLE_SOCIAL = "CREATE TABLE " + TABLE_SOCIAL + "(" +
            ID + " TEXT," +
            BELONGS_TO_EVENT_CODE + "  TEXT ," +
            TYPE + "  TEXT ," +
            RELATED_CODE + "  TEXT ," +
            RELATED_PK + "  TEXT ," +
            CODE + "  TEXT ," +
            SHARE_TEXT + "  TEXT ," +
            SHARE_LINK + "  TEXT ," +
            SHARE_HASHTAGS + "  TEXT ," +
            WEBSITE + "  TEXT ," +
            PROFILE_FACEBOOK + "  TEXT ," +
            PROFILE_LINKEDIN + "  TEXT ," +
            PROFILE_INSTAGRAM + "  TEXT ," +
            PROFILE_GOOGLE + "  TEXT ," +
            PROFILE_TWITTER + "  TEXT ," +
            IS_ACTIVE2 + " INTEGER" +
            ");";

    /**
     * Mirrors the presenter table and adds TYPE and PARENT_ID, which let list items form a typed
     * tree. PARENT_ID has INTEGER affinity, which matters for the parent-link text stored there.
     */
    String CREATE_TABLE_LIST_ITEMS = "CREATE TABLE " + TABLE_LIST_ITEMS + "(" +
            ID + " TEXT," +
            NAME + "  TEXT ," +
            SUBTITLE + "  TEXT ," +
            USER_CODE + " TEXT ," +
            TYPE + " TEXT ," +
            DESCRIPTION + "  TEXT ," +
            IMAGE + " TEXT ," +
            CODE + " TEXT ," +
            BELONGS_TO_EVENT_CODE + " TEXT," +
            RANK + " INTEGER, " +
            PARENT_ID + " INTEGER, " +
            GROUP_ID + " TEXT ," +
            IS_ACTIVE2 + " INTEGER" +
            ");";
    /**
     * Push messages in the order they arrived; is_read is 1 once the list has been opened.
     */
    String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE " + TABLE_NOTIFICATIONS + "(" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            TITLE + " TEXT," +
            DESCRIPTION + " TEXT," +
            IS_READ2 + " INTEGER" +
            ");";
    /**
     * Used for Consumer.getCode on almost every call, for building the reminder intents and for
     * reaching AlarmManager. The user code is resolved again on each call, not fixed when the
     * helper is built.
     */
    private Context context;

    /**
     * No database is opened here. SQLiteOpenHelper opens the file on the first getReadableDatabase
     * or getWritableDatabase call and only then runs onCreate or onUpgrade.
     */
    public LocalDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // Null values are bound as the text "null", the same text a concatenated query would contain
    private static String[] selectionArgs(String... values) {
        // The result has one entry per placeholder, in the same order. Example:
        // selectionArgs("E1", null) gives {"E1", "null"}, so the second placeholder matches only
        // rows whose column holds the four-letter text null.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Runs once, for a new database file. If one statement throws SQLException, the tables after
     * it are not created and the error is only printed, so later queries on those tables fail.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(CREATE_TABLE_EVENT);
            sqLiteDatabase.execSQL(CREATE_TABLE_EXHIBITOR);
            sqLiteDatabase.execSQL(CREATE_TABLE_SESSION);
            sqLiteDatabase.execSQL(CREATE_TABLE_PRESENTER);
            sqLiteDatabase.execSQL(CREATE_TABLE_SPONSOR);
            sqLiteDatabase.execSQL(CREATE_TABLE_CONTACT);
            sqLiteDatabase.execSQL(CREATE_TABLE_PRESENTER_RELATION);
            sqLiteDatabase.execSQL(CREATE_TABLE_LINKS);
            sqLiteDatabase.execSQL(CREATE_TABLE_SURVEYS);
            sqLiteDatabase.execSQL(CREATE_TABLE_SOCIAL);
            sqLiteDatabase.execSQL(CREATE_TABLE_LIST_ITEMS);
            sqLiteDatabase.execSQL(CREATE_TABLE_NOTIFICATIONS);
        } catch (SQLException s) {
            s.printStackTrace();
        }
    }

    /**
     * Both version numbers are ignored, so every upgrade discards all cached tables and rebuilds
     * the current schema. If a DROP fails partway, the later tables stay as they were and onCreate
     * is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        try {
            // Drop older table if existed
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_EXHIBITORS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PERSON);

            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESENTER);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SESSION);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SPONSOR);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESENTER_RELATION);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_LINKS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SURVEYS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SOCIAL);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_LIST_ITEMS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);


            // Create tables again
            onCreate(sqLiteDatabase);
        } catch (SQLException s) {
            s.printStackTrace();
        }
    }

    /**
     * Does the same drop-and-rebuild as onUpgrade, but on demand and without a version change.
     * getReadableDatabase normally returns the same writable connection as getWritableDatabase,
     * which the DROP statements need.
     */
    public void forceRecreateDB() {
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // Drop older table if existed
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_EXHIBITORS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULE);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PERSON);

            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESENTER);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SESSION);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SPONSOR);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESENTER_RELATION);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_LINKS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SURVEYS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SOCIAL);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_LIST_ITEMS);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);

            // Create tables again
            onCreate(sqLiteDatabase);
        } catch (SQLException s) {
            s.printStackTrace();
        }
    }


    /************************************** EVENTS ***********************************************/

    public List<Event> getAllEvents() {
        List<Event> eventList = new ArrayList<>();
        // Lists only active, non-temporary events saved under the current user, in table order,
        // since the query has no ORDER BY. Unlike the by-code reads, it does not copy latitude,
        // longitude or IS_TEMP onto the objects.
        String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " Where " + IS_ACTIVE + " = 1 and " + IS_TEMP + " = 0" + " and " + USER_CODE + " = ?";
        // The logged SQL still shows the ? placeholder, not the bound user code.
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(Consumer.getCode(context)));
        // moveToFirst returns false on an empty result. The method then returns an empty list,
        // never null.
        if (cursor.moveToFirst()) {
            do {
                Event event = new Event();
                event.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                event.setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY)));
                event.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                event.setEnd_datetime(cursor.getString(cursor.getColumnIndex(END_DATETIME)));
                event.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                event.setStart_datetime(cursor.getString(cursor.getColumnIndex(START_DATETIME)));
                event.setTicketing_info(cursor.getString(cursor.getColumnIndex(TICKET_INFO)));
                event.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                event.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
                event.setCity(cursor.getString(cursor.getColumnIndex(CITY)));
                event.setState(cursor.getString(cursor.getColumnIndex(STATE)));
                event.setCountry(cursor.getString(cursor.getColumnIndex(COUNTRY)));
                event.setZip_code(cursor.getString(cursor.getColumnIndex(ZIP_CODE)));
                event.setVenue_name(cursor.getString(cursor.getColumnIndex(VENUE_NAME)));
                event.setTicketing_link(cursor.getString(cursor.getColumnIndex(TICKET_LINK)));
                event.setId(cursor.getString(cursor.getColumnIndex(ID)));
                event.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE))));
                event.setQrEnabled(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(QR_ENABLED))));
                // Login-required is copied as a raw int, while the active and QR flags go through
                // Consumer.intToBoolean.
                event.setLogin_required(cursor.getInt(cursor.getColumnIndex(LOGIN_REQUIRED)));
                eventList.add(event);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventList;
    }

    public Event getEventByCode(String code) {
        Event obj_event = null;
        // Matches on code alone, across every user code, and returns the first matching row or
        // null. SaveEvent uses this as its existence check.
        String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " Where " + CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code));
        if (cursor.moveToFirst()) {
            obj_event = new Event();
            obj_event.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
            obj_event.setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY)));
            obj_event.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
            obj_event.setEnd_datetime(cursor.getString(cursor.getColumnIndex(END_DATETIME)));
            obj_event.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
            obj_event.setStart_datetime(cursor.getString(cursor.getColumnIndex(START_DATETIME)));
            obj_event.setTicketing_info(cursor.getString(cursor.getColumnIndex(TICKET_INFO)));
            obj_event.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            obj_event.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
            obj_event.setCity(cursor.getString(cursor.getColumnIndex(CITY)));
            obj_event.setState(cursor.getString(cursor.getColumnIndex(STATE)));
            obj_event.setCountry(cursor.getString(cursor.getColumnIndex(COUNTRY)));
            obj_event.setZip_code(cursor.getString(cursor.getColumnIndex(ZIP_CODE)));
            obj_event.setVenue_name(cursor.getString(cursor.getColumnIndex(VENUE_NAME)));
            obj_event.setTicketing_link(cursor.getString(cursor.getColumnIndex(TICKET_LINK)));
            // Of the event reads in this class, only this one fills latitude and longitude.
            obj_event.setLatitude(cursor.getString(cursor.getColumnIndex(MAP_LATITUDE)));
            obj_event.setLongitude(cursor.getString(cursor.getColumnIndex(MAP_LONGITUDE)));
            obj_event.setId(cursor.getString(cursor.getColumnIndex(ID)));
            obj_event.setQrEnabled(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(QR_ENABLED))));
            obj_event.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE))));
            obj_event.setIsTemp(cursor.getInt(cursor.getColumnIndex(IS_TEMP)));
            obj_event.setLogin_required(cursor.getInt(cursor.getColumnIndex(LOGIN_REQUIRED)));
        }
        cursor.close();
        return obj_event;
    }

    public Event getEventByCodeForSameUser(String code, String current_user) {
        Event obj_event = null;
        // Uses the same mapping as getEventByCode but filters on the user code given by the caller
        // instead of Consumer.getCode. It does not fill latitude or longitude.
        String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " Where " + CODE + " = ?" + " and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, current_user));
        // Logged after the query runs. As elsewhere, the log shows placeholders, not the code and
        // user.
        Log.e("SameUserEvent", selectQuery);
        if (cursor.moveToFirst()) {
            obj_event = new Event();
            obj_event.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
            obj_event.setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY)));
            obj_event.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
            obj_event.setEnd_datetime(cursor.getString(cursor.getColumnIndex(END_DATETIME)));
            obj_event.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
            obj_event.setStart_datetime(cursor.getString(cursor.getColumnIndex(START_DATETIME)));
            obj_event.setTicketing_info(cursor.getString(cursor.getColumnIndex(TICKET_INFO)));
            obj_event.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            obj_event.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
            obj_event.setCity(cursor.getString(cursor.getColumnIndex(CITY)));
            obj_event.setState(cursor.getString(cursor.getColumnIndex(STATE)));
            obj_event.setCountry(cursor.getString(cursor.getColumnIndex(COUNTRY)));
            obj_event.setZip_code(cursor.getString(cursor.getColumnIndex(ZIP_CODE)));
            obj_event.setVenue_name(cursor.getString(cursor.getColumnIndex(VENUE_NAME)));
            obj_event.setTicketing_link(cursor.getString(cursor.getColumnIndex(TICKET_LINK)));
            obj_event.setId(cursor.getString(cursor.getColumnIndex(ID)));
            obj_event.setQrEnabled(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(QR_ENABLED))));
            obj_event.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE))));
            obj_event.setIsTemp(cursor.getInt(cursor.getColumnIndex(IS_TEMP)));
            obj_event.setLogin_required(cursor.getInt(cursor.getColumnIndex(LOGIN_REQUIRED)));
        }
        cursor.close();
        return obj_event;
    }

    /**
     * isTemp is stored as given, and the row is stamped with the current user. IS_SAVED is not
     * part of the values, so an update leaves the stored value as it was.
     */
    public void SaveEvent(Event event, int isTemp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, event.getId());
        values.put(TITLE, event.getTitle());
        values.put(CODE, event.getCode());
        values.put(DESCRIPTION, event.getDescription());
        values.put(VENUE_NAME, event.getVenue_name());
        values.put(ADDRESS, event.getAddress());
        values.put(CITY, event.getCity());
        values.put(STATE, event.getState());
        values.put(COUNTRY, event.getCountry());
        values.put(ZIP_CODE, event.getZip_code());
        values.put(CATEGORY, event.getCategory());
        values.put(TICKET_INFO, event.getTicketing_info());
        values.put(TICKET_LINK, event.getTicketing_link());
        values.put(IMAGE, event.getImage());
        values.put(START_DATETIME, event.getStart_datetime());
        values.put(END_DATETIME, event.getEnd_datetime());
        values.put(MAP_LATITUDE, event.getLatitude());
        values.put(MAP_LONGITUDE, event.getLongitude());
        values.put(IS_ACTIVE, event.getIsActive());
        values.put(IS_TEMP, isTemp);
        values.put(QR_ENABLED, event.getQrEnabled());
        values.put(LOGIN_REQUIRED, event.getLogin_required());
        // The same user code is bound in the update's WHERE clause below, so the update can only
        // change this user's row.
        values.put(USER_CODE, Consumer.getCode(context));
        // The lookup ignores user code. Example: a row for code E1 exists only for user A, and
        // user B saves E1. The lookup finds A's row, the update filtered on B's code changes 0
        // rows, and the fallback insert adds B's own row. A's row is left untouched.
        if (getEventByCode(event.getCode()) != null) {
            int update = db.update(TABLE_EVENTS, values, CODE + " = ? "  + " AND " + USER_CODE + " = ?", new String[]{event.getCode(), Consumer.getCode(context)});
            // update returns the number of rows changed. 0 means this user has no row with this
            // code yet, so the row is inserted.
            if (update <= 0) {
                db.insert(TABLE_EVENTS, null, values);
            }
        } else {
            db.insert(TABLE_EVENTS, null, values);
        }
    }


    /************************************** EVENT ENTITIES ***********************************************/
    public Exhibitor getEventEntityByCode(String code) {
        Exhibitor obj_exhibitor = null;
        // Returns the first exhibitor with this code for the current user, or null. SaveExhibitor
        // uses this as its existence check.
        String selectQuery = "SELECT * FROM " + TABLE_EXHIBITORS + " Where " + CODE + " = ? and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            obj_exhibitor = new Exhibitor();
            obj_exhibitor.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
            obj_exhibitor.setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY)));
            obj_exhibitor.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
            obj_exhibitor.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
            obj_exhibitor.setLocation_details(cursor.getString(cursor.getColumnIndex(LOCATION)));
            obj_exhibitor.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            obj_exhibitor.setFeatured_image(cursor.getString(cursor.getColumnIndex(IMAGE)));
            obj_exhibitor.setId(cursor.getString(cursor.getColumnIndex(ID)));
            obj_exhibitor.setLocation_identifier(cursor.getString(cursor.getColumnIndex(LOCATION_IDENTIFIER)));
            obj_exhibitor.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
        }
        cursor.close();
        return obj_exhibitor;
    }

    public List<Exhibitor> getExhibitorsForEvent(String eventCode) {
        List<Exhibitor> exhibitorList = new ArrayList<>();
        // Lists the current user's active exhibitors for one event. The shortlist, visited and
        // saved flags are not mapped onto the Exhibitor objects.
        String selectQuery = "SELECT * FROM " + TABLE_EXHIBITORS + " Where " + BELONGS_TO_EVENT_CODE + " = ?" + " and " + IS_ACTIVE2 + "=1" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Exhibitor exhibitor = new Exhibitor();
                exhibitor.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                exhibitor.setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY)));
                exhibitor.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                exhibitor.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                exhibitor.setLocation_details(cursor.getString(cursor.getColumnIndex(LOCATION)));
                exhibitor.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                exhibitor.setFeatured_image(cursor.getString(cursor.getColumnIndex(IMAGE)));
                exhibitor.setId(cursor.getString(cursor.getColumnIndex(ID)));
                exhibitor.setLocation_identifier(cursor.getString(cursor.getColumnIndex(LOCATION_IDENTIFIER)));
                exhibitor.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
                exhibitorList.add(exhibitor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return exhibitorList;
    }

    public List<Exhibitor> getSelectedExhibitorsForEvent(String eventCode) {
        List<Exhibitor> exhibitorList = new ArrayList<>();
        // IS_SHORTLISTED = 1 never matches NULL. An exhibitor inserted by SaveExhibitor therefore
        // stays out of this list until markEntityAsShortlisted sets the flag.
        String selectQuery = "SELECT * FROM " + TABLE_EXHIBITORS + " Where " + BELONGS_TO_EVENT_CODE + " = ?" + " and " + IS_SHORTLISTED + " =1" + " and " + IS_ACTIVE2 + "=1" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Exhibitor exhibitor = new Exhibitor();
                exhibitor.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                exhibitor.setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY)));
                exhibitor.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                exhibitor.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                exhibitor.setLocation_details(cursor.getString(cursor.getColumnIndex(LOCATION)));
                exhibitor.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                exhibitor.setFeatured_image(cursor.getString(cursor.getColumnIndex(IMAGE)));
                exhibitor.setId(cursor.getString(cursor.getColumnIndex(ID)));
                exhibitor.setLocation_identifier(cursor.getString(cursor.getColumnIndex(LOCATION_IDENTIFIER)));
                exhibitor.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
                exhibitorList.add(exhibitor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return exhibitorList;
    }

    /**
     * IS_SHORTLISTED and IS_VISITED are never put in values. A content refresh through this method
     * keeps the user's shortlist choice while it replaces the downloaded fields.
     */
    public void SaveExhibitor(Exhibitor exhibitor) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, exhibitor.getId());
        values.put(TITLE, exhibitor.getTitle());
        values.put(CODE, exhibitor.getCode());
        values.put(DESCRIPTION, exhibitor.getDescription());
        values.put(LOCATION_IDENTIFIER, exhibitor.getLocation_identifier());
        values.put(LOCATION, exhibitor.getLocation_details());
        values.put(CATEGORY, exhibitor.getCategory());
        values.put(IMAGE, exhibitor.getFeatured_image());
        values.put(BELONGS_TO_EVENT_CODE, exhibitor.getBelongs_to_event_code());
        values.put(IS_ACTIVE2, exhibitor.getIsActive());
        values.put(USER_CODE, Consumer.getCode(context));
        // The lookup and the update use the same code and user filter, so the update normally
        // reaches the row the lookup found. The insert inside this branch runs only when that
        // update changes nothing.
        if ((getEventEntityByCode(exhibitor.getCode())) != null) {
            int update = db.update(TABLE_EXHIBITORS, values, CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{exhibitor.getCode(), Consumer.getCode(context)});
            if (update <= 0) {
                db.insert(TABLE_EXHIBITORS, null, values);
            }
        } else {
            // IS_SAVED starts at 0 only for new rows. An update leaves whatever value is stored.
            values.put(IS_SAVED, 0);
            db.insert(TABLE_EXHIBITORS, null, values);
        }
    }

    /**
     * Matches the signed-in user's rows and keeps the value of the last row read. A NULL or missing
     * flag counts as not shortlisted.
     */
    public Boolean checkIfEventEntityIsShortlisted(Exhibitor exhibitor) {
        String isShortListed = null;
        String selectQuery = "SELECT * FROM " + TABLE_EXHIBITORS + " Where " + CODE + "=? AND " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(exhibitor.getCode(), Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                // getString on an INTEGER column returns its text form, so a stored 1 reads as "1"
                // for the comparison below.
                isShortListed = cursor.getString(cursor.getColumnIndex(IS_SHORTLISTED));
            } while (cursor.moveToNext());
        }
        // Example: two matching rows with flags 1 and then 0 give false, because only the value
        // read from the second row is compared.
        Boolean finalValue = isShortListed != null && isShortListed.equals("1");
        cursor.close();
        return finalValue;
    }

    /**
     * Changes only the flag and inserts nothing. If the current user has no saved row for this
     * exhibitor code, the call has no effect. markEntityAsNotShortlisted below behaves the same
     * way.
     */
    public void markEntityAsShortlisted(Exhibitor exhibitor) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IS_SHORTLISTED, 1);
        db.update(TABLE_EXHIBITORS, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? " , new String[]{exhibitor.getCode(), Consumer.getCode(context)});

    }

    public void markEntityAsNotShortlisted(Exhibitor exhibitor) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IS_SHORTLISTED, 0);
        db.update(TABLE_EXHIBITORS, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{exhibitor.getCode(), Consumer.getCode(context)});
    }

    /*************************************** SESSIONS ****************************************************/

    public List<Session> getAllSessionsForEvent(String eventCode) {
        List<Session> sessionList = new ArrayList<>();
        // PARENT_ID = 0 keeps only top-level sessions. A NULL parent does not equal 0, so such
        // rows appear neither here nor in getSubSessions.
        String selectQuery = "SELECT * FROM " + TABLE_SESSION + " Where " + BELONGS_TO_EVENT_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + PARENT_ID + " = 0" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Session session = createSessionObject(cursor);
                sessionList.add(session);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sessionList;
    }

    public List<Session> getMySessionsForEvent(String eventCode) {
        List<Session> sessionList = new ArrayList<>();
        // Unlike getAllSessionsForEvent, this query does not restrict PARENT_ID, so sub-sessions
        // tagged mySession are listed too.
        String selectQuery = "SELECT * FROM " + TABLE_SESSION + " Where " + BELONGS_TO_EVENT_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + MY_OR_ALL + " = 'mySession'" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Session session = createSessionObject(cursor);
                sessionList.add(session);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sessionList;
    }

    public Session getSessionByCode(String code) {
        // Returns the first session with this code for the current user, or null. SaveSession uses
        // it both as its existence check and to get the row's old start time.
        String selectQuery = "SELECT * FROM " + TABLE_SESSION + " Where " + CODE + " = ?" + " and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, Consumer.getCode(context)));
        Session session2 = null;
        if (cursor.moveToFirst()) {
            session2 = createSessionObject(cursor);
        }
        cursor.close();
        return session2;
    }

    /**
     * Records only the flag and the minutes; this method does not schedule an alarm. If the
     * current user has no row with this session code, nothing changes.
     */
    public void SetSessionReminder(Session session, int reminderDuration) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(REMINDER_SET, 1);
        values.put(REMINDER_DURATION, reminderDuration);
        db.update(TABLE_SESSION, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{session.getCode(), Consumer.getCode(context)});
    }

    /**
     * The reminder columns are put only on insert. An update from here keeps the user's reminder
     * flag and duration while it refreshes the content and overwrites MY_OR_ALL with myOrAll.
     */
    public void SaveSession(Session session, String myOrAll) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, session.getId());
        values.put(TITLE, session.getTitle());
        values.put(DESCRIPTION, session.getDescription());
        values.put(TYPE, session.getType());
        values.put(IMAGE, session.getImage());
        values.put(LOCATION, session.getLocation());
        values.put(START_DATETIME, session.getStart_datetime());
        values.put(CODE, session.getCode());
        values.put(END_DATETIME, session.getEnd_datetime());
        values.put(PARENT_ID, session.getParent_session());
        values.put(INTERNAL_COUNT, session.getSub_session_count());
        values.put(HEADER, session.getHeader());
        values.put(LIKE_COUNT, session.getLikes());
        values.put(COMMENT_COUNT, session.getComments());
        values.put(MY_OR_ALL, myOrAll);
        values.put(USER_CODE, Consumer.getCode(context));
        values.put(BELONGS_TO_EVENT_CODE, session.getBelongs_to_event_code());
        values.put(IS_ACTIVE2, session.getIsActive());
        // Read before the update, so sessionToCheck still holds the old start time for the
        // comparison below.
        Session sessionToCheck = getSessionByCode(session.getCode());
        if (sessionToCheck != null) {
            int update = db.update(TABLE_SESSION, values, CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{session.getCode(), Consumer.getCode(context)});
            // A changed start time moves an already set reminder
            if (sessionToCheck.getStart_datetime() != null && sessionToCheck.getEnd_datetime() != null && !sessionToCheck.getStart_datetime().equals(session.getStart_datetime()) && sessionToCheck.getIs_reminder_set() == 1) {
                Intent intent = new Intent(context, ReminderReceiver.class);
                intent.putExtra("session_code", session.getCode());
                // The request code is the session id parsed as an integer. A non-numeric id throws
                // NumberFormatException here, after the row has already been updated.
                // PendingIntent matching ignores extras, so the receiver class and this request
                // code decide which alarm is replaced.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.valueOf(session.getId()), intent, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);

                // The alarm time is built from the new session data, then shifted by the stored
                // duration in minutes.
                Calendar calculatedDate = Consumer.getCalendarObjectForSession(session);
                // The duration is read after the update, which did not touch REMINDER_DURATION, so
                // it is still the value that SetSessionReminder saved.
                int minutesBefore = getSessionReminderDuration(sessionToCheck);
                calculatedDate.add(Calendar.MINUTE, minutesBefore);
                AlarmManager alarmManager2 = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                // From API 19 (KitKat), set may defer and batch alarms, so setExact keeps the
                // reminder at the computed minute. Before that version, set already fires at the
                // exact time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager2.setExact(AlarmManager.RTC_WAKEUP, calculatedDate.getTimeInMillis(), pendingIntent);
                } else {
                    alarmManager2.set(AlarmManager.RTC_WAKEUP, calculatedDate.getTimeInMillis(), pendingIntent);
                }
            }
            // This insert runs after any rescheduling, and only when the update changed no row.
            if (update <= 0) {
                db.insert(TABLE_SESSION, null, values);
            }
        } else {
            // New rows start with no reminder.
            values.put(REMINDER_DURATION, 0);
            values.put(REMINDER_SET, 0);
            db.insert(TABLE_SESSION, null, values);
        }
    }

    public List<Session> getAllSessionsWithReminders() {
        List<Session> sessionList = new ArrayList<>();
        // Returns the current user's active sessions that have a reminder set, across all events
        // and with no set order.
        String selectQuery = "SELECT * FROM " + TABLE_SESSION + " Where " + REMINDER_SET + " = 1" + " and " + IS_ACTIVE2 + " = 1" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Session session2 = createSessionObject(cursor);
                sessionList.add(session2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sessionList;
    }

    /**
     * Maps the cursor's current row without moving the cursor, so the caller must position it
     * first. Every column read here must exist in the cursor. REMINDER_DURATION is not copied;
     * getSessionReminderDuration reads it separately.
     */
    public Session createSessionObject(Cursor cursor) {
        Session session2 = new Session();
        session2.setId(cursor.getString(cursor.getColumnIndex(ID)));
        session2.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
        session2.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
        session2.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
        session2.setEnd_datetime(cursor.getString(cursor.getColumnIndex(END_DATETIME)));
        session2.setLocation(cursor.getString(cursor.getColumnIndex(LOCATION)));
        session2.setStart_datetime(cursor.getString(cursor.getColumnIndex(START_DATETIME)));
        session2.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
        session2.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
        session2.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
        session2.setMyOrAllSessionText(cursor.getString(cursor.getColumnIndex(MY_OR_ALL)));
        session2.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
        session2.setIs_reminder_set(cursor.getInt(cursor.getColumnIndex(REMINDER_SET)));
        session2.setParent_session(cursor.getInt(cursor.getColumnIndex(PARENT_ID)));
        session2.setSub_session_count(cursor.getInt(cursor.getColumnIndex(INTERNAL_COUNT)));
        session2.setLikes(cursor.getInt(cursor.getColumnIndex(LIKE_COUNT)));
        session2.setComments(cursor.getInt(cursor.getColumnIndex(COMMENT_COUNT)));
        session2.setHeader(cursor.getString(cursor.getColumnIndex(HEADER)));
        return session2;
    }

    public List<Session> getSubSessions(String eventCode, int parentId) {
        List<Session> sessionList = new ArrayList<>();
        // parentId is joined into the SQL as an int literal rather than bound, so it can only be a
        // number. Example: 12 gives "parent_id = 12". The event code and user code are bound as
        // usual.
        String selectQuery = "SELECT * FROM " + TABLE_SESSION + " Where " + BELONGS_TO_EVENT_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + PARENT_ID + " = " + parentId + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Session session = createSessionObject(cursor);
                sessionList.add(session);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sessionList;
    }

    public List<Session> getAllSessionsWithRemindersForParticularEvent(String eventCode) {
        List<Session> sessionList = new ArrayList<>();
        // Like getAllSessionsWithReminders, but limited to one event.
        String selectQuery = "SELECT * FROM " + TABLE_SESSION + " Where " + REMINDER_SET + " = 1" + " and " + BELONGS_TO_EVENT_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Session session2 = createSessionObject(cursor);
                sessionList.add(session2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sessionList;
    }

    /**
     * Reads the stored minutes for this session's code and the current user. It returns 0 when no
     * row matches, the same value a session without a reminder has.
     */
    public int getSessionReminderDuration(Session session) {
        String selectQuery = "SELECT * FROM " + TABLE_SESSION + " Where " + CODE + "=?" + " and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(session.getCode(), Consumer.getCode(context)));
        int duration = 0;
        if (cursor.moveToFirst()) {
            duration = cursor.getInt(cursor.getColumnIndex(REMINDER_DURATION));
        }
        cursor.close();
        return duration;
    }

    /**
     * Clears the stored flags and cancels the session's alarm, built as it was set.
     */
    public void RemoveSessionReminder(Session session) {
        // The flags are cleared before the alarm work. If the session id is not numeric,
        // Integer.valueOf throws, but the stored reminder is already cleared.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(REMINDER_DURATION, 0);
        values.put(REMINDER_SET, 0);
        db.update(TABLE_SESSION, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{session.getCode(), Consumer.getCode(context)});
        Intent intent = new Intent(context, ReminderReceiver.class).putExtra("session_code", session.getCode());
        // Uses the same receiver class, extra and request code as the rescheduling in SaveSession,
        // so the PendingIntent resolves to the one that alarm used.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.valueOf(session.getId()), intent, 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // Cancelled too, so that the next reminder's getBroadcast makes a new one with its extra.
        pendingIntent.cancel();
    }

    /**
     * Starts from getAllSessionsForEvent, so only active top-level sessions are considered.
     * Consumer.checkIfSessionIsActive decides which of them to keep, and the original order is
     * preserved.
     */
    public List<Session> getCurrentActiveItems(String eventCode) {
        List<Session> allSessions = getAllSessionsForEvent(eventCode);
        List<Session> activeSessions = new ArrayList<>();
        for (int i = 0; i < allSessions.size(); i++) {
            if (Consumer.checkIfSessionIsActive(allSessions.get(i))) {
                activeSessions.add(allSessions.get(i));
            }
        }
        return activeSessions;
    }

    /***************************************** PRESENTERS ****************************************************/
    public List<Presenter> getEventPresentersForEvent(String eventCode) {
        List<Presenter> presenterList = new ArrayList<>();
        // Lists the current user's active presenters for one event, in table order. RANK is copied
        // onto each object but does not order the list.
        String selectQuery = "SELECT * FROM " + TABLE_PRESENTER + " Where " + BELONGS_TO_EVENT_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Presenter presenter = new Presenter();
                presenter.setId(cursor.getString(cursor.getColumnIndex(ID)));
                presenter.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                presenter.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                presenter.setSubtitle(cursor.getString(cursor.getColumnIndex(SUBTITLE)));
                presenter.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                presenter.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                presenter.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                presenter.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
                presenter.setRank(cursor.getInt(cursor.getColumnIndex(RANK)));
                presenter.setGroup(cursor.getString(cursor.getColumnIndex(GROUP_ID)));
                presenterList.add(presenter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return presenterList;
    }

    public Presenter getPresenterByCode(String code) {
        Presenter presenter = null;
        // Returns the first presenter with this code for the current user, or null. SavePresenter
        // uses this as its existence check.
        String selectQuery = "SELECT * FROM " + TABLE_PRESENTER + " Where " + CODE + " = ?" + " and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            presenter = new Presenter();
            presenter.setId(cursor.getString(cursor.getColumnIndex(ID)));
            presenter.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
            presenter.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
            presenter.setSubtitle(cursor.getString(cursor.getColumnIndex(SUBTITLE)));
            presenter.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            presenter.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
            presenter.setGroup(cursor.getString(cursor.getColumnIndex(GROUP_ID)));
            presenter.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
            presenter.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
            presenter.setRank(cursor.getInt(cursor.getColumnIndex(RANK)));
        }
        cursor.close();
        return presenter;
    }

    /**
     * Same lookup, update and insert sequence as the other Save methods, applied to the presenter
     * table.
     */
    public void SavePresenter(Presenter presenter) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, presenter.getId());
        values.put(CODE, presenter.getCode());
        values.put(NAME, presenter.getName());
        values.put(SUBTITLE, presenter.getSubtitle());
        values.put(DESCRIPTION, presenter.getDescription());
        values.put(IMAGE, presenter.getImage());
        values.put(GROUP_ID, presenter.getGroup());
        values.put(RANK, presenter.getRank());
        values.put(BELONGS_TO_EVENT_CODE, presenter.getBelongs_to_event_code());
        values.put(IS_ACTIVE2, presenter.getIsActive());
        values.put(USER_CODE, Consumer.getCode(context));
        if (getPresenterByCode(presenter.getCode()) != null) {
            int update = db.update(TABLE_PRESENTER, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{presenter.getCode(), Consumer.getCode(context)});
            if (update <= 0) {
                db.insert(TABLE_PRESENTER, null, values);
            }
        } else {
            db.insert(TABLE_PRESENTER, null, values);
        }
    }

    /**
     * Takes a Presenter but writes to the list-item table, adding the type and the parent link.
     * getListItemByCode, not getPresenterByCode, is the existence check, so the two tables hold
     * their rows separately.
     */
    public void SaveListItem(Presenter presenter) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, presenter.getId());
        values.put(CODE, presenter.getCode());
        values.put(NAME, presenter.getName());
        values.put(SUBTITLE, presenter.getSubtitle());
        values.put(DESCRIPTION, presenter.getDescription());
        values.put(IMAGE, presenter.getImage());
        values.put(GROUP_ID, presenter.getGroup());
        values.put(TYPE, presenter.getType());
        // PARENT_ID has INTEGER affinity, so SQLite stores numeric-looking text as an integer. For
        // example, the parent link "7" is saved as 7 and reads back through getString as "7".
        values.put(PARENT_ID, presenter.getParent_link());
        values.put(RANK, presenter.getRank());
        values.put(BELONGS_TO_EVENT_CODE, presenter.getBelongs_to_event_code());
        values.put(IS_ACTIVE2, presenter.getIsActive());
        values.put(USER_CODE, Consumer.getCode(context));
        if (getListItemByCode(presenter.getCode()) != null) {
            int update = db.update(TABLE_LIST_ITEMS, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{presenter.getCode(), Consumer.getCode(context)});
            if (update <= 0) {
                db.insert(TABLE_LIST_ITEMS, null, values);
            }
        } else {
            db.insert(TABLE_LIST_ITEMS, null, values);
        }
    }

    public Presenter getListItemByCode(String code) {
        Presenter presenter = null;
        // Returns the first list item with this code for the current user, or null. Unlike
        // getPresenterByCode, it also maps the type and the parent link.
        String selectQuery = "SELECT * FROM " + TABLE_LIST_ITEMS  + " Where " + CODE + " = ?" + " and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            presenter = new Presenter();
            presenter.setId(cursor.getString(cursor.getColumnIndex(ID)));
            presenter.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
            presenter.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
            presenter.setSubtitle(cursor.getString(cursor.getColumnIndex(SUBTITLE)));
            presenter.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            presenter.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
            presenter.setGroup(cursor.getString(cursor.getColumnIndex(GROUP_ID)));
            presenter.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
            presenter.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
            presenter.setRank(cursor.getInt(cursor.getColumnIndex(RANK)));
            presenter.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
            presenter.setParent_link(cursor.getString(cursor.getColumnIndex(PARENT_ID)));
        }
        cursor.close();
        return presenter;
    }

    public List<Presenter> getChildListItems(String parentId) {
        List<Presenter> listItems = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Keeps only active items of type user under one parent, ordered by RANK ascending.
        // Because PARENT_ID has INTEGER affinity, SQLite converts the bound text before comparing,
        // so the argument "7" matches a stored 7.
        Cursor cursor2 = db.rawQuery("SELECT * FROM " + TABLE_LIST_ITEMS + " Where " + IS_ACTIVE2 + " = 1" + " and " + PARENT_ID + " =? and " + TYPE +" = 'user' and " + USER_CODE + " = ? Order by " + RANK, selectionArgs(parentId, Consumer.getCode(context)));
        if (cursor2.moveToFirst()) {
            do {
                Presenter presenter = new Presenter();
                presenter.setId(cursor2.getString(cursor2.getColumnIndex(ID)));
                presenter.setCode(cursor2.getString(cursor2.getColumnIndex(CODE)));
                presenter.setDescription(cursor2.getString(cursor2.getColumnIndex(DESCRIPTION)));
                presenter.setSubtitle(cursor2.getString(cursor2.getColumnIndex(SUBTITLE)));
                presenter.setName(cursor2.getString(cursor2.getColumnIndex(NAME)));
                presenter.setImage(cursor2.getString(cursor2.getColumnIndex(IMAGE)));
                presenter.setGroup(cursor2.getString(cursor2.getColumnIndex(GROUP_ID)));
                presenter.setBelongs_to_event_code(cursor2.getString(cursor2.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                presenter.setIsActive(Consumer.intToBoolean(cursor2.getInt(cursor2.getColumnIndex(IS_ACTIVE2))));
                presenter.setRank(cursor2.getInt(cursor2.getColumnIndex(RANK)));
                presenter.setType(cursor2.getString(cursor2.getColumnIndex(TYPE)));
                presenter.setParent_link(cursor2.getString(cursor2.getColumnIndex(PARENT_ID)));
                listItems.add(presenter);
            }  while (cursor2.moveToNext());
        }
        cursor2.close();
        return listItems;
    }

    /******************************************* PRESENTER RELATIONS  ***************************************************/

    private PresenterSessionRelation getPresenterSessionRelationByCode(String code) {
        PresenterSessionRelation relation = null;
        // Keeps the object built from the last matching row and returns null when no row matches.
        // SavePresenterSessionRelation only checks the result against null.
        String selectQuery = "SELECT * FROM " + TABLE_PRESENTER_RELATION  + " Where " + CODE + " = ?" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                relation = new PresenterSessionRelation();
                relation.setId(cursor.getString(cursor.getColumnIndex(ID)));
                relation.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                relation.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                relation.setDescription_link(cursor.getString(cursor.getColumnIndex(URL)));
                relation.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                relation.setPresenter_code(cursor.getString(cursor.getColumnIndex(PRESENTER_CODE)));
                relation.setSession_code(cursor.getString(cursor.getColumnIndex(SESSION_CODE)));
                relation.setSession_code(cursor.getString(cursor.getColumnIndex(SESSION_CODE)));
                relation.setRelation_type(cursor.getString(cursor.getColumnIndex(TYPE)));
                relation.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return relation;
    }

    public List<PresenterSessionRelation> getSessionRelationBySessionCode(String sessionCode) {
        List<PresenterSessionRelation> relations = new ArrayList<>();
        // ORDER BY RANK returns a session's presenters in ascending rank. The rank value itself is
        // not copied onto the relation objects.
        String selectQuery = "SELECT * FROM " + TABLE_PRESENTER_RELATION + " Where " + SESSION_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + USER_CODE + " = ? Order by " + RANK;
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(sessionCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                PresenterSessionRelation relation = new PresenterSessionRelation();
                relation.setId(cursor.getString(cursor.getColumnIndex(ID)));
                relation.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                relation.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                relation.setDescription_link(cursor.getString(cursor.getColumnIndex(URL)));
                relation.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                relation.setPresenter_code(cursor.getString(cursor.getColumnIndex(PRESENTER_CODE)));
                relation.setSession_code(cursor.getString(cursor.getColumnIndex(SESSION_CODE)));
                relation.setRelation_type(cursor.getString(cursor.getColumnIndex(TYPE)));
                relation.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
                relations.add(relation);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return relations;
    }

    public List<PresenterSessionRelation> getPresenterSessionRelationByPresenterCode(String presenterCode) {
        List<PresenterSessionRelation> relations = new ArrayList<>();
        // Lists the current user's active relations for one presenter, in table order.
        String selectQuery = "SELECT * FROM " + TABLE_PRESENTER_RELATION + " Where " + PRESENTER_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(presenterCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                PresenterSessionRelation relation = new PresenterSessionRelation();
                relation.setId(cursor.getString(cursor.getColumnIndex(ID)));
                relation.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                relation.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                relation.setDescription_link(cursor.getString(cursor.getColumnIndex(URL)));
                relation.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                relation.setPresenter_code(cursor.getString(cursor.getColumnIndex(PRESENTER_CODE)));
                relation.setSession_code(cursor.getString(cursor.getColumnIndex(SESSION_CODE)));
                relation.setRelation_type(cursor.getString(cursor.getColumnIndex(TYPE)));
                relation.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
                relations.add(relation);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return relations;
    }

    /**
     * The lookup, update and insert run on code and the current user. RANK is written here
     * although the readers only use it for ordering.
     */
    public void SavePresenterSessionRelation(PresenterSessionRelation relation) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, relation.getId());
        values.put(CODE, relation.getCode());
        values.put(DESCRIPTION, relation.getDescription());
        values.put(URL, relation.getDescription_link());
        values.put(BELONGS_TO_EVENT_CODE, relation.getBelongs_to_event_code());
        values.put(PRESENTER_CODE, relation.getPresenter_code());
        values.put(SESSION_CODE, relation.getSession_code());
        values.put(TYPE, relation.getRelation_type());
        values.put(RANK, relation.getRank());
        // IS_ACTIVE names the same column the readers filter as IS_ACTIVE2.
        values.put(IS_ACTIVE, relation.getIsActive());
        values.put(USER_CODE, Consumer.getCode(context));

        if (getPresenterSessionRelationByCode(relation.getCode()) != null) {
            int update = db.update(TABLE_PRESENTER_RELATION, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{relation.getCode(), Consumer.getCode(context)});
            if (update <= 0) {
                db.insert(TABLE_PRESENTER_RELATION, null, values);
            }
        } else {
            db.insert(TABLE_PRESENTER_RELATION, null, values);
        }
    }

    public List<String> getRelationType(String eventCode) {
        List<String> relationTypes = new ArrayList<>();
        // The query has no active or user filter, so every stored relation for the event counts.
        // The result holds each type once, in the order first seen. Example: rows typed speaker,
        // host, speaker give [speaker, host]. A NULL type appears once as null.
        String selectQuery = "SELECT * FROM " + TABLE_PRESENTER_RELATION + " Where " + BELONGS_TO_EVENT_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode));
        if (cursor.moveToFirst()) {
            do {
                PresenterSessionRelation relation = new PresenterSessionRelation();
                String type = cursor.getString(cursor.getColumnIndex(TYPE));
                if(!relationTypes.contains(type)) {
                    relationTypes.add(type);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return relationTypes;
    }

    public List<String> getPresenterforRelation(String eventCode, String relationType) {
        List<String> presenterCodes = new ArrayList<>();
        // Returns presenter codes in table order and keeps duplicates. Like getRelationType, the
        // query has no active or user filter, and a NULL presenter code is added as null.
        String selectQuery = "SELECT * FROM " + TABLE_PRESENTER_RELATION + " Where " + BELONGS_TO_EVENT_CODE + " = ?" + " and " + TYPE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, relationType));
        if (cursor.moveToFirst()) {
            do {
                PresenterSessionRelation relation = new PresenterSessionRelation();
                relation.setPresenter_code(cursor.getString(cursor.getColumnIndex(PRESENTER_CODE)));
                presenterCodes.add(relation.getPresenter_code());
            } while (cursor.moveToNext());
        }
        cursor.close();
        return presenterCodes;
    }

    /******************************************* SPONSOR  ***************************************************/

    public List<Sponsor> getSponsorsForEvent(String eventCode) {
        List<Sponsor> sponsorList = new ArrayList<>();
        // Lists the current user's active sponsors for one event, in table order.
        String selectQuery = "SELECT * FROM " + TABLE_SPONSOR + " Where " + BELONGS_TO_EVENT_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Sponsor sponsor = new Sponsor();
                sponsor.setId(cursor.getString(cursor.getColumnIndex(ID)));
                sponsor.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                sponsor.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                sponsor.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                sponsor.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                sponsor.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                sponsor.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
                sponsorList.add(sponsor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sponsorList;
    }

    public Sponsor getSponsorByCode(String code) {
        Sponsor sponsor = null;
        // Returns the first sponsor with this code for the current user, or null. SaveSponsor uses
        // this as its existence check.
        String selectQuery = "SELECT * FROM " + TABLE_SPONSOR + " Where " + CODE + " = ?" + " and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            sponsor = new Sponsor();
            sponsor.setId(cursor.getString(cursor.getColumnIndex(ID)));
            sponsor.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
            sponsor.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
            sponsor.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
            sponsor.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
            sponsor.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            sponsor.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
        }
        cursor.close();
        return sponsor;
    }

    public void SaveSponsor(Sponsor sponsor) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, sponsor.getId());
        values.put(TITLE, sponsor.getTitle());
        values.put(DESCRIPTION, sponsor.getDescription());
        values.put(IMAGE, sponsor.getImage());
        values.put(CODE, sponsor.getCode());
        // The active flag goes through Consumer.boolToInt before it is stored. IS_ACTIVE is the
        // same column the sponsor readers query.
        values.put(IS_ACTIVE, Consumer.boolToInt(sponsor.getIsActive()));
        values.put(USER_CODE, Consumer.getCode(context));
        values.put(BELONGS_TO_EVENT_CODE, sponsor.getBelongs_to_event_code());
        if (getSponsorByCode(sponsor.getCode()) != null) {
            int update = db.update(TABLE_SPONSOR, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{sponsor.getCode(), Consumer.getCode(context)});
            if (update <= 0) {
                db.insert(TABLE_SPONSOR, null, values);
            }
        } else {
            db.insert(TABLE_SPONSOR, null, values);
        }
    }

    /******************************************* CONTACT INFO ***************************************************/
    public void SaveContactInformation(ContactInformation contact) {
        // RELATED_PK is not written, so getContactInfoByCode reads back whatever an earlier write
        // left there, or NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, contact.getId());
        values.put(CODE, contact.getCode());
        values.put(NAME, contact.getName());
        values.put(BUSINESS_NAME, contact.getBusiness_name());
        values.put(SUBTITLE, contact.getDesignation());
        values.put(PHONE, contact.getPhone());
        values.put(PHONE2, contact.getPhone2());
        values.put(EMAIL, contact.getEmail());
        values.put(EMAIL2, contact.getEmail2());
        values.put(ADDRESS, contact.getAddress());
        values.put(BELONGS_TO_EVENT_CODE, contact.getBelongs_to_event_code());
        values.put(TYPE, contact.getType());
        values.put(RELATED_CODE, contact.getRelatedCode());
        values.put(IS_ACTIVE, Consumer.boolToInt(contact.getIsActive()));
        values.put(USER_CODE, Consumer.getCode(context));
        // getContactInfoById returns an empty ContactInformation only as a marker that a row with
        // this code exists for the current user.
        if (getContactInfoById(contact.getCode()) != null) {
            int update = db.update(TABLE_CONTACT, values, CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{contact.getCode(), Consumer.getCode(context)});
            if (update <= 0) {
                db.insert(TABLE_CONTACT, null, values);
            }
        } else {
            db.insert(TABLE_CONTACT, null, values);
        }
    }

    public List<ContactInformation> getContactInfoByCode(String eventCode, String Type) {
        List<ContactInformation> contacts = new ArrayList<>();
        // The eventCode argument is compared with RELATED_CODE and combined with the active flag
        // and TYPE. The WHERE clause has no user-code term, so rows stored under any user code
        // match.
        String selectQuery = "SELECT * FROM " + TABLE_CONTACT + " Where " + RELATED_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + TYPE + " =  ?";
        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Type));
        if (cursor.moveToFirst()) {
            do {
                ContactInformation contact = new ContactInformation();
                contact.setId(cursor.getString(cursor.getColumnIndex(ID)));
                contact.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                contact.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
                contact.setBelongs_to_event_code(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                contact.setRelatedPk(cursor.getString(cursor.getColumnIndex(RELATED_PK)));
                contact.setDesignation(cursor.getString(cursor.getColumnIndex(SUBTITLE)));
                contact.setRelatedCode(cursor.getString(cursor.getColumnIndex(RELATED_CODE)));
                contact.setBusiness_name(cursor.getString(cursor.getColumnIndex(BUSINESS_NAME)));
                contact.setEmail(cursor.getString(cursor.getColumnIndex(EMAIL)));
                contact.setEmail2(cursor.getString(cursor.getColumnIndex(EMAIL2)));
                contact.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                contact.setPhone(cursor.getString(cursor.getColumnIndex(PHONE)));
                contact.setPhone2(cursor.getString(cursor.getColumnIndex(PHONE2)));
                contact.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contacts;
    }


    /******************************************* SOCIAL ***************************************************/
    public void SaveSocial(Social social) {
        // Writes no user code, since the social table has none. The row is identified by related
        // code and type instead of by code.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, social.getId());
        values.put(SHARE_TEXT, social.getShare_text());
        values.put(SHARE_LINK, social.getShare_link());
        values.put(SHARE_HASHTAGS, social.getShare_hashtag());
        values.put(WEBSITE, social.getWebsite());
        values.put(PROFILE_FACEBOOK, social.getFacebook());
        values.put(PROFILE_LINKEDIN, social.getLinkedin());
        values.put(PROFILE_INSTAGRAM, social.getInstagram());
        values.put(PROFILE_GOOGLE, social.getGoogle());
        values.put(PROFILE_TWITTER, social.getTwitter());
        values.put(TYPE, social.getType());
        values.put(RELATED_CODE, social.getRelated_code());
        values.put(IS_ACTIVE, Consumer.boolToInt(social.is_active()));
        // The existence check goes through getSocialInfoByCode, which matches only rows with
        // IS_ACTIVE = 1.
        if (getSocialInfoByCode(social.getRelated_code(), social.getType()) != null) {
            // The update matches on related code and type, so rows of other types keep theirs.
            int update = db.update(TABLE_SOCIAL, values, RELATED_CODE + " = ? AND " + TYPE + " = ?", new String[]{social.getRelated_code(), social.getType()});
            if (update <= 0) {
                db.insert(TABLE_SOCIAL, null, values);
            }
        } else {
            db.insert(TABLE_SOCIAL, null, values);
        }
    }

    public Social getSocialInfoByCode(String eventCode, String Type) {
        Social social;
        // Returns the first active row for the related code and type, or null.
        String selectQuery = "SELECT * FROM " + TABLE_SOCIAL + " Where " + RELATED_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + TYPE + " =  ?";

        Log.e("Log", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(eventCode, Type));
        if (cursor.moveToFirst()) {
            social = new Social();
            social.setId(cursor.getString(cursor.getColumnIndex(ID)));
            social.setShare_text(cursor.getString(cursor.getColumnIndex(SHARE_TEXT)));
            social.setShare_link(cursor.getString(cursor.getColumnIndex(SHARE_LINK)));
            social.setShare_hashtag(cursor.getString(cursor.getColumnIndex(SHARE_HASHTAGS)));
            social.setWebsite(cursor.getString(cursor.getColumnIndex(WEBSITE)));
            social.setFacebook(cursor.getString(cursor.getColumnIndex(PROFILE_FACEBOOK)));
            social.setLinkedin(cursor.getString(cursor.getColumnIndex(PROFILE_LINKEDIN)));
            social.setInstagram(cursor.getString(cursor.getColumnIndex(PROFILE_INSTAGRAM)));
            social.setGoogle(cursor.getString(cursor.getColumnIndex(PROFILE_GOOGLE)));
            social.setTwitter(cursor.getString(cursor.getColumnIndex(PROFILE_TWITTER)));
            social.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
            social.setRelated_code(cursor.getString(cursor.getColumnIndex(RELATED_CODE)));
            social.setIs_active(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
            // The cursor is closed before this early return as well as on the null path below.
            cursor.close();
            return social;
        }
        cursor.close();
        return null;
    }

    // Only tells whether a contact with this code exists for the current user
    private ContactInformation getContactInfoById(String code) {
        ContactInformation contact = null;
        String selectQuery = "SELECT * FROM " + TABLE_CONTACT + " Where " + CODE + " = ?" + " and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            contact = new ContactInformation();
        }
        cursor.close();
        return contact;
    }

    /************************************** LINKS ******************************************************************/
    private Link getLinkByCode(String code) {
        // Returns the first link with this code for the current user, or null. The parent link is
        // not mapped; SaveLink only checks the result against null.
        Link link = null;
        String selectQuery = "SELECT * FROM " + TABLE_LINKS + " Where " + CODE + " = ?" + " and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, Consumer.getCode(context)));

        if (cursor.moveToFirst()) {
            link = new Link();
            link.setId(cursor.getString(cursor.getColumnIndex(ID)));
            link.setRelatedPk(cursor.getString(cursor.getColumnIndex(RELATED_PK)));
            link.setRelatedCode(cursor.getString(cursor.getColumnIndex(RELATED_CODE)));
            link.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
            link.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
            link.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            link.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
            link.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
            link.setLink_type(cursor.getString(cursor.getColumnIndex(LINK_TYPE)));
            link.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
        }
        cursor.close();
        return link;
    }

    /**
     * RELATED_PK and BELONGS_TO_EVENT_CODE are not written. Updates leave those columns as they
     * were, and new rows get NULL.
     */
    public void SaveLink(Link link) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, link.getId());
        values.put(TYPE, link.getType());
        values.put(RELATED_CODE, link.getRelatedCode());
        values.put(CODE, link.getCode());
        values.put(TITLE, link.getTitle());
        values.put(DESCRIPTION, link.getDescription());
        values.put(URL, link.getUrl());
        values.put(LINK_TYPE, link.getLink_type());
        values.put(PARENT_LINK, link.getParent_link());
        values.put(IS_ACTIVE, Consumer.boolToInt(link.getIsActive()));
        values.put(USER_CODE, Consumer.getCode(context));
        if (getLinkByCode(link.getCode()) != null) {
            int update = db.update(TABLE_LINKS, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? " , new String[]{link.getCode(), Consumer.getCode(context)});
            if (update <= 0) {
                db.insert(TABLE_LINKS, null, values);
            }
        } else {
            db.insert(TABLE_LINKS, null, values);
        }
    }

    public List<Link> getLinksForEvent(String relatedCode) {
        List<Link> links = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Uses "is null" because "= NULL" is never true in SQL. Only top-level links of type Event
        // for the related code are returned, in table order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_LINKS + " Where " + RELATED_CODE + " = ?" + " and " + IS_ACTIVE2 + " = 1" + " and " + PARENT_LINK + " is null" + " and " + TYPE + " = 'Event'" + " and " + USER_CODE + " = ?", selectionArgs(relatedCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Link link2 = new Link();
                link2.setId(cursor.getString(cursor.getColumnIndex(ID)));
                link2.setRelatedCode(cursor.getString(cursor.getColumnIndex(RELATED_CODE)));

                link2.setRelatedPk(cursor.getString(cursor.getColumnIndex(RELATED_PK)));
                link2.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                link2.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                link2.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                link2.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                link2.setParent_link(cursor.getString(cursor.getColumnIndex(PARENT_LINK)));
                link2.setLink_type(cursor.getString(cursor.getColumnIndex(LINK_TYPE)));
                link2.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
                links.add(link2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return links;
    }

    public List<Link> getChildLinks(String parentLink) {
        List<Link> links = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the active Event-type links under one parent for the current user. A null
        // parentLink is bound as the text null, which matches no top-level row.
        Cursor cursor2 = db.rawQuery("SELECT * FROM " + TABLE_LINKS + " Where " + IS_ACTIVE2 + " = 1" + " and " + PARENT_LINK + " =? and " + TYPE +" = 'Event'" + " and " + USER_CODE + " = ?", selectionArgs(parentLink, Consumer.getCode(context)));
        if (cursor2.moveToFirst()) {
            do {
                Link link2 = new Link();
                link2.setId(cursor2.getString(cursor2.getColumnIndex(ID)));
                link2.setRelatedCode(cursor2.getString(cursor2.getColumnIndex(RELATED_CODE)));
                link2.setRelatedPk(cursor2.getString(cursor2.getColumnIndex(RELATED_PK)));
                link2.setCode(cursor2.getString(cursor2.getColumnIndex(CODE)));
                link2.setTitle(cursor2.getString(cursor2.getColumnIndex(TITLE)));
                link2.setDescription(cursor2.getString(cursor2.getColumnIndex(DESCRIPTION)));
                link2.setUrl(cursor2.getString(cursor2.getColumnIndex(URL)));
                link2.setParent_link(cursor2.getString(cursor2.getColumnIndex(PARENT_LINK)));
                link2.setLink_type(cursor2.getString(cursor2.getColumnIndex(LINK_TYPE)));
                link2.setIsActive(Consumer.intToBoolean(cursor2.getInt(cursor2.getColumnIndex(IS_ACTIVE2))));
                links.add(link2);
            }  while (cursor2.moveToNext());
        }
        cursor2.close();
        return links;
    }

    /************************************** SURVEYS ******************************************************************/
    public Survey getSurveyByCode(String code) {
        // The survey's pk is read from BELONGS_TO_EVENT_CODE, where SaveSurvey stores it. The
        // completion flag comes from the shared is_read column, and TYPE is not mapped here.
        Survey survey = null;
        String selectQuery = "SELECT * FROM " + TABLE_SURVEYS + " Where " + CODE + " = ?" + " and " + USER_CODE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(code, Consumer.getCode(context)));

        if (cursor.moveToFirst()) {
            survey = new Survey();
            survey.setId(cursor.getString(cursor.getColumnIndex(ID)));
            survey.setPk(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
            survey.setRelated_code(cursor.getString(cursor.getColumnIndex(RELATED_CODE)));
            survey.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
            survey.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            survey.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
            survey.setLink(cursor.getString(cursor.getColumnIndex(URL)));
            survey.setSurvey_type(cursor.getString(cursor.getColumnIndex(SURVEY_TYPE)));
            survey.setStart_timestamp(cursor.getString(cursor.getColumnIndex(START_DATETIME)));
            survey.setEnd_timestamp(cursor.getString(cursor.getColumnIndex(END_DATETIME)));
            survey.setIsCompleted(cursor.getInt(cursor.getColumnIndex(IS_COMPLETE)));
            survey.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
        }
        cursor.close();
        return survey;
    }

    /**
     * Stores the survey's pk in BELONGS_TO_EVENT_CODE and stamps the current user. The lookup,
     * update and insert run on code and user.
     */
    public void SaveSurvey(Survey survey) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, survey.getId());
        values.put(TYPE, survey.getType());
        values.put(BELONGS_TO_EVENT_CODE, survey.getPk());
        values.put(RELATED_CODE, survey.getRelated_code());
        values.put(CODE, survey.getCode());
        values.put(TITLE, survey.getTitle());
        values.put(DESCRIPTION, survey.getDescription());
        values.put(URL, survey.getLink());
        values.put(SURVEY_TYPE, survey.getSurvey_type());
        values.put(START_DATETIME, survey.getStart_timestamp());
        values.put(END_DATETIME, survey.getEnd_timestamp());
        values.put(IS_ACTIVE, Consumer.boolToInt(survey.getIsActive()));
        values.put(USER_CODE, Consumer.getCode(context));
        if (getSurveyByCode(survey.getCode()) != null) {
            int update = db.update(TABLE_SURVEYS, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{survey.getCode(), Consumer.getCode(context)});
            if (update <= 0) {
                // Only inserted rows get is_read 0. An update leaves that column alone, so a
                // survey marked completed stays completed when its content is refreshed.
                values.put(IS_READ, 0);
                db.insert(TABLE_SURVEYS, null, values);
            }
        } else {
            values.put(IS_READ, 0);
            db.insert(TABLE_SURVEYS, null, values);
        }
    }

    public List<Survey> getCurrentActiveSurvey(String relatedCode) {
        List<Survey> surveys = new ArrayList<>();
        List<Survey> activeSurveys = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // First loads the current user's active Event-type surveys for the related code. Unlike
        // getSurveyByCode, this mapping also copies TYPE.
        String selectQuery = "SELECT * FROM " + TABLE_SURVEYS + " Where " + RELATED_CODE + " = ?" + " and " + TYPE + " = 'Event'" + " and " + IS_ACTIVE2 + " = 1" + " and " + USER_CODE + " = ?";
        Log.e("Log", selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs(relatedCode, Consumer.getCode(context)));
        if (cursor.moveToFirst()) {
            do {
                Survey survey2 = new Survey();
                survey2.setId(cursor.getString(cursor.getColumnIndex(ID)));
                survey2.setPk(cursor.getString(cursor.getColumnIndex(BELONGS_TO_EVENT_CODE)));
                survey2.setRelated_code(cursor.getString(cursor.getColumnIndex(RELATED_CODE)));
                survey2.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
                survey2.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                survey2.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                survey2.setLink(cursor.getString(cursor.getColumnIndex(URL)));
                survey2.setSurvey_type(cursor.getString(cursor.getColumnIndex(SURVEY_TYPE)));
                survey2.setStart_timestamp(cursor.getString(cursor.getColumnIndex(START_DATETIME)));
                survey2.setEnd_timestamp(cursor.getString(cursor.getColumnIndex(END_DATETIME)));
                survey2.setIsCompleted(cursor.getInt(cursor.getColumnIndex(IS_COMPLETE)));
                survey2.setIsActive(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_ACTIVE2))));
                survey2.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
                surveys.add(survey2);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before filtering, because the filter works only on the built
        // objects.
        cursor.close();
        // Consumer.checkIfSurveyIsActive decides which surveys stay. The original table order is
        // kept.
        for (int i = 0; i < surveys.size(); i++) {
            if (Consumer.checkIfSurveyIsActive(surveys.get(i))) {
                activeSurveys.add(surveys.get(i));
            }
        }
        return activeSurveys;
    }

    /**
     * Writes 1 to is_read, the column that both the survey readers and SaveSurvey's seeding use.
     * Nothing changes if the current user has no row with this code.
     */
    public void markSurveyAsCompleted(String code) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IS_COMPLETE, 1);
        db.update(TABLE_SURVEYS, values,  CODE + " = ? "  + " AND " + USER_CODE + " = ? ", new String[]{code, Consumer.getCode(context)});
    }

    /************************************** NOTIFICATIONS ***********************************************/
    public void SaveNotification(ItemNotification notification) {
        // Always inserts a new row, so the same message saved twice appears twice. SQLite assigns
        // the id, and no user code is stored, so all users see the same notifications.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TITLE, notification.getTitle());
        values.put(DESCRIPTION, notification.getDescription());
        values.put(IS_READ2, 0);
        db.insert(TABLE_NOTIFICATIONS, null, values);
    }

    /**
     * Newest first.
     */
    public List<ItemNotification> getAllNotifications() {
        List<ItemNotification> notifications = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // There are no placeholders, so null is passed as the argument array. The table has no
        // user column, so every stored notification is returned.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NOTIFICATIONS + " ORDER BY " + ID + " DESC", null);
        if (cursor.moveToFirst()) {
            do {
                ItemNotification notification = new ItemNotification();
                notification.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                notification.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                notification.setRead(Consumer.intToBoolean(cursor.getInt(cursor.getColumnIndex(IS_READ2))));
                notifications.add(notification);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return notifications;
    }

    public void markNotificationsAsRead() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IS_READ2, 1);
        // A null WHERE clause updates every row, so all stored notifications are marked read at
        // once.
        db.update(TABLE_NOTIFICATIONS, values, null, null);
    }
}
