/*
 * Stand-in for the Cling wristband SDK (not served here): keeps the newest call or message for the
 * band, the one it shows.
 */
package com.tortavia.clingsdk.c;

import com.tortavia.clingsdk.model.ClingCallSmsModel;

public class ClingMessageManager {

    private static ClingMessageManager instance;

    private ClingCallSmsModel current;

    public static synchronized ClingMessageManager getInstance() {
        if (instance == null) {
            instance = new ClingMessageManager();
        }
        return instance;
    }

    public synchronized void addMessage(ClingCallSmsModel model) {
        current = model;
    }

    public synchronized ClingCallSmsModel getCurrentModel() {
        return current;
    }
}
