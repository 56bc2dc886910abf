package com.zalnoria.phone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tc.tool.storage.LiteSharePreference;
import com.zalnoria.phone.R;
import com.zalnoria.phone.bean.PhoneBean;
import com.zalnoria.phone.request.HttpRequest;
import com.zalnoria.phone.request.OnResponseListener;
import com.zalnoria.phone.request.Url;
import com.zalnoria.phone.storage.database.table.PhoneTable;
import com.zalnoria.phone.util.OnDatabaseListener;
import com.zalnoria.phone.util.PhoneDBTool;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 漏接电话列表
 */
public class PhoneFragment extends Fragment implements OnResponseListener, OnDatabaseListener {

    private ListView mListView;

    private String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_fragment_layout, container, false);
        mListView = (ListView) view.findViewById(R.id.phone_fragment_layout_list_view);

        phoneNumber = new LiteSharePreference(getActivity(), "com.zalnoria.phone.activity.LogoActivity.phone_info.xml")
                .getString("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.phone_number", "");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phonenumber", phoneNumber));
        HttpRequest.getInstance(getActivity()).get("", Url.PHONE_LIST_URL, params, this, 0);
        return view;
    }

    @Override
    public void onSuccess(String result, int requestId, String urlName) {
        if (!isAdded()) {
            return;
        }
        /**
         * 保存服务器记录后从数据库显示
         */
        PhoneBean phoneBean = new Gson().fromJson(result, PhoneBean.class);
        for (PhoneBean.Bean bean : phoneBean.getData()) {
            PhoneDBTool.newInstance().save(getActivity(), bean);
        }
        PhoneDBTool.newInstance().query(getActivity(), phoneNumber, this);
    }

    @Override
    public void onFailed(int requestId) {
        if (!isAdded()) {
            return;
        }
        /**
         * 服务器无法连接，显示数据库已有记录
         */
        PhoneDBTool.newInstance().query(getActivity(), phoneNumber, this);
    }

    @Override
    public void onComplete(List<PhoneTable> arrayList) {
        List<String> items = new ArrayList<String>();
        if (null != arrayList) {
            for (PhoneTable item : arrayList) {
                items.add(item.getName() + " " + item.getDialing() + "\n" + item.getCalltime());
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
    }
}
