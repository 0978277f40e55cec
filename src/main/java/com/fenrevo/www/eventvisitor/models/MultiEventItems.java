/*
 * Collects the lists that Gson reads from one reply, each under the JSON key its @SerializedName
 * gives. Every list except list_items starts as an empty ArrayList, so a reply without one of
 * those keys still yields an empty list rather than null. The getters return the stored lists
 * themselves, so anything added to a returned list changes this object.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists that come with an event in a sync or RSVP reply; PopulateDBHelper saves each of them.
 */
public class MultiEventItems {

    @Expose
    @SerializedName(value = "exhibitors")
    private List<Exhibitor> exhibitors = new ArrayList<>();
    @Expose
    @SerializedName(value = "presenters")
    private List<Presenter> presenters = new ArrayList<>();
    @Expose
    @SerializedName(value = "sessions")
    private List<Session> sessions = new ArrayList<>();
    /**
     * Holds SessionRelation items, a type distinct from the PresenterSessionRelation list below.
     */
    @Expose
    @SerializedName(value = "user_session_relations")
    private List<SessionRelation> user_session_relations = new ArrayList<>();
    @Expose
    @SerializedName(value = "contacts")
    private List<ContactInformation> contacts = new ArrayList<>();
    @Expose
    @SerializedName(value = "sponsors")
    private List<Sponsor> sponsors = new ArrayList<>();
    @Expose
    @SerializedName(value = "presenter_session_relations")
    private List<PresenterSessionRelation> presenter_session_relations = new ArrayList<>();
    @Expose
    @SerializedName(value = "links")
    private List<Link> links = new ArrayList<>();
    @Expose
    @SerializedName(value = "surveys")
    private List<Survey> surveys = new ArrayList<>();
    /**
     * Holds Social entries for any owner kind, not only the event; each entry's type and
     * related_code tell which owner it belongs to.
     */
    @Expose
    @SerializedName(value = "social")
    private List<Social> social = new ArrayList<>();
    /**
     * Items of links' lists are read as Presenter objects. Unlike the other lists, this one has no
     * initial value, so it stays null when the reply has no list_items key.
     */
    @Expose
    @SerializedName(value = "list_items")
    private List<Presenter> list_items;

    public List<Exhibitor> getExhibitors() {
        return exhibitors;
    }

    public List<Presenter> getPresenters() {
        return presenters;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public List<SessionRelation> getUser_session_relations() {
        return user_session_relations;
    }

    public List<ContactInformation> getContacts() {
        return contacts;
    }

    public List<Sponsor> getSponsors() {
        return sponsors;
    }

    public List<PresenterSessionRelation> getPresenter_session_relations() {
        return presenter_session_relations;
    }

    public List<Link> getLinks() {
        return links;
    }

    public List<Survey> getSurveys() {
        return surveys;
    }

    public List<Social> getSocial() {
        return social;
    }

    public List<Presenter> getList_items() {
        return list_items;
    }
}
