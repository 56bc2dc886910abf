package com.tc.tool.device.entity;

import android.graphics.drawable.Drawable;

/**
 * <p>Description: 已安装应用信息</p>
 */
public class AppEntity {

	private String packageName;//包名
	private CharSequence appName;//应用名称
	private long installTimestamp;//首次安装时间
	private long lastUpdateTimestamp;//最后更新时间
	private int versionCode;//版本号
	private String versionName;//版本名称
	private Drawable appIcon;//图标
	private Drawable appLogo;//Logo
	private int targetSDKVersion;//目标SDK版本
	private String processName;//进程名

	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public CharSequence getAppName() {
		return appName;
	}
	public void setAppName(CharSequence appName) {
		this.appName = appName;
	}
	public long getInstallTimestamp() {
		return installTimestamp;
	}
	public void setInstallTimestamp(long installTimestamp) {
		this.installTimestamp = installTimestamp;
	}
	public long getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}
	public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
		this.lastUpdateTimestamp = lastUpdateTimestamp;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public Drawable getAppIcon() {
		return appIcon;
	}
	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
	public Drawable getAppLogo() {
		return appLogo;
	}
	public void setAppLogo(Drawable appLogo) {
		this.appLogo = appLogo;
	}
	public int getTargetSDKVersion() {
		return targetSDKVersion;
	}
	public void setTargetSDKVersion(int targetSDKVersion) {
		this.targetSDKVersion = targetSDKVersion;
	}
	public String getProcessName() {
		return processName;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
}
