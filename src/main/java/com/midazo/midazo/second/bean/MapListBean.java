/*
 * Holds a parsed response with a clubllist list at its top level, not under data, each entry
 * exposing only a name.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 会所所在城市bean类
 */

public class MapListBean {

    private List<ClubllistBean> clubllist;

    public List<ClubllistBean> getClubllist() {
        return clubllist;
    }

    public static class ClubllistBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
