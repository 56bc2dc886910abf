package com.zalnoria.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tc.tool.storage.LiteSharePreference;
import com.zalnoria.phone.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final Server server = new Server();

    /** Logs the number in, opens the setting tab and returns what it shows once the server answered. */
    private String settingTab(String number) throws Exception {
        new LiteSharePreference(context, "com.zalnoria.phone.activity.LogoActivity.phone_info.xml")
                .putString("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.phone_number", number);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) controller.get().findViewById(R.id.main_layout_navigation_parent)).check(R.id.main_layout_navigation_setting);
        shadowOf(Looper.getMainLooper()).idle();
        TextView time = (TextView) controller.get().findViewById(R.id.setting_fragment_layout_time_view);
        Server.waitFor(() -> time.getText().length() > 0);
        controller.destroy();
        return time.getText().toString();
    }

    @Test
    public void theSettingTabShowsWhetherTheFreeTimeIsValidAndUntilWhen() throws Exception {
        assertEquals("免费时间已结束", settingTab("13800138000"));

        Server.get("/gameinst.php?phonenumber=13900139000&gamekey=puzzle&package=com.example.puzzle");
        String time = Server.get("/freetime.php?phonenumber=13900139000");
        long expire = Long.parseLong(time.replaceAll(".*\"expire_time\":(\\d+).*", "$1"));
        assertEquals("免费时间有效期至 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(expire * 1000)),
                settingTab("13900139000"));
    }
}
