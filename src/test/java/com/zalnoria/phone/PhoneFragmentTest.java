package com.zalnoria.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import com.tc.tool.storage.LiteSharePreference;
import com.zalnoria.phone.activity.MainActivity;
import com.zalnoria.phone.bean.PhoneBean;
import com.zalnoria.phone.storage.database.table.PhoneTable;
import com.zalnoria.phone.util.PhoneDBTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final Server server = new Server();

    /** Opens the main screen, whose first tab is the phone tab, and returns its list once filled. */
    private ListView phoneTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.phone_fragment_layout_list_view);
        Server.waitFor(() -> null != list.getAdapter());
        controller.destroy();
        return list;
    }

    @Test
    public void thePhoneTabListsTheNumbersMissedCallsAlsoWithTheServerDown() throws Exception {
        Server.get("/appuser.php?phonenumber=13800138000");
        Server.get("/forward.php?phonenumber=13800138000&dialing=13900000001");
        Server.get("/forward.php?phonenumber=13800138000&dialing=13900000002");
        new LiteSharePreference(context, "com.zalnoria.phone.activity.LogoActivity.phone_info.xml")
                .putString("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.phone_number", "13800138000");

        ListView list = phoneTab();
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith(" 13900000002\n20"));
        assertTrue(((String) list.getAdapter().getItem(1)).startsWith(" 13900000001\n20"));

        Server.stop();
        assertEquals(2, phoneTab().getAdapter().getCount());
    }

    private static PhoneBean.Bean call(int id, String number) {
        PhoneBean.Bean bean = new PhoneBean.Bean();
        bean.setId(id);
        bean.setPhonenumber(number);
        bean.setDialing("13900000000");
        return bean;
    }

    private List<PhoneTable> query(String number) {
        List<PhoneTable> found = new ArrayList<PhoneTable>();
        PhoneDBTool.newInstance().query(context, number, arrayList -> found.addAll(arrayList));
        return found;
    }

    @Test
    public void phoneDBToolKeepsAHundredNamesCallersDeletesAndQueriesByNumber() {
        PhoneDBTool tool = PhoneDBTool.newInstance();
        for (int id = 1; id <= 101; id++) {
            tool.save(context, call(id, id % 2 == 0 ? "13800138000" : "13700137000"));
        }
        List<PhoneTable> even = query("13800138000");
        assertEquals(50, even.size());
        assertEquals(100, even.get(0).getId());
        assertEquals(50, query("13700137000").size());

        tool.delete(context, call(100, "13800138000"));
        assertEquals(98, query("13800138000").get(0).getId());

        shadowOf(context.getContentResolver()).setCursor(Phone.CONTENT_URI, new BaseCursor() {
            private boolean read;

            @Override
            public boolean moveToNext() {
                return !read && (read = true);
            }

            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public String getString(int column) {
                return "张三";
            }

            @Override
            public void close() {
            }
        });
        tool.save(context, call(102, "13800138000"));
        assertEquals("张三", query("13800138000").get(0).getName());
    }
}
