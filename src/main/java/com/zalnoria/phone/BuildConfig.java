package com.zalnoria.phone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalnoria.phone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu_v_1_1_1";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.1";
}
