package com.fenrevo.www.eventvisitor.twitterSearch;

/**
 * A Twitter search reply: the tweets found are its "statuses".
 */
public class SearchResults {

	private Searches statuses;

	public Searches getStatuses() {
		return statuses;
	}
}
