/*
 * Mutable record of one contact's profile: an id and code, free-text notes, business name,
 * designation, category and description, two phones, two emails, an address, a website, social
 * profile links, an image reference, an active flag and an event code. Every field is private and
 * reached only through a matching getter and setter. These store and return the value as given,
 * with no validation or defaulting, so each String member stays null until its setter is called.
 */
package com.fenrevo.www.eventvisitor.models;

public class ItemPerson {

    /**
     * Nothing here checks that the id or the code is present, well formed or unique.
     */
    private String id;
    private String code;
    private String notes;
    /**
     * The fields are snake_case and carry no serialization annotations, so a reflective mapper
     * such as Gson would use these exact names as keys.
     */
    private String contact_name;
    private String contact_business_name;
    private String contact_business_designation;
    private String contact_business_category;
    private String contact_description;
    private String contact_phone;
    /**
     * The second phone is independent of contact_phone, so either may be set without the other.
     */
    private String contact_phone2;
    private String contact_email;
    /**
     * The second email is independent of contact_email in the same way, and neither is checked for
     * format.
     */
    private String contact_email2;
    private String contact_address;
    private String website;
    private String profile_linkedin;
    private String profile_facebook;
    private String profile_instagram;
    private String profile_google;
    private String profile_twitter;
    /**
     * The image is held only as a String; this class neither loads nor checks it.
     */
    private String profile_image;
    /**
     * This is a primitive, so it reads false until setIsActive(true) is called, unlike the String
     * fields, which start as null.
     */
    private boolean isActive;
    private String met_contact_in_event_code;

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    /**
     * Because the accessors are named getIsActive and setIsActive, the bean property derived from
     * them is isActive, not active, which matters to any tool that maps properties by accessor
     * name.
     */
    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean active) {
        isActive = active;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCode() {
        return code;
    }

    /**
     * These accessors for met_contact_in_event_code sit between getCode and setCode; their
     * position has no effect on behaviour.
     */
    public String getMet_contact_in_event_code() {
        return met_contact_in_event_code;
    }

    public void setMet_contact_in_event_code(String met_contact_in_event_code) {
        this.met_contact_in_event_code = met_contact_in_event_code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_business_name() {
        return contact_business_name;
    }

    public void setContact_business_name(String contact_business_name) {
        this.contact_business_name = contact_business_name;
    }

    public String getContact_business_designation() {
        return contact_business_designation;
    }

    public void setContact_business_designation(String contact_business_designation) {
        this.contact_business_designation = contact_business_designation;
    }

    public String getContact_business_category() {
        return contact_business_category;
    }

    public void setContact_business_category(String contact_business_category) {
        this.contact_business_category = contact_business_category;
    }

    public String getContact_description() {
        return contact_description;
    }

    public void setContact_description(String contact_description) {
        this.contact_description = contact_description;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_phone2() {
        return contact_phone2;
    }

    public void setContact_phone2(String contact_phone2) {
        this.contact_phone2 = contact_phone2;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getContact_email2() {
        return contact_email2;
    }

    public void setContact_email2(String contact_email2) {
        this.contact_email2 = contact_email2;
    }

    public String getContact_address() {
        return contact_address;
    }

    public void setContact_address(String contact_address) {
        this.contact_address = contact_address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Each social profile accessor stores and returns its String unchanged, with no check that it
     * holds a link.
     */
    public String getProfile_facebook() {
        return profile_facebook;
    }

    public void setProfile_facebook(String profile_facebook) {
        this.profile_facebook = profile_facebook;
    }

    public String getProfile_linkedin() {
        return profile_linkedin;
    }

    public void setProfile_linkedin(String profile_linkedin) {
        this.profile_linkedin = profile_linkedin;
    }

    public String getProfile_instagram() {
        return profile_instagram;
    }

    public void setProfile_instagram(String profile_instagram) {
        this.profile_instagram = profile_instagram;
    }

    public String getProfile_google() {
        return profile_google;
    }

    public void setProfile_google(String profile_google) {
        this.profile_google = profile_google;
    }

    public String getProfile_twitter() {
        return profile_twitter;
    }

    public void setProfile_twitter(String profile_twitter) {
        this.profile_twitter = profile_twitter;
    }
}
