package com.zalnoria.phone.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.zalnoria.phone.request.HttpRequest;
import com.zalnoria.phone.request.OnResponseListener;
import com.zalnoria.phone.request.Url;
import com.zalnoria.phone.storage.database.table.DownloadTable;
import com.zalnoria.phone.util.DownloadDBTool;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台服务：游戏下载完成后安装，安装后上报以获取免费时间
 */
public class LauncherService extends Service implements OnResponseListener {

    /**
     * 下载完成：记录包名并交给安装程序
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL
                    == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                Uri apk = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                PackageInfo info = getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
                if (null != info) {
                    DownloadDBTool.newInstance().update(context, downloadId, info.packageName, 0);

                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apk, "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                }
            }
            cursor.close();
        }
    };

    /**
     * 安装完成：标记已安装并上报
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getData().getSchemeSpecificPart();
            DownloadDBTool.newInstance().update(context, 0, packageName, 1);
            List<DownloadTable> arrayList = DownloadDBTool.newInstance().query(context, packageName);
            if (null != arrayList) {
                for (DownloadTable item : arrayList) {
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("phonenumber", item.getPhoneNumber()));
                    params.add(new BasicNameValuePair("gamekey", item.getGamekey()));
                    params.add(new BasicNameValuePair("package", packageName));
                    HttpRequest.getInstance(context).get("", Url.APP_UPLOAD_URL, params, LauncherService.this, 0);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onSuccess(String result, int requestId, String urlName) {
    }

    @Override
    public void onFailed(int requestId) {
    }
}
