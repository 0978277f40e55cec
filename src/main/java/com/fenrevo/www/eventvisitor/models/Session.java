/*
 * Holds one session as Gson reads it from JSON, plus two fields that carry no @Expose. The exposed
 * fields take their JSON keys from @SerializedName. Because is_reminder_set and myOrAllSessionText
 * lack @Expose, a Gson built with excludeFieldsWithoutExposeAnnotation never fills them, and they
 * stay 0 and null until a setter runs. Sub-sessions refer to their parent through parent_session,
 * and sub_session_count carries the reply's count of them.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A session of an event; sub-sessions point at their parent's id through parent_session (0 = top level).
 */
public class Session {

    /**
     * The pk is kept as text while parent_session is an int, so matching a child to its parent
     * needs a conversion. For example, String.valueOf(42) equals the id "42".
     */
    @Expose
    @SerializedName(value = "pk")
    private String id;
    @Expose
    @SerializedName(value = "code")
    private String code;
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "description")
    private String description;
    @Expose
    @SerializedName(value = "location")
    private String location;
    /**
     * Start and end stay as the reply's raw text; nothing here parses them or checks that end
     * follows start.
     */
    @Expose
    @SerializedName(value = "start_datetime")
    private String start_datetime;
    @Expose
    @SerializedName(value = "end_datetime")
    private String end_datetime;
    @Expose
    @SerializedName(value = "type")
    private String type;
    @Expose
    @SerializedName(value = "image")
    private String image;
    /**
     * header is a key of its own, separate from title and image.
     */
    @Expose
    @SerializedName(value = "header")
    private String header;
    @Expose
    @SerializedName(value = "belongs_to_event_code")
    private String belongs_to_event_code;
    /**
     * An int holding the parent's pk. Gson also parses a numeric string such as "42" into it, and
     * an absent key leaves 0.
     */
    @Expose
    @SerializedName(value = "parent_session")
    private int parent_session;
    /**
     * Taken from the reply as given; it is not recounted from the sessions present.
     */
    @Expose
    @SerializedName(value = "sub_session_count")
    private int sub_session_count;
    /**
     * Counts as sent in the reply; absent keys leave 0.
     */
    @Expose
    @SerializedName(value = "likes")
    private int likes;
    @Expose
    @SerializedName(value = "comments")
    private int comments;
    @Expose
    @SerializedName(value = "is_active")
    private boolean isActive;
    /**
     * An int rather than a boolean, so callers compare it with a number; no range is enforced.
     */
    private int is_reminder_set;
    /**
     * Display text set through the setter, not read from any exposed key.
     */
    private String myOrAllSessionText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBelongs_to_event_code() {
        return belongs_to_event_code;
    }

    public void setBelongs_to_event_code(String belongs_to_event_code) {
        this.belongs_to_event_code = belongs_to_event_code;
    }

    public int getParent_session() {
        return parent_session;
    }

    public void setParent_session(int parent_session) {
        this.parent_session = parent_session;
    }

    public int getSub_session_count() {
        return sub_session_count;
    }

    public void setSub_session_count(int sub_session_count) {
        this.sub_session_count = sub_session_count;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getIs_reminder_set() {
        return is_reminder_set;
    }

    public void setIs_reminder_set(int is_reminder_set) {
        this.is_reminder_set = is_reminder_set;
    }

    public String getMyOrAllSessionText() {
        return myOrAllSessionText;
    }

    public void setMyOrAllSessionText(String myOrAllSessionText) {
        this.myOrAllSessionText = myOrAllSessionText;
    }
}
