/*
 * Sets up and queries a Baidu trace client using fixed static settings. init records the entity
 * name and returns a client configured with the collection and packing intervals, high-accuracy
 * mode and protocol type. getLine then asks such a client for one page of processed history track
 * for an entity between two timestamps, with the results going to the listener.
 */
package com.midazo.midazo.second.map;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.LocationMode;
import com.baidu.trace.OnTrackListener;
import com.baidu.trace.Trace;
import com.midazo.midazo.BMApplication;

public class TraceUtil {

    // 鹰眼轨迹服务ID
    private static long serviceId = 0L;
    private static String entityName = "";
    private static int traceType = 2;

    private static int gatherInterval = 2;
    private static int packInterval = 10;
    private static int protocolType = 1;

    private static int simpleReturn = 0;
    private static int isProcessed = 1;
    /**
     * Requests denoising, vacuating and map matching of the returned points.
     */
    private static String processOption = "need_denoise=1,need_vacuate=1,need_mapmatch=1,transport_mode=1";
    private static int pageSize = 5000;
    private static int pageIndex = 1;


    //初始化Trace
    public static LBSTraceClient init(String entity) {

        entityName = entity;

        Trace trace = new Trace(BMApplication.context, serviceId, entityName, traceType);

        LBSTraceClient client = new LBSTraceClient(BMApplication.context);
        client.setInterval(gatherInterval, packInterval);

        LocationMode tracingMode = LocationMode.High_Accuracy;//设置定位和缓存机制
        client.setLocationMode(tracingMode);

        client.setProtocolType(protocolType);

        return client;
    }

    public static void getLine(LBSTraceClient client,
                               String entity,
                               int startTime,
                               int endTime,
                               OnTrackListener trackListener) {

        // Only page pageIndex, holding at most pageSize points, is requested, and the entity
        // argument is used here rather than the name stored by init.
        client.queryHistoryTrack(serviceId, entity, simpleReturn, isProcessed, processOption, startTime, endTime, pageSize, pageIndex, trackListener);

    }

}
