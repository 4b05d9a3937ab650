/*
 * Holds a parsed response with a top-level erpclublist list; each entry carries an int id plus
 * String pid, name, address and phone, all exposed through getters only.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 城市下的会所bean类
 */

public class MapListBean2 {

    private List<ErpclublistBean> erpclublist;

    public List<ErpclublistBean> getErpclublist() {
        return erpclublist;
    }

    public static class ErpclublistBean {

        /**
         * An int, so it defaults to 0 rather than null when never set, unlike the String fields
         * beside it.
         */
        private int id;
        private String pid;
        private String name;
        private String address;
        private String phone;

        public int getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }
    }
}
