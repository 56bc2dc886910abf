package com.zalnoria.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.zalnoria.phone.activity.MainActivity;
import com.zalnoria.phone.fragment.PhoneFragment;
import com.zalnoria.phone.fragment.SettingFragment;
import com.zalnoria.phone.fragment.TaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @Rule
    public final Server server = new Server();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** The class of the one fragment that shows. */
    private Class<?> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> shown = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (null != fragment && fragment.isAdded() && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void theTabsSwitchBetweenTheirFragments() throws Exception {
        MainActivity activity = controller.get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_layout_navigation_parent);
        assertEquals(PhoneFragment.class, shown());
        tabs.check(R.id.main_layout_navigation_setting);
        assertEquals(SettingFragment.class, shown());
        tabs.check(R.id.main_layout_navigation_task);
        assertEquals(TaskFragment.class, shown());
        tabs.check(R.id.main_layout_navigation_phone);
        assertEquals(PhoneFragment.class, shown());
        tabs.check(R.id.main_layout_navigation_setting);
        assertEquals(SettingFragment.class, shown());
        assertEquals("com.zalnoria.phone.service.LauncherService",
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theShareItemHandsTheShareTextToTheChooser() {
        shadowOf(controller.get()).clickMenuItem(R.id.action_settings);
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("漏话宝，关机无信号时提醒", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.app.example"));
    }
}
