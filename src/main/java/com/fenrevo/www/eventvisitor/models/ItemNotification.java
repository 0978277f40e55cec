package com.fenrevo.www.eventvisitor.models;

/**
 * A push message as the notifications list shows it: its title, its text and whether the list has
 * been opened since it came.
 */
public class ItemNotification {

    private String title;
    private String description;
    private boolean read;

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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
