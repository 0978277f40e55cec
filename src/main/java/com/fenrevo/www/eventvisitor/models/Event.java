/*
 * Gson model of an event. Every field except isTemp carries @Expose and a @SerializedName key.
 * Ids, times and coordinates arrive as strings and stay strings, because this class parses
 * nothing. isTemp has no JSON key, so it is meant to be set only through setIsTemp, for example
 * when a row is read from the events table.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event as the server sends it ("event", "all_events", "events") and as the events table keeps it.
 */
public class Event {

    /**
     * The server's pk, kept as text.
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
    @SerializedName(value = "venue_name")
    private String venue_name;
    @Expose
    @SerializedName(value = "address")
    private String address;
    @Expose
    @SerializedName(value = "city")
    private String city;
    @Expose
    @SerializedName(value = "state")
    private String state;
    @Expose
    @SerializedName(value = "country")
    private String country;
    @Expose
    @SerializedName(value = "zip_code")
    private String zip_code;
    @Expose
    @SerializedName(value = "category")
    private String category;
    @Expose
    @SerializedName(value = "ticketing_info")
    private String ticketing_info;
    @Expose
    @SerializedName(value = "ticketing_link")
    private String ticketing_link;
    @Expose
    @SerializedName(value = "image")
    private String image;
    /**
     * Both datetimes are stored exactly as sent; any parsing or formatting is left to the caller.
     */
    @Expose
    @SerializedName(value = "start_datetime")
    private String start_datetime;
    @Expose
    @SerializedName(value = "end_datetime")
    private String end_datetime;
    /**
     * Latitude and longitude are stored as text, so a caller that needs numbers must parse them,
     * and either may be null.
     */
    @Expose
    @SerializedName(value = "latitude")
    private String latitude;
    @Expose
    @SerializedName(value = "longitude")
    private String longitude;
    /**
     * Primitive booleans, so isActive and qrEnabled stay false when their keys are absent.
     */
    @Expose
    @SerializedName(value = "is_active")
    private boolean isActive;
    @Expose
    @SerializedName(value = "qr_enabled")
    private boolean qrEnabled;
    /**
     * An int rather than a boolean, so Gson expects a JSON number for login_required; a JSON true
     * or false fails to parse into this field.
     */
    @Expose
    @SerializedName(value = "login_required")
    private int login_required;
    /**
     * The JSON key invite_type maps to eventInviteType. The field has a getter but no setter, so
     * only Gson fills it.
     */
    @Expose
    @SerializedName(value = "invite_type")
    private int eventInviteType;
    private int isTemp;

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

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTicketing_info() {
        return ticketing_info;
    }

    public void setTicketing_info(String ticketing_info) {
        this.ticketing_info = ticketing_info;
    }

    public String getTicketing_link() {
        return ticketing_link;
    }

    public void setTicketing_link(String ticketing_link) {
        this.ticketing_link = ticketing_link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getQrEnabled() {
        return qrEnabled;
    }

    public void setQrEnabled(boolean qrEnabled) {
        this.qrEnabled = qrEnabled;
    }

    public int getLogin_required() {
        return login_required;
    }

    public void setLogin_required(int login_required) {
        this.login_required = login_required;
    }

    /**
     * Returns 0 when the JSON had no invite_type key.
     */
    public int getEventInviteType() {
        return eventInviteType;
    }

    /**
     * Returns 0 for any event built from JSON until setIsTemp is called.
     */
    public int getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(int isTemp) {
        this.isTemp = isTemp;
    }
}
