package com.midazo.midazo.wristStrap.bean;

import com.midazo.midazo.second.bean.CodeBaseBean;

/**
 * 更换手机号的返回
 */
public class PhoneCodeBean extends CodeBaseBean {
}
