package com.tormebex.us.nj.sports;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tormebex.us.nj.sports";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 430;
  public static final String VERSION_NAME = "7.5.2";
}
