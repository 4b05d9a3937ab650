/*
 * Holds three integer settings for incoming calls, social messages and missed calls. The values
 * are stored unchecked and stay 0 until set.
 */
package com.midazo.midazo.wristStrap.bean;

public class SmartRemind {

    private int incomingcall;
    private int social;
    private int missedcall;

    public int getIncomingcall() {
        return incomingcall;
    }

    public void setIncomingcall(int incomingcall) {
        this.incomingcall = incomingcall;
    }

    public int getSocial() {
        return social;
    }

    public void setSocial(int social) {
        this.social = social;
    }

    public int getMissedcall() {
        return missedcall;
    }

    public void setMissedcall(int missedcall) {
        this.missedcall = missedcall;
    }
}
