package com.nordeza.librn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.nordeza.librn";
  public static final String BUILD_TYPE = "release";
  // is emas platform
  public static final boolean IS_EMAS = false;
}
