/*
 * Stand-in for the Cling wristband SDK (not served here): the answer to a call to the band's cloud
 * account. Called on the main thread.
 */
package com.tortavia.clingsdk.listener;

public interface OnNetworkListener {

    /** result: what was asked for (see each ClingSdk request); extra: nothing the app reads. */
    void onSucceeded(Object result, Object extra);

    void onFailed(int code, String message);
}
