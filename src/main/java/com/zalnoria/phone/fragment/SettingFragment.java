package com.zalnoria.phone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tc.tool.storage.LiteSharePreference;
import com.zalnoria.phone.R;
import com.zalnoria.phone.request.HttpRequest;
import com.zalnoria.phone.request.OnResponseListener;
import com.zalnoria.phone.request.Url;
import com.zalnoria.phone.util.BaseUtil;

import org.apache.http.message.BasicNameValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 免费时间
 */
public class SettingFragment extends Fragment implements OnResponseListener {

    private TextView mTimeView;

    private LiteSharePreference phoneInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment_layout, container, false);
        mTimeView = (TextView) view.findViewById(R.id.setting_fragment_layout_time_view);

        phoneInfo = new LiteSharePreference(getActivity(), "com.zalnoria.phone.activity.LogoActivity.phone_info.xml");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phonenumber",
                phoneInfo.getString("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.phone_number", "")));
        HttpRequest.getInstance(getActivity()).get("", Url.GET_TIME_URL, params, this, 0);
        return view;
    }

    @Override
    public void onSuccess(String result, int requestId, String urlName) {
        if (!isAdded()) {
            return;
        }
        /**
         * 保存到期时间和本机与服务器的时间差(秒)
         */
        JsonObject json = JsonParser.parseString(result).getAsJsonObject();
        long deltaT = System.currentTimeMillis() / 1000 - json.get("current_time").getAsLong();
        phoneInfo.putLong("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.expire_time", json.get("expire_time").getAsLong());
        phoneInfo.putLong("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.delta_T", deltaT);
        showTime();
    }

    @Override
    public void onFailed(int requestId) {
        if (!isAdded()) {
            return;
        }
        showTime();
    }

    private void showTime() {
        if (BaseUtil.checkedTime(getActivity())) {
            long expireTime = phoneInfo.getLong("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.expire_time", 0);
            mTimeView.setText("免费时间有效期至 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(expireTime * 1000)));
        } else {
            mTimeView.setText("免费时间已结束");
        }
    }
}
