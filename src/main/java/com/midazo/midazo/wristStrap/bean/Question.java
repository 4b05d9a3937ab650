/*
 * Holds one answer text with a selection flag; isSle starts false and answer is null until set.
 */
package com.midazo.midazo.wristStrap.bean;

public class Question {
    private boolean isSle;
    private String answer;

    public boolean isSle() {
        return isSle;
    }

    public void setSle(boolean sle) {
        isSle = sle;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
