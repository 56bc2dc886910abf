package com.zalnoria.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tc.tool.storage.LiteSharePreference;
import com.google.gson.Gson;
import com.zalnoria.phone.activity.MainActivity;
import com.zalnoria.phone.bean.AppBean;
import com.zalnoria.phone.bean.PhoneBean;
import com.zalnoria.phone.service.LauncherService;
import com.zalnoria.phone.util.DownloadDBTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final Server server = new Server();

    @Test
    public void aGameFromTheTaskTabIsDownloadedInstalledAndEarnsItsFreeDays() throws Exception {
        new LiteSharePreference(context, "com.zalnoria.phone.activity.LogoActivity.phone_info.xml")
                .putString("com.zalnoria.phone.activity.LogoActivity.phone_info.xml.phone_number", "13800138000");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(LauncherService.class).create();
        MainActivity activity = controller.get();
        ((RadioGroup) activity.findViewById(R.id.main_layout_navigation_parent)).check(R.id.main_layout_navigation_task);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.task_fragment_layout_list_view);
        Server.waitFor(() -> null != list.getAdapter());
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("极速赛车", ((TextView) row.findViewById(R.id.task_fragment_layout_adapter_title_view)).getText().toString());
        assertEquals("可获取免费时间: 7天", ((TextView) row.findViewById(R.id.task_fragment_layout_adapter_time_view)).getText().toString());

        // Robolectric numbers its first download 0, where Android starts at 1.
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://api.example/other.apk")));
        list.performItemClick(row, 1, 1);
        assertEquals(1, DownloadDBTool.newInstance().query(context, 1L).size());

        String apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "racer.apk").getPath();
        PackageInfo racer = new PackageInfo();
        racer.packageName = "com.example.racer";
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk, racer);
        shadowOf(shadowOf(downloads).getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        Server.waitFor(() -> null != shadowOf(activity.getApplication()).peekNextStartedActivity());
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk, install.getData().getPath());
        assertEquals(0, DownloadDBTool.newInstance().query(context, "com.example.racer").get(0).getIsInstall());

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.racer")));
        Server.waitFor(() -> !Server.get("/freetime.php?phonenumber=13800138000").startsWith("{\"expire_time\":0,"));
        assertEquals(1, DownloadDBTool.newInstance().query(context, "com.example.racer").get(0).getIsInstall());
        String time = Server.get("/freetime.php?phonenumber=13800138000");
        long expire = Long.parseLong(time.replaceAll(".*\"expire_time\":(\\d+).*", "$1"));
        long now = Long.parseLong(time.replaceAll(".*\"current_time\":(\\d+).*", "$1"));
        assertEquals(7 * 86400, expire - now, 5);
        controller.destroy();
    }

    @Test
    public void downloadDBToolFindsByIdOrPackageNameAndDeletes() {
        // two records: an update finds only its own, by download id or by package name
        DownloadDBTool tool = DownloadDBTool.newInstance();
        AppBean.Bean[] beans = new Gson().fromJson(
                "[{\"id\":1,\"gamekey\":\"a\"},{\"id\":2,\"gamekey\":\"b\"}]", AppBean.Bean[].class);
        tool.save(context, beans[0], 10, 0, "13800138000");
        tool.save(context, beans[1], 20, 0, "13800138000");
        tool.update(context, 20, "com.example.b", 0);
        assertEquals(1, tool.query(context, "com.example.b").size());
        assertEquals("", tool.query(context, 10L).get(0).getPackageName());
        tool.update(context, 0, "com.example.b", 1);
        assertEquals(1, tool.query(context, 20L).get(0).getIsInstall());
        assertEquals(0, tool.query(context, 10L).get(0).getIsInstall());

        PhoneBean.Bean bean = new PhoneBean.Bean();
        bean.setId(2);
        tool.delete(context, bean);
        assertTrue(tool.query(context, 20L).isEmpty());
        assertEquals(1, tool.query(context, 10L).size());
    }
}
