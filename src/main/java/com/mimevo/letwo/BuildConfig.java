package com.mimevo.letwo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mimevo.letwo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "letwo";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "2.0.2";
}
