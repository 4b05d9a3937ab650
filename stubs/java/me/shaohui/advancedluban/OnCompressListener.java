/*
 * Stand-in for Advanced-Luban 1.x's OnCompressListener (not served here): what Luban reports
 * about one compression.
 */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
