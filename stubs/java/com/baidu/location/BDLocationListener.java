/*
 * Stand-in for the Baidu location SDK's listener (not served here): one method, the result of a fix.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
