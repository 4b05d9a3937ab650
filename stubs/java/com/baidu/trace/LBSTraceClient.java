/*
 * Stand-in for the Baidu trace SDK's client (not served here): keeps its settings. There is no
 * trace service here, so a history query records nothing and answers nothing.
 */
package com.baidu.trace;

import android.content.Context;

public class LBSTraceClient {

    int gatherInterval;
    int packInterval;
    LocationMode locationMode;
    int protocolType;

    public LBSTraceClient(Context context) {
    }

    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void queryHistoryTrack(long serviceId, String entityName, int simpleReturn, int isProcessed,
                                  String processOption, int startTime, int endTime, int pageSize,
                                  int pageIndex, OnTrackListener listener) {
    }
}
