package com.zalnoria.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.TelephonyManager;

import com.tc.tool.storage.LiteSharePreference;
import com.zalnoria.phone.activity.LoginActivity;
import com.zalnoria.phone.activity.LogoActivity;
import com.zalnoria.phone.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final LiteSharePreference launcher = new LiteSharePreference(context, "com.zalnoria.phone.activity.LogoActivity.Launcher_xml");

    private final LiteSharePreference clecs = new LiteSharePreference(context, "com.zalnoria.phone.activity.LogoActivity.clecs_info.xml");

    /** Launches LogoActivity on a first launch with the SIM so, lets its timer run and returns the next screen. */
    private String launch(int simState, String operator) throws Exception {
        launcher.putBoolean("com.zalnoria.phone.activity.LogoActivity.Launcher_xml_first_launcher", true);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(simState);
        shadowOf(telephony).setSimOperator(operator);
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        Server.waitFor(() -> controller.get().isFinishing());
        String next = shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
        controller.destroy();
        return next;
    }

    private String stored(String command) {
        return clecs.getString("com.zalnoria.phone.activity.LogoActivity.clecs_info.xml." + command, "");
    }

    @Test
    public void aFirstLaunchWithAReadySimStoresTheOperatorsCommandsAndContact() throws Exception {
        assertEquals(LoginActivity.class.getName(), launch(TelephonyManager.SIM_STATE_READY, "46003"));
        assertEquals("*9202300000000", stored("command_open"));
        assertEquals("*920", stored("command_close"));
        assertFalse(launcher.getBoolean("com.zalnoria.phone.activity.LogoActivity.Launcher_xml_first_launcher", true));

        launch(TelephonyManager.SIM_STATE_READY, "46001");
        assertEquals("*61*02300000000%23", stored("command_open"));
        assertEquals("%23%2361%23", stored("command_close"));

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
        assertEquals(6, inserts.size());
        assertEquals("漏话宝", inserts.get(1).getContentValues().getAsString(StructuredName.GIVEN_NAME));
        assertEquals("*9202300000000", inserts.get(2).getContentValues().getAsString(Phone.NUMBER));
        assertEquals("*61*02300000000#", inserts.get(5).getContentValues().getAsString(Phone.NUMBER));
    }

    @Test
    public void otherSimStatesToastAndTheAdAndALoginLeadOn() throws Exception {
        int[] states = {TelephonyManager.SIM_STATE_UNKNOWN, TelephonyManager.SIM_STATE_ABSENT,
                TelephonyManager.SIM_STATE_PIN_REQUIRED, TelephonyManager.SIM_STATE_PUK_REQUIRED,
                TelephonyManager.SIM_STATE_NETWORK_LOCKED};
        String[] toasts = {"Sim卡状态出错", "请关闭飞行模式", "请输入PIN码解锁", "请输入PUK码解锁", "检测到Sim卡被锁定"};
        for (int i = 0; i < states.length; i++) {
            launch(states[i], "46003");
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(launcher.getBoolean("com.zalnoria.phone.activity.LogoActivity.Launcher_xml_first_launcher", false));
            assertEquals("", stored("command_open"));
        }

        new LiteSharePreference(context, "com.zalnoria.phone.activity.LogoActivity.adv_info.xml")
                .putBoolean("com.zalnoria.phone.activity.LogoActivity.adv_info.xml.if_shown", true);
        new LiteSharePreference(context, "com.zalnoria.phone.activity.LogoActivity.Login_xml")
                .putBoolean("com.zalnoria.phone.activity.LogoActivity.Login_xml_is_login", true);
        assertEquals(MainActivity.class.getName(), launch(TelephonyManager.SIM_STATE_ABSENT, ""));
    }
}
