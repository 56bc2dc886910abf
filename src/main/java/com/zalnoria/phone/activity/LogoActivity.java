package com.zalnoria.phone.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalnoria.phone.R;
import com.qq.e.splash.SplashAd;
import com.qq.e.splash.SplashAdListener;
import com.tc.tool.device.DeviceInformation;
import com.tc.tool.device.entity.SimEntity;
import com.tc.tool.storage.LiteSharePreference;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏启动Activity
 *
 */
public class LogoActivity extends Activity {

    public final String TAG = LogoActivity.class.getSimpleName();

    public final boolean DEBUG = false;

    private Timer timer;

    /**
     * 计数器
     */
    private int counter;

    /**
     * 计时器最长时间
     */
    private final int COUNT_DOWN = 3;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimEntity simEntity = DeviceInformation.newInstance().getSimInfo(this);

        simEntity.getPhoneNumber();

        XGPushConfig.enableDebug(mContext, true);

        MobclickAgent.openActivityDurationTrack(false);

        MobclickAgent.updateOnlineConfig(LogoActivity.this);

        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        /**
         * 设置窗体布局格式透明
         */

        this.setContentView(R.layout.logo_layout);

        mContext = this;

        LiteSharePreference phoneShare = new LiteSharePreference(LogoActivity.this, "com.zalnoria.phone.activity.LogoActivity.phone_info.xml");
        String phoneNumber = phoneShare.getString("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.phone_number", "");

        XGPushManager.registerPush(getApplicationContext(), phoneNumber, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {

            }
        });

        LiteSharePreference launcherInfo = new LiteSharePreference(LogoActivity.this, "com.zalnoria.phone.activity.LogoActivity.Launcher_xml");

        if (launcherInfo.getBoolean("com.zalnoria.phone.activity.LogoActivity.Launcher_xml_first_launcher", true)) {

            /**
             * 第一次启动应用，判断
             */
            SimEntity simInfo = DeviceInformation.newInstance().getSimInfo(this);
            int simStatus = simInfo.getSimState();
            if (TelephonyManager.SIM_STATE_READY == simStatus) {
                /**
                 * Sim卡状态正常
                 */
                launcherInfo.putBoolean("com.zalnoria.phone.activity.LogoActivity.Launcher_xml_first_launcher", false);

                insertCommandToContact(simInfo.getSimClecs());
            } else if (TelephonyManager.SIM_STATE_UNKNOWN == simStatus) {
                Toast.makeText(LogoActivity.this, "Sim卡状态出错", Toast.LENGTH_SHORT).show();
            } else if (TelephonyManager.SIM_STATE_ABSENT == simStatus) {
                Toast.makeText(LogoActivity.this, "请关闭飞行模式", Toast.LENGTH_SHORT).show();
            } else if (TelephonyManager.SIM_STATE_PIN_REQUIRED == simStatus) {
                Toast.makeText(LogoActivity.this, "请输入PIN码解锁", Toast.LENGTH_SHORT).show();
            } else if (TelephonyManager.SIM_STATE_PUK_REQUIRED == simStatus) {
                Toast.makeText(LogoActivity.this, "请输入PUK码解锁", Toast.LENGTH_SHORT).show();
            } else if (TelephonyManager.SIM_STATE_NETWORK_LOCKED == simStatus) {
                Toast.makeText(LogoActivity.this, "检测到Sim卡被锁定", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * 广告展示
         */

        LiteSharePreference advInfo = new LiteSharePreference(LogoActivity.this, "com.zalnoria.phone.activity.LogoActivity.adv_info.xml");

        boolean isAdvShown = advInfo.getBoolean("com.zalnoria.phone.activity.LogoActivity.adv_info.xml.if_shown", false);

        if (isAdvShown) {
            FrameLayout adv_container = (FrameLayout) findViewById(R.id.adv_container);

            new SplashAd(this, adv_container, "APP_ID_PLACEHOLDER", "POSITION_ID_PLACEHOLDER", new SplashAdListener() {

                @Override
                public void onAdPresent() {
                }

                @Override
                public void onAdFailed(int errCode) {
                    startTimer(1);
                }

                @Override
                public void onAdDismissed() {
                    startTimer(1);
                }
            });
        } else {
            startTimer(1);
        }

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
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * 启动Timer间隔为1秒钟
     *
     * @param sec 循环时间
     */
    private void startTimer(int sec) {
        timer = new Timer();
        counter = sec;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        counter--;
                        if (counter <= 0) {

                            LiteSharePreference loginInfo = new LiteSharePreference(LogoActivity.this, "com.zalnoria.phone.activity.LogoActivity.Login_xml");
                            boolean isLogin = loginInfo.getBoolean("com.zalnoria.phone.activity.LogoActivity.Login_xml_is_login", false);

                            if (isLogin) {
                                /**
                                 * 已登录，直接进入主页
                                 */
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                LogoActivity.this.finish();
                            } else {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);
                                LogoActivity.this.finish();
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 插入联系人，号码为对应运营商的指令
     */
    private void insertCommandToContact(String clecs) {
        if (!TextUtils.isEmpty(clecs)) {

            LiteSharePreference clecsInfo = new LiteSharePreference(LogoActivity.this, "com.zalnoria.phone.activity.LogoActivity.clecs_info.xml");

            String command = "";
            if ("46003".equals(clecs)) {
                command = "*9202300000000";
                clecsInfo.putString("com.zalnoria.phone.activity.LogoActivity.clecs_info.xml.command_open", "*9202300000000");
                clecsInfo.putString("com.zalnoria.phone.activity.LogoActivity.clecs_info.xml.command_close", "*920");
            } else {
                command = "*61*02300000000#";
                clecsInfo.putString("com.zalnoria.phone.activity.LogoActivity.clecs_info.xml.command_open", "*61*02300000000%23");
                clecsInfo.putString("com.zalnoria.phone.activity.LogoActivity.clecs_info.xml.command_close", "%23%2361%23");
            }

            ContentValues cv = new ContentValues();
            Uri rawContactUri = getContentResolver().insert(RawContacts.CONTENT_URI, cv);
            long rawContactId = ContentUris.parseId(rawContactUri);
            cv.clear();

            cv.put(Data.RAW_CONTACT_ID, rawContactId);
            cv.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            cv.put(StructuredName.GIVEN_NAME, "漏话宝");
            getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, cv);
            cv.clear();

            cv.put(Data.RAW_CONTACT_ID, rawContactId);
            cv.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            cv.put(Phone.NUMBER, command);
            cv.put(Phone.TYPE, Phone.TYPE_MOBILE);
            getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, cv);

        }
    }

}
