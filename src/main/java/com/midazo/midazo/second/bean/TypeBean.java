/*
 * Holds a parsed list of type entries: data wraps activetypeList, each entry pairing a String id
 * with active_type_name.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 活动类型bean类
 */

public class TypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ActivetypeListBean> activetypeList;

        public List<ActivetypeListBean> getActivetypeList() {
            return activetypeList;
        }

        public static class ActivetypeListBean {

            /**
             * id is a String here, whereas MapListBean2 and WebBean1 use int ids, so ids from
             * these beans are not interchangeable without conversion.
             */
            private String id;
            private String active_type_name;

            public String getId() {
                return id;
            }

            public String getActive_type_name() {
                return active_type_name;
            }
        }
    }
}
