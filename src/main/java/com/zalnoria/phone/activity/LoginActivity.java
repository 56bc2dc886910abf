package com.zalnoria.phone.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnoria.phone.R;
import com.zalnoria.phone.event.SkipEvent;
import com.zalnoria.phone.request.HttpRequest;
import com.zalnoria.phone.request.OnResponseListener;
import com.zalnoria.phone.util.BufferDialog;
import com.tc.tool.device.DeviceInformation;
import com.tc.tool.storage.LiteSharePreference;
import com.tc.tool.util.BaseUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登陆
 *
 */
public class LoginActivity extends ActionBarActivity implements OnResponseListener {

    public final String TAG = LoginActivity.class.getSimpleName();

    public final boolean DEBUG = false;

    private EditText phoneEditText;

    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        /**
         * 设置窗体布局格式透明
         */
        this.setContentView(R.layout.login_layout);
        /**
         * 初始化视图
         */
        initView();

        getPhoneNumber();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    public void onEvent(SkipEvent event) {
        String clecs = new LiteSharePreference(LoginActivity.this, "com.zalnoria.phone.activity.LogoActivity.clecs_info.xml").getString("com.zalnoria.phone.activity.LogoActivity.clecs_info.xml.command_close", "");
        if (!TextUtils.isEmpty(clecs)) {
            if ("*920".equals(clecs) || "%23%2361%23".equals(clecs)) {

                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + clecs));
                startActivity(intent);
            }
        }
    }

    /**
     * 初始化申明的视图
     */
    private void initView() {
        phoneEditText = (EditText) findViewById(R.id.login_layout_edit_text);
    }

    /**
     * 获取手机号
     */
    private void getPhoneNumber() {
        String phone = DeviceInformation.newInstance().getSimInfo(this).getPhoneNumber();
        if (!TextUtils.isEmpty(phone)) {
            if (phone.startsWith("+86")) {
                phone = phone.replace("+86", "");
            }
            phoneEditText.setText(phone);
        }
    }

    public void onClick(View view) {

        /**
         * 获取用户输入的手机号码
         */
        phoneNumber = phoneEditText.getText().toString().trim();
        /**
         * 手机号码校验无误之后，保存用户手机号码进Shared Preference
         */
        if (BaseUtils.phoneNumberProofRule(phoneNumber)) {

            LiteSharePreference phoneInfo = new LiteSharePreference(LoginActivity.this,
                    "com.zalnoria.phone.activity.LogoActivity.phone_info.xml");
            phoneInfo.putString("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.phone_number", phoneNumber);

            /**
             * 获取当前平台渠道ID
             */
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = null;
            try {
                appInfo = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }
            String channelId = appInfo.metaData.getString("CHANNEL_ID");
            String phonevar = Build.BRAND;
            request(phoneNumber, DeviceInformation.newInstance().getSimInfo(this).getIMEI(), Build.VERSION.SDK_INT,
                    DeviceInformation.newInstance().getSimInfo(this).getSimClecs(), phonevar, channelId, System
                            .currentTimeMillis(), 1);

        } else {
            /**
             * 手机号码校验失败
             */
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * @param phonenumber 手机号码
     * @param imei
     * @param osversion
     * @param clecs
     * @param phonevar
     * @param packagename
     * @param freedate
     * @param serverid
     */

    private void request(String phonenumber, String imei, int osversion, String clecs, String phonevar,
                         String packagename, long freedate, int serverid) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phonenumber", phonenumber));
        params.add(new BasicNameValuePair("imei", imei));
        params.add(new BasicNameValuePair("osversion", "" + osversion));
        params.add(new BasicNameValuePair("clecs", clecs));
        params.add(new BasicNameValuePair("phonevar", phonevar));
        params.add(new BasicNameValuePair("package", packagename));
        params.add(new BasicNameValuePair("freedate", "" + freedate));
        params.add(new BasicNameValuePair("userupload", "1"));
        params.add(new BasicNameValuePair("serverid", "" + serverid));

        HttpRequest.getInstance(LoginActivity.this).get("", "https://u1.service.example:443/appuser.php", params, this, 0);

        LiteSharePreference phoneShare = new LiteSharePreference(LoginActivity.this, "com.zalnoria.phone.activity.LogoActivity.phone_info.xml");
        phoneShare.putString("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.phone_number", phonenumber);

        BufferDialog bufferDialog = BufferDialog.newInstance();
        bufferDialog.show(getSupportFragmentManager(), "BufferDialog");

    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    /**
                     * 登录成功，进入主页
                     */
                    BufferDialog.newInstance().dismiss();

                    LiteSharePreference loginInfo = new LiteSharePreference(LoginActivity.this,
                            "com.zalnoria.phone.activity.LogoActivity.Login_xml");
                    loginInfo.putBoolean("com.zalnoria.phone.activity.LogoActivity.Login_xml_is_login", true);

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);

                    LoginActivity.this.finish();

                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onSuccess(final String result, int requestId, String urlName) {

        switch (requestId) {
            case 0:

                /**
                 * 请求成功，拨打已保存的开启指令
                 */
                String clecs = new LiteSharePreference(LoginActivity.this, "com.zalnoria.phone.activity.LogoActivity.clecs_info.xml").getString("com.zalnoria.phone.activity.LogoActivity.clecs_info.xml.command_open", "");
                if (!TextUtils.isEmpty(clecs)) {
                    if ("*9202300000000".equals(clecs) || "*61*02300000000%23".equals(clecs)) {

                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + clecs));
                        startActivity(intent);
                    }
                }
                mHandler.sendEmptyMessage(0);
                break;

            default:
                break;
        }

    }

    @Override
    public void onFailed(int requestId) {

        switch (requestId) {
            case 0:

                /**
                 * 请求失败，直接进入主页
                 */
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
                break;

            default:
                break;
        }

    }

}
