package com.tc.tool.constant;

/**
 * 设备信息常量定义
 */
public interface ConstantValue {

	/**
	 * 读取cpu0最低频率(kHz)的命令
	 */
	String[] argMin = {"cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
	/**
	 * 读取cpu0最高频率(kHz)的命令
	 */
	String[] argMax = {"cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
}
