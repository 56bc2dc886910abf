/*
 * Plain holder for the active network's description, filled by DeviceInformation.getNetWorkInfo: a
 * general type name and code, plus a mobile subtype code and name, where the name is fixed text
 * when the network is not mobile.
 */
package com.tc.tool.device.entity;

/**
 * <p>Description: 网络信息</p>
 */
public class NetWorkEntity {
	
	private String netTypeName;//网络接口名称
	private int netType;//网络接口类型
	private int mobileNetType;//移动设备网络类型
	private String mobileNetName;//移动设备网络名称
	
	public String getNetTypeName() {
		return netTypeName;
	}
	public void setNetTypeName(String netTypeName) {
		this.netTypeName = netTypeName;
	}
	public int getNetType() {
		return netType;
	}
	public void setNetType(int netType) {
		this.netType = netType;
	}
	public int getMobileNetType() {
		return mobileNetType;
	}
	public void setMobileNetType(int mobileNetType) {
		this.mobileNetType = mobileNetType;
	}
	public String getMobileNetName() {
		return mobileNetName;
	}
	public void setMobileNetName(String mobileNetName) {
		this.mobileNetName = mobileNetName;
	}
}
