/*
 * Wraps one product image path for the points mall, read-only.
 */
package com.midazo.midazo.bean;

/**
 * 积分商城商品图片
 */
public class ShopMallPhoto {

	private String photo;	//图片

	public String getPhoto() {
		return photo;
	}
}
