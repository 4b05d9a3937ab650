/*
 * Passes a WeekData item from WristbandDataForDetailBean to the listener.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils;

import com.midazo.midazo.wristStrap.bean.WristbandDataForDetailBean;

public interface TabOnclinckCall {
    public void TabOnclinckCall(WristbandDataForDetailBean.WeekData weekBean);
}
