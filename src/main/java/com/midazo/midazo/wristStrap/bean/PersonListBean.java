/*
 * Parses the guardian list response into DataBean entries. GuardianListAdapter shows each entry's
 * name, relationship, phone and head image, and passes its id back on delete.
 */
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

        private String id;
        private String sosname;
        private String relationship;
        private String sosphone;
        private String headimg;

        public String getId() {
            return id;
        }

        public String getSosname() {
            return sosname;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getSosphone() {
            return sosphone;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
