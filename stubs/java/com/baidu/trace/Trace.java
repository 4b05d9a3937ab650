/*
 * Stand-in for the Baidu trace SDK's service description (not served here): the trace service,
 * the tracked entity and the trace type, kept as given. There is no trace service here.
 */
package com.baidu.trace;

import android.content.Context;

public class Trace {

    final long serviceId;
    final String entityName;
    final int traceType;

    public Trace(Context context, long serviceId, String entityName, int traceType) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.traceType = traceType;
    }
}
