package com.tc.tool.device.entity;

/**
 * <p>Description: sim卡信息</p>
 */
public class SimEntity {

	private String IMEI;//设备号
	private String phoneNumber;//本机号码
	private int simState;//sim卡状态，TelephonyManager.SIM_STATE_*
	private String simClecs;//运营商代码(MCC+MNC)

	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public int getSimState() {
		return simState;
	}
	public void setSimState(int simState) {
		this.simState = simState;
	}
	public String getSimClecs() {
		return simClecs;
	}
	public void setSimClecs(String simClecs) {
		this.simClecs = simClecs;
	}
}
