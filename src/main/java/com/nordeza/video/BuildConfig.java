package com.nordeza.video;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_EMAS = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.nordeza.video";
  public static final String BUILD_TYPE = "release";
}
