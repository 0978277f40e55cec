/*
 * Holds one presenter-to-session entry as Gson reads it from JSON, each field under the key its
 * @SerializedName gives. It joins the two by their codes: presenter_code matches a Presenter's
 * code and session_code matches a Session's code, not their pk ids. The role, abstract text,
 * abstract link and rank are kept as given, and the setters store any value without checks.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The role (relation_type) a presenter has in a session, with its abstract and the abstract's link.
 */
public class PresenterSessionRelation {

    /**
     * The pk of the relation itself, stored as text; the join uses the code fields below instead.
     */
    @Expose
    @SerializedName(value = "pk")
    private String id;
    @Expose
    @SerializedName(value = "code")
    private String code;
    @Expose
    @SerializedName(value = "description")
    private String description;
    @Expose
    @SerializedName(value = "description_link")
    private String description_link;
    @Expose
    @SerializedName(value = "belongs_to_event_code")
    private String belongs_to_event_code;
    /**
     * Matched against Presenter.getCode(). For example, a relation with presenter_code "P1" and
     * session_code "S4" places the presenter whose code is "P1" in the session whose code is "S4".
     */
    @Expose
    @SerializedName(value = "presenter_code")
    private String presenter_code;
    @Expose
    @SerializedName(value = "session_code")
    private String session_code;
    /**
     * A free-text role; the class puts no limit on its values.
     */
    @Expose
    @SerializedName(value = "relation_type")
    private String relation_type;
    /**
     * 0 when the reply has no rank key.
     */
    @Expose
    @SerializedName(value = "rank")
    private int rank;
    /**
     * false when is_active is absent from the reply.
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription_link() {
        return description_link;
    }

    public void setDescription_link(String description_link) {
        this.description_link = description_link;
    }

    public String getBelongs_to_event_code() {
        return belongs_to_event_code;
    }

    public void setBelongs_to_event_code(String belongs_to_event_code) {
        this.belongs_to_event_code = belongs_to_event_code;
    }

    public String getPresenter_code() {
        return presenter_code;
    }

    public void setPresenter_code(String presenter_code) {
        this.presenter_code = presenter_code;
    }

    public String getSession_code() {
        return session_code;
    }

    public void setSession_code(String session_code) {
        this.session_code = session_code;
    }

    public String getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
