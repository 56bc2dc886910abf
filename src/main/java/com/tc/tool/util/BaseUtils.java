package com.tc.tool.util;

/**
 * <p>Title: 通用工具类</p>
 */
public abstract class BaseUtils {

	/**
	 * 手机号码校验
	 * @param phoneNumber 手机号码
	 * @return 11位、1开头、第二位为3-9的手机号码返回true
	 */
	public static boolean phoneNumberProofRule(String phoneNumber){
		return phoneNumber.matches("1[3-9]\\d{9}");
	}
}
