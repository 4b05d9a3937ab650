package com.midazo.midazo.wristStrap.bean;

import java.util.List;

/**
 * 监护人列表
 */
public class PersonListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
