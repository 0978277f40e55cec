package com.fenrevo.www.eventvisitor.twitterSearch;

/**
 * One tweet of a search reply; only its text is read.
 */
public class Search {

	private String text;

	public String getText() {
		return text;
	}
}
