/*
 * Gson model of one contact card. Each field is mapped to the JSON key in its @SerializedName, and
 * the getters and setters read and write the fields with no checks or conversion. @Expose only has
 * an effect with a Gson built to exclude fields that lack it; because every field here carries it,
 * all fields are read and written either way.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A contact card of an event, exhibitor or sponsor (type and related_code name the owner).
 */
public class ContactInformation {

    /**
     * The server's pk, kept as text and never converted to a number.
     */
    @Expose
    @SerializedName(value = "pk")
    private String id;
    @Expose
    @SerializedName(value = "code")
    private String code;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "business_name")
    private String business_name;
    @Expose
    @SerializedName(value = "designation")
    private String designation;
    @Expose
    @SerializedName(value = "phone")
    private String phone;
    @Expose
    @SerializedName(value = "phone2")
    private String phone2;
    @Expose
    @SerializedName(value = "email")
    private String email;
    @Expose
    @SerializedName(value = "email2")
    private String email2;
    @Expose
    @SerializedName(value = "address")
    private String address;
    /**
     * The event the card is listed under, as sent by the server.
     */
    @Expose
    @SerializedName(value = "belongs_to_event_code")
    private String belongs_to_event_code;
    /**
     * type, relatedCode and relatedPk together name the card's owner, kept exactly as the server
     * sends them.
     */
    @Expose
    @SerializedName(value = "type")
    private String type;
    @Expose
    @SerializedName(value = "related_code")
    private String relatedCode;
    /**
     * The owner's pk, kept as text like id.
     */
    @Expose
    @SerializedName(value = "related_pk")
    private String relatedPk;
    /**
     * A primitive, so it stays false when the JSON has no is_active key.
     */
    @Expose
    @SerializedName(value = "is_active")
    private boolean isActive;

    /**
     * Null until it is set from JSON or by setId, since the field has no initial value.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBelongs_to_event_code() {
        return belongs_to_event_code;
    }

    public void setBelongs_to_event_code(String belongs_to_event_code) {
        this.belongs_to_event_code = belongs_to_event_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelatedCode() {
        return relatedCode;
    }

    public void setRelatedCode(String relatedCode) {
        this.relatedCode = relatedCode;
    }

    public String getRelatedPk() {
        return relatedPk;
    }

    public void setRelatedPk(String relatedPk) {
        this.relatedPk = relatedPk;
    }

    /**
     * Boolean getters here use the get prefix, so callers write getIsActive() rather than
     * isActive().
     */
    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
