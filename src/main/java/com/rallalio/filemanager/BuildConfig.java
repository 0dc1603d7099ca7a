package com.rallalio.filemanager;

/**
 * 自动生成类，请勿手动修改
 */
public final class BuildConfig {
  public static final boolean IS_DEBUG = Boolean.parseBoolean("false");
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.rallalio.filemanager";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "24.06.14";
  public static final String API_HOST = "https://app.example";
  /**
   * 服务器 APP_ID
   */
  public static final int APP_ID = 0;
}
