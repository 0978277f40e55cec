/*
 * Gson-mapped link to a session: the JSON key pk fills id, and the key session fills
 * sessionRelationPkId, both kept as Strings.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionRelation {

    @Expose
    @SerializedName(value = "pk")
    private String id;
    @Expose
    @SerializedName(value = "session")
    private String sessionRelationPkId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionRelationPkId() {
        return sessionRelationPkId;
    }

    public void setSessionRelationPkId(String sessionRelationPkId) {
        this.sessionRelationPkId = sessionRelationPkId;
    }
}
