/*
 * Holds one link as Gson reads it from the server's JSON, with each @SerializedName fixing the
 * JSON key so Java field names can change freely. A link is tied to its event through relatedCode
 * and relatedPk, and to a parent link through parent_link. List items of type "user" point back to
 * a link the same way, by holding its id. Absent keys leave fields null, or false for isActive.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A link of an event (related_code); a child link or list item points at its parent through parent_link.
 */
public class Link {

    /**
     * The pk as text; a child link's or list item's parent_link holds this value. A link with pk 7
     * owns the items whose parent_link is "7".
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
    @SerializedName(value = "url")
    private String url;
    /**
     * link_type and type are read from two different JSON keys and are kept apart.
     */
    @Expose
    @SerializedName(value = "link_type")
    private String link_type;
    @Expose
    @SerializedName(value = "type")
    private String type;
    @Expose
    @SerializedName(value = "related_code")
    private String relatedCode;
    @Expose
    @SerializedName(value = "related_pk")
    private String relatedPk;
    /**
     * A String, so it is compared with another link's id as text. It is null when the reply has no
     * parent_link key.
     */
    @Expose
    @SerializedName(value = "parent_link")
    private String parent_link;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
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

    public String getParent_link() {
        return parent_link;
    }

    public void setParent_link(String parent_link) {
        this.parent_link = parent_link;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
