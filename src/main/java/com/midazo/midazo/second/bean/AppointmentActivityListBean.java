/*
 * Response holder in which data contains activelist, a list of entries with five string fields.
 * With no setters or constructors, every field, the list included, is null unless filled from
 * outside the class.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 我的预约(活动)bean类
 */

public class AppointmentActivityListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ActivelistBean> activelist;

        public List<ActivelistBean> getActivelist() {
            return activelist;
        }

        public static class ActivelistBean {

            private String id;
            private String activeName;
            private String admap;
            private String begindate;
            /**
             * paystatus and begindate are plain strings; callers compare or parse them themselves.
             */
            private String paystatus;

            public String getId() {
                return id;
            }

            public String getActiveName() {
                return activeName;
            }

            public String getAdmap() {
                return admap;
            }

            public String getBegindate() {
                return begindate;
            }

            public String getPaystatus() {
                return paystatus;
            }
        }
    }
}
