package com.zalnoria.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.tc.tool.device.DeviceInformation;
import com.tc.tool.device.entity.AppEntity;
import com.tc.tool.device.entity.NetWorkEntity;
import com.tc.tool.device.entity.SimEntity;
import com.tc.tool.device.entity.WiFiEntity;
import com.tc.tool.verify.VerifyPicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolLibraryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final DeviceInformation device = DeviceInformation.newInstance();

    @Test
    public void simBatteryAndWiFiAreReadFromTheirServices() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setLine1Number("+8613800138000");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46003");
        SimEntity sim = device.getSimInfo(context);
        assertEquals("860000000000001", sim.getIMEI());
        assertEquals("+8613800138000", sim.getPhoneNumber());
        assertEquals(TelephonyManager.SIM_STATE_READY, sim.getSimState());
        assertEquals("46003", sim.getSimClecs());

        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        List<Intent> received = new ArrayList<Intent>();
        device.getBatteryInfo(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, received.get(0).getIntExtra(BatteryManager.EXTRA_LEVEL, 0));

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        assertNull(device.getWiFiInfo(context));
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setExtraInfo("\"home\"");
        connectivity().setActiveNetworkInfo(network);
        WiFiEntity entity = device.getWiFiInfo(context);
        assertEquals("\"home\"", entity.getSsid());
        assertEquals(-50, entity.getRssi());
        assertEquals("\"home\"", entity.getLinkName());
    }

    private org.robolectric.shadows.ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Test
    public void theNetworkIsNamedByItsSubtypeOnlyWhenMobile() {
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        connectivity().setActiveNetworkInfo(lte);
        NetWorkEntity mobile = device.getNetWorkInfo(context);
        assertEquals(ConnectivityManager.TYPE_MOBILE, mobile.getNetType());
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, mobile.getMobileNetType());
        assertEquals(lte.getSubtypeName(), mobile.getMobileNetName());

        connectivity().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetWorkEntity other = device.getNetWorkInfo(context);
        assertEquals(ConnectivityManager.TYPE_WIFI, other.getNetType());
        assertEquals("当前不是移动网络", other.getMobileNetName());

        connectivity().setActiveNetworkInfo(null);
        assertNull(device.getNetWorkInfo(context));
    }

    private static List<String> names(List<AppEntity> apps) {
        List<String> names = new ArrayList<String>();
        for (AppEntity app : apps) {
            names.add(app.getPackageName());
        }
        return names;
    }

    @Test
    public void installedAppsAreSplitIntoSystemAndThirdParty() {
        for (String name : new String[]{"com.example.system", "com.example.third"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.flags = name.endsWith("system") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        List<String> third = names(device.getApplication(context, 1));
        List<String> system = names(device.getApplication(context, -1));
        assertTrue(third.contains("com.example.third") && !third.contains("com.example.system"));
        assertTrue(system.contains("com.example.system") && !system.contains("com.example.third"));
        assertNull(device.getApplication(context, 0));
    }

    /** A cpufreq file of cpu0, trimmed, or null where the machine has none. */
    private static String cpufreq(String name) throws Exception {
        File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/" + name);
        return file.canRead() ? new String(Files.readAllBytes(file.toPath())).trim() : null;
    }

    @Test
    public void cpuFrequenciesAreCpu0s() throws Exception {
        assertEquals(cpufreq("scaling_cur_freq"), device.getCpuExtremityHz(0));
        String min = cpufreq("cpuinfo_min_freq");
        assertEquals(null == min ? "" : min, device.getCpuExtremityHz(-1));
        String max = cpufreq("cpuinfo_max_freq");
        assertEquals(null == max ? "" : max, device.getCpuExtremityHz(1));
    }

    @Test
    public void theVerifyCodeTakesItsLengthInElementsOfTheGivenCharacters() {
        VerifyPicture verify = VerifyPicture.getInstance();
        Bitmap bitmap = verify.createBitmap(Arrays.asList("A", "B", "7"));
        assertEquals(200, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertTrue(verify.getCode().matches("[AB7]{4}"));

        verify.createBitmap(Arrays.asList("xy"));
        assertEquals("xyxyxyxy", verify.getCode());
    }
}
