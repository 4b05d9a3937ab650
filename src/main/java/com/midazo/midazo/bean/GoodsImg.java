/*
 * Holds one image record: an int id that defaults to 0 rather than null, a bussnessid value kept
 * as text, and two image strings, photo and photomin, with plain getters and setters and Java
 * serialization support.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 商品
 * 
 * 
 */
public class GoodsImg implements Serializable {

	/**
	 * 商品
	 */
	private static final long serialVersionUID = 5147179918429432366L;

	private int id;
	private String bussnessid;
	private String photo;
	private String photomin;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBussnessid() {
		return bussnessid;
	}

	public void setBussnessid(String bussnessid) {
		this.bussnessid = bussnessid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhotomin() {
		return photomin;
	}

	public void setPhotomin(String photomin) {
		this.photomin = photomin;
	}

}
