/*
 * Holds a state and district pair; the constructor takes state first, then district.
 */
package com.fenrevo.www.eventvisitor.models;

public class DistrictItem {
    public String district;
    public String state;

    public DistrictItem(String state, String district) {
        this.state = state;
        this.district = district;
    }

}
