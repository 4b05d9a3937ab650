/*
 * Holds a parsed scoring response: data carries classscore and coachscore strings and a
 * questionlist whose entries each expose one question string.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 评分问题bean类
 */

public class QuestionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Scores stay Strings, so a caller needing a number parses them and must handle null or
         * non-numeric text.
         */
        private String classscore;
        private String coachscore;
        private List<QuestionlistBean> questionlist;

        public String getClassscore() {
            return classscore;
        }

        public String getCoachscore() {
            return coachscore;
        }

        public List<QuestionlistBean> getQuestionlist() {
            return questionlist;
        }

        public static class QuestionlistBean {

            private String question;

            public String getQuestion() {
                return question;
            }
        }
    }
}
