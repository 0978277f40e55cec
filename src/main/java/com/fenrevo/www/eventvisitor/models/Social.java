/*
 * Holds one set of sharing details and profile links as Gson reads them from JSON, each field
 * under the key its @SerializedName gives. Unlike the other models it has no code of its own and
 * is found through the pair of type and related_code. All values are kept as plain strings, and
 * none is checked to be a well-formed address.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sharing texts, website and social profiles of an event, presenter, exhibitor or sponsor (type and related_code name the owner).
 */
public class Social {

    /**
     * The pk as text; a JSON number such as 42 becomes "42".
     */
    @Expose
    @SerializedName(value = "pk")
    private String id;
    /**
     * share_text, share_link and share_hashtag are three separate keys, and any of them is null
     * when the reply leaves it out.
     */
    @Expose
    @SerializedName(value = "share_text")
    private String share_text;
    @Expose
    @SerializedName(value = "share_link")
    private String share_link;
    @Expose
    @SerializedName(value = "share_hashtag")
    private String share_hashtag;
    /**
     * Each profile field is independent and stays null when its key is missing, so each one needs
     * its own null check before use.
     */
    @Expose
    @SerializedName(value = "website")
    private String website;
    @Expose
    @SerializedName(value = "facebook")
    private String facebook;
    @Expose
    @SerializedName(value = "linkedin")
    private String linkedin;
    @Expose
    @SerializedName(value = "instagram")
    private String instagram;
    @Expose
    @SerializedName(value = "google")
    private String google;
    @Expose
    @SerializedName(value = "twitter")
    private String twitter;
    /**
     * Free text naming the owner's kind; no set of values is enforced here.
     */
    @Expose
    @SerializedName(value = "type")
    private String type;
    @Expose
    @SerializedName(value = "related_code")
    private String related_code;
    /**
     * The field name is snake-case, and its getter is is_active(), not the getIsActive() the other
     * models use. false when the key is absent.
     */
    @Expose
    @SerializedName(value = "is_active")
    private boolean is_active;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getShare_hashtag() {
        return share_hashtag;
    }

    public void setShare_hashtag(String share_hashtag) {
        this.share_hashtag = share_hashtag;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getGoogle() {
        return google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelated_code() {
        return related_code;
    }

    public void setRelated_code(String related_code) {
        this.related_code = related_code;
    }

    public boolean is_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }
}
