/*
 * Collects device details from Android system services and wraps them in entity objects: SIM,
 * battery updates, Wi-Fi, active network, installed packages and CPU frequency. Callers take the
 * shared instance from newInstance and call any getter with a Context; no getter needs another to
 * run first. Every instance method locks that single object, so concurrent callers are served one
 * at a time.
 */
package com.tc.tool.device;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tc.tool.constant.ConstantValue;
import com.tc.tool.device.entity.AppEntity;
import com.tc.tool.device.entity.NetWorkEntity;
import com.tc.tool.device.entity.SimEntity;
import com.tc.tool.device.entity.WiFiEntity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 设备资源收集工具类</p>
 */
public class DeviceInformation implements ConstantValue {

	/**
	 * Created lazily on the first newInstance call and kept for the life of the process.
	 */
	private static DeviceInformation instance = null;
	
	private DeviceInformation(){
		
	}
	
	/**
	 * 获取单例(线程同步)
	 * @return
	 */
	public static synchronized DeviceInformation newInstance(){
		// Being static synchronized, this locks the class, so racing threads cannot create two
		// instances.
		if(null == instance)
			instance = new DeviceInformation();
		return instance;
	}
	
	/**
	 * 获取sim卡信息(线程同步)
	 * <p>PhoneInfo</p>
	 * @param context 上下文
	 * @return
	 */
	public synchronized SimEntity getSimInfo(Context context) throws NullPointerException{
		SimEntity sEntity = null;
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// If the telephony service lookup yields null, no entity is built and the method returns
		// null.
		if(null != tManager){
			sEntity = new SimEntity();
			sEntity.setIMEI(tManager.getDeviceId());
			sEntity.setPhoneNumber(tManager.getLine1Number());
			sEntity.setSimState(tManager.getSimState());
			sEntity.setSimClecs(tManager.getSimOperator());
		}
		return sEntity;
	}
	
	/**
	 * 
	 * 获取电池信息(线程同步)
	 * <p>getBatteryInfo</p>
	 *
	 * @param context 上下文
	 */
	public synchronized void getBatteryInfo(Context context, BroadcastReceiver receiver){
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Nothing is returned here: the caller's receiver gets each battery change broadcast, and
        // the caller must unregister it on the same context.
        context.registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * 获取wifi信息
	 * <p>getWifiInformation</p>
	 * @return
	 */
	public synchronized WiFiEntity getWiFiInfo(Context context) throws NullPointerException{
		WiFiEntity wEntity = null;
		WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network info is used only to fill the Wi-Fi link name below.
		NetworkInfo nInfo = cManager.getActiveNetworkInfo();
		
		// With Wi-Fi off or no Wi-Fi service, the result is null even if another network is
		// active.
		if(null != wManager && wManager.isWifiEnabled()){
			WifiInfo wInfo = wManager.getConnectionInfo();
			wEntity = new WiFiEntity();
			wEntity.setBssID(wInfo.getBSSID());
			wEntity.setIpAddress(wInfo.getIpAddress());
			wEntity.setLinkSpeed(wInfo.getLinkSpeed());
			wEntity.setMacAddress(wInfo.getMacAddress());
			wEntity.setNetworkID(wInfo.getNetworkId());
			wEntity.setRssi(wInfo.getRssi());
			wEntity.setSsid(wInfo.getSSID());
			wEntity.setRequestState(wInfo.getSupplicantState().name());
			wEntity.setPublic(!wInfo.getHiddenSSID());
			// The link name comes from the active network, whatever its type, and stays unset
			// unless that network is both available and connected.
			if(null != nInfo && nInfo.isAvailable() && nInfo.isConnected()){
				wEntity.setLinkName(nInfo.getExtraInfo());
			}
		}
		return wEntity;
	}
	
	/**
	 * 获取网络信息(线程同步)
	 * <p>getNetWorkInfo</p>
	 * @return
	 */
	public synchronized NetWorkEntity getNetWorkInfo(Context context) throws NullPointerException{
		NetWorkEntity nEntity = null;
		ConnectivityManager mManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = mManager.getActiveNetworkInfo();
		
		// No active network, or an unavailable one, gives null; unlike the Wi-Fi link name, being
		// connected is not required.
		if(null != nInfo && nInfo.isAvailable()){
			nEntity = new NetWorkEntity();
			nEntity.setNetTypeName(nInfo.getTypeName());
			nEntity.setNetType(nInfo.getType());
			// Only mobile networks get their real subtype name; for any other type a fixed text is
			// stored as the name, while the subtype code is still copied.
			if(nInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				nEntity.setMobileNetName(nInfo.getSubtypeName());
				nEntity.setMobileNetType(nInfo.getSubtype());
			}else{
				nEntity.setMobileNetName("\u5f53\u524d\u4e0d\u662f\u79fb\u52a8\u7f51\u7edc");
				nEntity.setMobileNetType(nInfo.getSubtype());
			}
		}
		return nEntity;
	}
	
	/**
	 * 获取应用程安装列表(线程同步)
	 * <p>getInstalledPackages</p>
	 * @param type 应用类型：-1 系统应用，1 三方应用，其他值返回null
	 * @return <AppEntity> 应用列表
	 */
	@SuppressLint("NewApi") 
	public synchronized List<AppEntity> getApplication(Context context, int type){
		List<AppEntity> listHead = null;
		PackageManager pManager = context.getPackageManager();
		// GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept.
		List<PackageInfo> listPackage = pManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		List<AppEntity> listSystem = new ArrayList<AppEntity>();
		List<AppEntity> listThird = new ArrayList<AppEntity>();
		
		for(int index = 0; index < listPackage.size(); index++){
			PackageInfo pInfo = listPackage.get(index);
			ApplicationInfo aInfo = pInfo.applicationInfo;
			
			// A package without the FLAG_SYSTEM bit counts as third-party; both branches build the
			// same entity and differ only in the target list.
			if((aInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
				AppEntity appEntity = new AppEntity();
				appEntity.setPackageName(aInfo.packageName);
				appEntity.setAppName(pManager.getApplicationLabel(aInfo));
				// Install and update times exist from API 9; on older platforms those entity
				// fields keep their defaults.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
					appEntity.setInstallTimestamp(pInfo.firstInstallTime);
					appEntity.setLastUpdateTimestamp(pInfo.lastUpdateTime);
				}
				appEntity.setVersionCode(pInfo.versionCode);
				appEntity.setVersionName(pInfo.versionName);
				appEntity.setAppIcon(pManager.getApplicationIcon(aInfo));
				appEntity.setAppLogo(pManager.getApplicationLogo(aInfo));
				appEntity.setTargetSDKVersion(aInfo.targetSdkVersion);
				appEntity.setProcessName(aInfo.processName);
				listThird.add(appEntity);
			}else{
				AppEntity appEntity = new AppEntity();
				appEntity.setPackageName(aInfo.packageName);
				appEntity.setAppName(pManager.getApplicationLabel(aInfo));
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
					appEntity.setInstallTimestamp(pInfo.firstInstallTime);
					appEntity.setLastUpdateTimestamp(pInfo.lastUpdateTime);
				}
				appEntity.setVersionCode(pInfo.versionCode);
				appEntity.setVersionName(pInfo.versionName);
				appEntity.setAppIcon(pManager.getApplicationIcon(aInfo));
				appEntity.setAppLogo(pManager.getApplicationLogo(aInfo));
				appEntity.setTargetSDKVersion(aInfo.targetSdkVersion);
				appEntity.setProcessName(aInfo.processName);
				listSystem.add(appEntity);
			}
		}
		// Both lists are always built; type -1 returns the system list, 1 the third-party list,
		// and any other value, such as 0, returns null.
		switch(type){
		case -1:
			listHead = listSystem;
			break;
		case 1:
			listHead = listThird;
			break;
		default:
			listHead = null;	
		}
		return listHead;
	}
	
	/**
	 * 获取CPU频率极值(线程同步)
	 * @param extremity -1 最小频率，0 当前频率，1 最大频率
	 * @return 
	 */
	public synchronized String getCpuExtremityHz(int extremity){
		String strHz = null;
		ProcessBuilder pBuilder = null;
		try{
			// -1 and 1 run a command taken from ConstantValue (argMin or argMax) and return its
			// output; 0 reads cpu0's current frequency from sysfs.
			switch(extremity){
			case -1:
				pBuilder = new ProcessBuilder(argMin);
				break;
			case 1:
				pBuilder = new ProcessBuilder(argMax);
				break;
			case 0:
				// Only the first line of this cpu0 file is read, then trimmed.
				FileReader fReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
				BufferedReader bReader = new BufferedReader(fReader);
				strHz = bReader.readLine();
				bReader.close();
				fReader.close();
				return strHz.trim();
			default:
				break;
			}
			Process pRocess = pBuilder.start();
			InputStream iStream = pRocess.getInputStream();
			byte[] blByte = new byte[512];
		
			strHz = "";
			int count;
			// Output is read in 512-byte chunks, each decoded with the platform default charset
			// and appended; the final trim drops surrounding whitespace such as a trailing
			// newline.
			while((count = iStream.read(blByte)) != -1){
				strHz += new String(blByte, 0, count);
			}
			iStream.close();
			return strHz.trim();
		}catch(IOException e){
			e.printStackTrace();
		}
		return null;
	}
}
