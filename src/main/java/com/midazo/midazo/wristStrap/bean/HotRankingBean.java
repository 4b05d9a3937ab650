/*
 * Parses a calorie ranking response: a data object with the user's own int rank and calorie total
 * string, plus a rank list. Each entry in the rank list holds a user id, nickname, avatar and
 * calorie total, all as strings and all read-only.
 */
package com.midazo.midazo.wristStrap.bean;

import java.util.List;

/**
 * 热量排行
 */
public class HotRankingBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int rank;
        private String mCaloriesTotal;
        private List<RankListBean> rankList;

        public int getRank() {
            return rank;
        }

        public String getMCaloriesTotal() {
            return mCaloriesTotal;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public static class RankListBean {

            private String userid;
            private String nickname;
            private String avatar;
            private String mCaloriesTotal;

            public String getUserid() {
                return userid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMCaloriesTotal() {
                return mCaloriesTotal;
            }
        }
    }
}
