package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 课程详细bean类
 */

public class OneCourseDetailBean {

}
