/*
 * Holds one survey as Gson reads it from JSON, plus isCompleted, which has no @Expose. Exposed
 * fields take their JSON keys from @SerializedName. A Gson built with
 * excludeFieldsWithoutExposeAnnotation leaves isCompleted at 0 until setIsCompleted runs. The
 * survey is tied to its event through related_code, with type read from its own key.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A survey of an event (related_code); isCompleted is kept in the database only (0 = not answered yet).
 */
public class Survey {

    /**
     * Two identity fields: id comes from the "id" key and pk from "pk". Each stays null if its key
     * is missing, so one cannot stand in for the other without a check.
     */
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "pk")
    private String pk;
    @Expose
    @SerializedName(value = "code")
    private String code;
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "description")
    private String description;
    /**
     * The survey's address as text; it is not checked to be well-formed.
     */
    @Expose
    @SerializedName(value = "link")
    private String link;
    /**
     * survey_type and type come from separate keys and are kept apart.
     */
    @Expose
    @SerializedName(value = "survey_type")
    private String survey_type;
    /**
     * Start and end timestamps stay as the reply's raw text; no parsing or ordering check happens
     * here.
     */
    @Expose
    @SerializedName(value = "start_timestamp")
    private String start_timestamp;
    @Expose
    @SerializedName(value = "end_timestamp")
    private String end_timestamp;
    @Expose
    @SerializedName(value = "related_code")
    private String related_code;
    @Expose
    @SerializedName(value = "type")
    private String type;
    /**
     * false when is_active is absent.
     */
    @Expose
    @SerializedName(value = "is_active")
    private boolean isActive;
    /**
     * An int rather than a boolean, so it is compared with 0; no range is enforced.
     */
    private int isCompleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSurvey_type() {
        return survey_type;
    }

    public void setSurvey_type(String survey_type) {
        this.survey_type = survey_type;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public String getEnd_timestamp() {
        return end_timestamp;
    }

    public void setEnd_timestamp(String end_timestamp) {
        this.end_timestamp = end_timestamp;
    }

    public String getRelated_code() {
        return related_code;
    }

    public void setRelated_code(String related_code) {
        this.related_code = related_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }
}
