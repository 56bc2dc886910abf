package com.zalnoria.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tc.tool.storage.LiteSharePreference;
import com.zalnoria.phone.activity.LoginActivity;
import com.zalnoria.phone.activity.MainActivity;
import com.zalnoria.phone.util.BufferDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ActivityController<LoginActivity> controller;

    private LoginActivity activity;

    @Rule
    public final Server server = new Server();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        LiteSharePreference clecs = new LiteSharePreference(activity, "com.zalnoria.phone.activity.LogoActivity.clecs_info.xml");
        clecs.putString("com.zalnoria.phone.activity.LogoActivity.clecs_info.xml.command_open", "*9202300000000");
        clecs.putString("com.zalnoria.phone.activity.LogoActivity.clecs_info.xml.command_close", "*920");
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void logIn(String number) {
        EditText field = (EditText) activity.findViewById(R.id.login_layout_edit_text);
        field.setText(number);
        ((Button) ((LinearLayout) field.getParent()).getChildAt(1)).performClick();
    }

    private boolean loggedIn() {
        return new LiteSharePreference(activity, "com.zalnoria.phone.activity.LogoActivity.Login_xml")
                .getBoolean("com.zalnoria.phone.activity.LogoActivity.Login_xml_is_login", false);
    }

    @Test
    public void loginRegistersTheNumberDialsTheOnCommandAndOpensMain() throws Exception {
        assertNull(Server.get("/forward.php?phonenumber=13800138000&dialing=13900000001"));
        logIn("13800138000");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(BufferDialog.newInstance().isAdded());

        Server.waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:*9202300000000", call.getDataString());
        assertTrue(loggedIn());
        assertNotNull(Server.get("/forward.php?phonenumber=13800138000&dialing=13900000001"));
    }

    @Test
    public void aBadNumberOnlyToastsAndAnUnreachableServerOpensMain() throws Exception {
        for (String number : new String[]{"", "12345678901", "1380013800"}) {
            logIn(number);
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
            assertFalse(BufferDialog.newInstance().isAdded());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        Server.stop();
        logIn("13800138000");
        Server.waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(loggedIn());
    }

    @Test
    public void theDialogsSkipButtonDialsTheOffCommand() throws Exception {
        logIn("13800138000");
        activity.getSupportFragmentManager().executePendingTransactions();
        BufferDialog.newInstance().getDialog().findViewById(R.id.buffer_dialog_layout_skip_button).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:*920", call.getDataString());
        Server.waitFor(() -> activity.isFinishing());
    }
}
