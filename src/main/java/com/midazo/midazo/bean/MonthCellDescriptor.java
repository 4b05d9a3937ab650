/*
 * One calendar cell: a day number and three flags. With no constructor or setters declared, a
 * default cell is day 0 with all flags false.
 */
package com.midazo.midazo.bean;

/**
 * 日历的一格
 */
public class MonthCellDescriptor {

	private int value;	//几号
	private boolean currentMonth;	//是否本月
	private boolean selected;	//是否选中
	private boolean today;	//是否今天

	public int getValue() {
		return value;
	}

	public boolean isCurrentMonth() {
		return currentMonth;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isToday() {
		return today;
	}
}
