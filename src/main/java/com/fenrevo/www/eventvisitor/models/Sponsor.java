/*
 * Holds one sponsor as Gson reads it from JSON, each field under the key its @SerializedName
 * gives. Absent keys leave the strings null and isActive false, and the setters store any value
 * without checks.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sponsor of an event.
 */
public class Sponsor {

    /**
     * The pk as text, distinct from code below; a JSON number such as 42 becomes "42".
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
    /**
     * The reply's image value as given; nothing here loads or checks it.
     */
    @Expose
    @SerializedName(value = "image")
    private String image;
    /**
     * Ties the sponsor to its event by the event's code, not by a pk.
     */
    @Expose
    @SerializedName(value = "belongs_to_event_code")
    private String belongs_to_event_code;
    @Expose
    @SerializedName(value = "is_active")
    private boolean isActive;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBelongs_to_event_code() {
        return belongs_to_event_code;
    }

    public void setBelongs_to_event_code(String belongs_to_event_code) {
        this.belongs_to_event_code = belongs_to_event_code;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
