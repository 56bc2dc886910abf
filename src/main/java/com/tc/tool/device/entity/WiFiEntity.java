package com.tc.tool.device.entity;

/**
 * <p>Description: wifi信息</p>
 */
public class WiFiEntity {

	private String bssID;//接入点BSSID
	private int ipAddress;//IP地址
	private int linkSpeed;//连接速度(Mbps)
	private String macAddress;//MAC地址
	private int networkID;//网络ID
	private int rssi;//信号强度
	private String ssid;//网络名称
	private String requestState;//连接请求状态(SupplicantState)
	private boolean isPublic;//SSID是否公开
	private String linkName;//当前连接的网络名称

	public String getBssID() {
		return bssID;
	}
	public void setBssID(String bssID) {
		this.bssID = bssID;
	}
	public int getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(int ipAddress) {
		this.ipAddress = ipAddress;
	}
	public int getLinkSpeed() {
		return linkSpeed;
	}
	public void setLinkSpeed(int linkSpeed) {
		this.linkSpeed = linkSpeed;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public int getNetworkID() {
		return networkID;
	}
	public void setNetworkID(int networkID) {
		this.networkID = networkID;
	}
	public int getRssi() {
		return rssi;
	}
	public void setRssi(int rssi) {
		this.rssi = rssi;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getRequestState() {
		return requestState;
	}
	public void setRequestState(String requestState) {
		this.requestState = requestState;
	}
	public boolean isPublic() {
		return isPublic;
	}
	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
}
