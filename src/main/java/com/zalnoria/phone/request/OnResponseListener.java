package com.zalnoria.phone.request;

/**
 * 网络请求结果回调，在主线程执行
 */
public interface OnResponseListener {

    void onSuccess(String result, int requestId, String urlName);

    void onFailed(int requestId);
}
