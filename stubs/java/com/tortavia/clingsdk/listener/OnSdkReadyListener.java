/*
 * Stand-in for the Cling wristband SDK (not served here): told once the SDK is ready after init.
 * Called on the main thread.
 */
package com.tortavia.clingsdk.listener;

public interface OnSdkReadyListener {

    void onClingSdkReady();

    void onFailed(String message);
}
