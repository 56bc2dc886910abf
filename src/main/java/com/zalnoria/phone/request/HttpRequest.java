package com.zalnoria.phone.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 网络请求：在后台线程发出GET请求，结果回到主线程
 */
public class HttpRequest {

    private static final int TIMEOUT = 15000;

    private static HttpRequest instance;

    private HttpRequest() {
    }

    public static synchronized HttpRequest getInstance(Context context) {
        if (null == instance)
            instance = new HttpRequest();
        return instance;
    }

    /**
     * @param urlName   请求名称，原样交回onSuccess
     * @param url       地址
     * @param params    查询参数
     * @param listener  结果回调
     * @param requestId 请求ID，原样交回回调
     */
    public void get(final String urlName, String url, List<BasicNameValuePair> params,
                    final OnResponseListener listener, final int requestId) {
        final String address = url + "?" + query(params);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = request(address);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == result) {
                            listener.onFailed(requestId);
                        } else {
                            listener.onSuccess(result, requestId, urlName);
                        }
                    }
                });
            }
        }).start();
    }

    private String query(List<BasicNameValuePair> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (BasicNameValuePair param : params) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                String value = null == param.getValue() ? "" : param.getValue();
                builder.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * @return 应答内容；无应答或状态码不是2xx时返回null
     */
    private String request(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }
    }
}
