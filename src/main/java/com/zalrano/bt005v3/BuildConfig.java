package com.zalrano.bt005v3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.zalrano.bt005v3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kbquick";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.6.7";
}
