/*
 * Gson-mapped user interaction with a related item: its own pk, the related item's numeric pk and
 * code, a comment, a like flag and the Presenter who made it. Because it is Serializable,
 * instances can be placed in Intent or Bundle extras.
 */
package com.fenrevo.www.eventvisitor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInteraction implements Serializable {
	//json from field pk
	@Expose
	@SerializedName(value = "pk")
	private String id;
	//json from field related_pk
	@Expose
	@SerializedName(value = "related_pk")
	private int related_pk;
	//json from field related_code
	@Expose
	@SerializedName(value = "related_code")
	private String related_code;
	//json from field comment
	@Expose
	@SerializedName(value = "comment")
	private String comment;
	//json from field like
	@SerializedName(value = "like")
	private boolean like;
	//json from field user
	@Expose
	@SerializedName(value = "user")
	private Presenter user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Because related_pk is an int, a missing JSON value leaves it at 0, while the String fields
	 * stay null.
	 */
	public int getRelated_pk() {
		return related_pk;
	}

	public void setRelated_pk(int related_pk) {
		this.related_pk = related_pk;
	}

	public String getRelated_code() {
		return related_code;
	}

	public void setRelated_code(String related_code) {
		this.related_code = related_code;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean getLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	/**
	 * For Java serialization of this object to succeed while user is non-null, Presenter must
	 * itself be Serializable.
	 */
	public Presenter getUser() {
		return user;
	}

	public void setUser(Presenter user) {
		this.user = user;
	}
}
