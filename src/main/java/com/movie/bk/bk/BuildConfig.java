package com.movie.bk.bk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.movie.bk.bk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "android_360";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3beta";
}
