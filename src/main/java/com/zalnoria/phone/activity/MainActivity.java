package com.zalnoria.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalnoria.phone.R;
import com.zalnoria.phone.fragment.PhoneFragment;
import com.zalnoria.phone.fragment.SettingFragment;
import com.zalnoria.phone.fragment.TaskFragment;
import com.zalnoria.phone.service.LauncherService;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends ActionBarActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    public static final boolean DEBUG = false;

    private Fragment phoneFragment, settingFragment, taskFragment;

    private RadioGroup mRadioGroup;

    private RadioButton phoneBtn, settingBtn, taskBtn;

    private Context mContext;

    private int pageIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        mContext = this;

        /**
         * 启动后台Service
         */
        Intent intent = new Intent(this, LauncherService.class);
        startService(intent);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.base_theme_blue)));

        getSupportActionBar().setTitle(R.string.app_name);

        initFragment();

        /**
         * initViews
         */
        mRadioGroup = (RadioGroup) findViewById(R.id.main_layout_navigation_parent);
        mRadioGroup.setOnCheckedChangeListener(this);

        phoneBtn = (RadioButton) findViewById(R.id.main_layout_navigation_phone);
        settingBtn = (RadioButton) findViewById(R.id.main_layout_navigation_setting);
        taskBtn = (RadioButton) findViewById(R.id.main_layout_navigation_task);

        getSupportFragmentManager().beginTransaction().add(R.id.main_layout_page_container, phoneFragment).commitAllowingStateLoss();
        pageIndex = phoneBtn.getId();

        mRadioGroup.check(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initFragment() {
        phoneFragment = new PhoneFragment();
        settingFragment = new SettingFragment();
        taskFragment = new TaskFragment();
    }

    private void attachFragment(Fragment fragment) {

        Fragment currentFragment = null;
        if (pageIndex == phoneBtn.getId())
            currentFragment = phoneFragment;
        if (pageIndex == settingBtn.getId())
            currentFragment = settingFragment;
        if (pageIndex == taskBtn.getId())
            currentFragment = taskFragment;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            // fragment没有添加，隐藏当前fragment并添加新的fragment
            transaction.hide(currentFragment).add(R.id.main_layout_page_container, fragment);
        } else {
            if (currentFragment == fragment)// 相同的fragment显示
                transaction.show(fragment);
            else
                transaction.hide(currentFragment).show(fragment);// 隐藏当前fragment，显示新的fragment
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == phoneBtn.getId()) {
            if (phoneBtn.getId() != pageIndex) {
                attachFragment(phoneFragment);
                pageIndex = phoneBtn.getId();
            }
        }
        if (checkedId == settingBtn.getId()) {
            if (settingBtn.getId() != pageIndex) {
                attachFragment(settingFragment);
                pageIndex = settingBtn.getId();
            }
        }

        if (checkedId == taskBtn.getId()) {
            if (taskBtn.getId() != pageIndex) {
                attachFragment(taskFragment);
                pageIndex = taskBtn.getId();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                showShare();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /***
     * 一键分享
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        oks.setText("漏话宝，关机无信号时提醒 http://share.app.example");
        oks.setImageUrl("http://files.example/Download/logo.jpg");
        oks.setUrl("http://share.app.example");
        oks.setInstallUrl("http://files.example/Download/Application-release.apk");
        oks.setTitle("漏话宝，关机无信号时提醒");
        // 启动分享GUI
        oks.show(this);
    }

}
