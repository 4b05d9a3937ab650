/*
 * Holds only a public clubName field, read and written directly without accessors.
 */
package com.midazo.midazo.bean;

/**
 * 运动记录model
 * 
 * 
 */
public class MotionRecordEntity {

	public String clubName; // 会所
}
