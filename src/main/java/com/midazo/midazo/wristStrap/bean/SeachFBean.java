/*
 * Parses a friend search response: a data object holding a rankList of users with user id,
 * nickname, avatar and an rstype string. Only rstype has a setter, so it is the one field a caller
 * can change after parsing.
 */
package com.midazo.midazo.wristStrap.bean;

import java.util.List;

/**
 * 搜索好友
 */
public class SeachFBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RankListBean> rankList;

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public static class RankListBean {

            private String userid;
            private String nickname;
            private String avatar;
            private String rstype;

            public String getUserid() {
                return userid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRstype() {
                return rstype;
            }

            public void setRstype(String rstype) {
                this.rstype = rstype;
            }
        }
    }
}
