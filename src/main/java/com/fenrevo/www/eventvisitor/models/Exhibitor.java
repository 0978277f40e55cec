/*
 * Holds one exhibitor as Gson reads it from the server's JSON. Each @SerializedName gives the JSON
 * key, so a Java field can be renamed without changing the mapping, but changing a key string does
 * change it. Keys missing from the reply leave their fields at Java defaults: null for the strings
 * and false for isActive. All state is plain fields reached through getters and setters, and the
 * setters store any value without checks.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An exhibitor (stall) of an event; whether it is shortlisted is kept in the database only.
 */
public class Exhibitor {

    /**
     * Filled from the JSON key "pk". Gson's string reading also accepts a JSON number, so a pk of
     * 42 is stored as the text "42".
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
    @SerializedName(value = "category")
    private String category;
    /**
     * Kept as one string, with location_details as a separate key; nothing here splits or parses
     * either value.
     */
    @Expose
    @SerializedName(value = "location_identifier")
    private String location_identifier;
    @Expose
    @SerializedName(value = "location_details")
    private String location_details;
    @Expose
    @SerializedName(value = "featured_image")
    private String featured_image;
    /**
     * Code of the event the exhibitor is listed under, as opposed to this exhibitor's own code
     * above.
     */
    @Expose
    @SerializedName(value = "belongs_to_event_code")
    private String belongs_to_event_code;
    /**
     * false when the is_active key is absent from the reply.
     */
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLocation_identifier() {
        return location_identifier;
    }

    public void setLocation_identifier(String location_identifier) {
        this.location_identifier = location_identifier;
    }

    public String getLocation_details() {
        return location_details;
    }

    public void setLocation_details(String location_details) {
        this.location_details = location_details;
    }

    public String getFeatured_image() {
        return featured_image;
    }

    public void setFeatured_image(String featured_image) {
        this.featured_image = featured_image;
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
