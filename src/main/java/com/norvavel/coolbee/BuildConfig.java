package com.norvavel.coolbee;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norvavel.merchantsmodel";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.6";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
  public static final int ENVIRONMENT = 2;
}
