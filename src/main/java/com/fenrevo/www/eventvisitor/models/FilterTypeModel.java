package com.fenrevo.www.eventvisitor.models;

/**
 * One choice of a list's filter dialog and whether it is ticked.
 */
public class FilterTypeModel {

    private String filterType;
    private boolean selected;

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
