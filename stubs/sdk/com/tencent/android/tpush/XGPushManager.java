/*
 * Stand-in for the push SDK, which no registry serves. There is no push service to register
 * with, and registerPush says so through the callback's onFail.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        callback.onFail(account, -1, "no push service");
    }
}
