/*
 * Holds one person record as Gson reads it from JSON; the same class serves presenters, items of a
 * link's list and users of an interaction. The JSON keys are fixed by @SerializedName, so Java
 * field names can change without touching the mapping. The class implements Serializable, and
 * every field is a String, int or boolean, so default Java serialization covers the whole object.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person: an event's presenter, an item of a link's list (type "user", parent_link = the link's id) or the user of an interaction.
 */
public class Presenter implements Serializable {

    /**
     * The pk as text, separate from code, which comes from its own key.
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
    @SerializedName(value = "subtitle")
    private String subtitle;
    @Expose
    @SerializedName(value = "description")
    private String description;
    @Expose
    @SerializedName(value = "image")
    private String image;
    @Expose
    @SerializedName(value = "group")
    private String group;
    /**
     * 0 when the reply has no rank key. Gson also reads a numeric string such as "3" into this
     * int.
     */
    @Expose
    @SerializedName(value = "rank")
    private int rank;
    /**
     * Ties the person to an event by the event's code, not its pk.
     */
    @Expose
    @SerializedName(value = "belongs_to_event_code")
    private String belongs_to_event_code;
    @Expose
    @SerializedName(value = "type")
    private String type;
    /**
     * A String matched against Link.getId() as text: a link with pk "7" lists the persons whose
     * parent_link is "7". Null when the key is absent.
     */
    @Expose
    @SerializedName(value = "parent_link")
    private String parent_link;
    /**
     * false when the is_active key is absent.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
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
