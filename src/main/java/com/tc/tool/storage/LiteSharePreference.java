package com.tc.tool.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>Title: SharedPreferences读写工具类</p>
 */
public class LiteSharePreference {

	private SharedPreferences preferences;

	/**
	 * @param context 上下文
	 * @param name 文件名
	 */
	public LiteSharePreference(Context context, String name){
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue){
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value){
		preferences.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue){
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value){
		preferences.edit().putBoolean(key, value).commit();
	}

	public long getLong(String key, long defValue){
		return preferences.getLong(key, defValue);
	}

	public void putLong(String key, long value){
		preferences.edit().putLong(key, value).commit();
	}
}
