package com.example.bitcoiner.printchicken;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.bitcoiner.printchicken";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wandoujia";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "打印基V1.1.0";
  public static final boolean LOG_DEBUG= false;
}
