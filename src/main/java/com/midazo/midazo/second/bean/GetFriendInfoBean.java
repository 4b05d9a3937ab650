/*
 * Response holder whose data carries thirteen strings: profile fields and totals such as steps,
 * distance, calories, heart rate, skin temperature and sleep. Counts such as fans and follows are
 * text as well and must be parsed before numeric use. Nothing in the class assigns them.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 好友信息bean类
 */

public class GetFriendInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String avatar;
        private String city;
        private String fans;
        private String follows;
        private String restype;
        private String mDayBeginTime;
        private String mStepTotal;
        private String mDistanceTotal;
        private String mCaloriesTotal;
        private String cHeartRate;
        private String cSkinTemperature;
        private String cSleepTotal;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getFans() {
            return fans;
        }

        public String getFollows() {
            return follows;
        }

        public String getRestype() {
            return restype;
        }

        /**
         * The getters for m-prefixed fields capitalize the M (getMStepTotal), while the c-prefixed
         * ones keep a lowercase c (getcHeartRate); callers must match each spelling.
         */
        public String getMDayBeginTime() {
            return mDayBeginTime;
        }

        public String getMStepTotal() {
            return mStepTotal;
        }

        public String getMDistanceTotal() {
            return mDistanceTotal;
        }

        public String getMCaloriesTotal() {
            return mCaloriesTotal;
        }

        public String getcHeartRate() {
            return cHeartRate;
        }

        public String getcSkinTemperature() {
            return cSkinTemperature;
        }

        public String getcSleepTotal() {
            return cSleepTotal;
        }
    }
}
