/*
 * Callback reporting success or failure of a third-party operation.
 */
package com.midazo.midazo.utils;

/**
 * 第三方操作结果回调
 */
public interface CallBackForThirdParty {
    void successful();
    void failed();
}
