package com.draleren.domino;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draleren.domino";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GooglePlay_cid_8_pid_245";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "2.2.3";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
