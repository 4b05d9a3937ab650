package com.midazo.midazo.view;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {

	// Get Item in args' index
	public String getItem(int index);

	// Length of items
	public int getItemsCount();

	// Maximum length of spanned items
	public int getMaximumLength();
}
