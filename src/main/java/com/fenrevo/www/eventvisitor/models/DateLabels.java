/*
 * Pairs a date with its display label; hasSessions starts true.
 */
package com.fenrevo.www.eventvisitor.models;

import java.util.Date;

public class DateLabels {

    public Date date;
    public String label;
    public boolean hasSessions = true;

}
