package com.fenrevo.www.eventvisitor.models;

/**
 * A push message as the notifications list shows it.
 */
public class ItemNotification {

    private String title;
    private String description;
    private boolean read;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRead() {
        return read;
    }
}
