package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 检查能否预约bean类
 */

public class CheckYuYueBean extends BaseBean {
}
