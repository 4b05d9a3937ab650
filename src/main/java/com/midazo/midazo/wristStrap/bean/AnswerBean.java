/*
 * Holds one assessment question as parsed: its id, its title text and its list of Question
 * options, all read through getters.
 */
package com.midazo.midazo.wristStrap.bean;

import java.util.ArrayList;

/**
 * 目标评估的一道题
 */
public class AnswerBean {

    private String id;
    private String title;
    private ArrayList<Question> options;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Question> getOptions() {
        return options;
    }
}
