/*
 * Response holder whose data object carries aulist, a list of entries that each hold only a
 * content string. There are getters only, so all values stay null unless something outside the
 * class fills them.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 关于我们bean类
 */

public class AboutUsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AulistBean> aulist;

        public List<AulistBean> getAulist() {
            return aulist;
        }

        public static class AulistBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
