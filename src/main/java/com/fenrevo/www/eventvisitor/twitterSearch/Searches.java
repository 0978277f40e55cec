/*
 * Gives a list of Search items its own serializable type name.
 */
package com.fenrevo.www.eventvisitor.twitterSearch;

import java.util.ArrayList;

public class Searches extends ArrayList<Search> {
    private static final long serialVersionUID = 1L;
}
