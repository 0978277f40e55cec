/*
 * Holds an access token and its type as two public fields.
 */
package com.fenrevo.www.eventvisitor.twitterSearch;

public class Authenticated {
	
	public String token_type;
	public String access_token;

}
