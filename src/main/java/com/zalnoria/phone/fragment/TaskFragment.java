package com.zalnoria.phone.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tc.tool.storage.LiteSharePreference;
import com.zalnoria.phone.R;
import com.zalnoria.phone.adapter.AppAdapter;
import com.zalnoria.phone.bean.AppBean;
import com.zalnoria.phone.request.HttpRequest;
import com.zalnoria.phone.request.OnResponseListener;
import com.zalnoria.phone.request.Url;
import com.zalnoria.phone.util.DownloadDBTool;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * 游戏任务：安装游戏获取免费时间
 */
public class TaskFragment extends Fragment implements OnResponseListener, AdapterView.OnItemClickListener {

    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_fragment_layout, container, false);
        mListView = (ListView) view.findViewById(R.id.task_fragment_layout_list_view);
        mListView.setOnItemClickListener(this);
        HttpRequest.getInstance(getActivity()).get("", Url.APP_LIST_URL, new ArrayList<BasicNameValuePair>(), this, 0);
        return view;
    }

    @Override
    public void onSuccess(String result, int requestId, String urlName) {
        if (!isAdded()) {
            return;
        }
        AppBean appBean = new Gson().fromJson(result, AppBean.class);
        mListView.setAdapter(new AppAdapter(getActivity(), appBean.getData()));
    }

    @Override
    public void onFailed(int requestId) {
    }

    /**
     * 下载所点击的游戏并记录
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppBean.Bean bean = (AppBean.Bean) parent.getItemAtPosition(position);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getGamesite()));
        request.setTitle(bean.getGamename());
        request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, bean.getGamekey() + ".apk");
        long downloadId = ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);

        String phoneNumber = new LiteSharePreference(getActivity(), "com.zalnoria.phone.activity.LogoActivity.phone_info.xml")
                .getString("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.phone_number", "");
        DownloadDBTool.newInstance().save(getActivity(), bean, downloadId, 0, phoneNumber);
    }
}
