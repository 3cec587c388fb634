package com.jz.moliyh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jiuwan.mlbbjx.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0-20210625062443";
  public static final String HTTP_ENTER_URL = "https://static.game.example/platform/lygame/mlh5/yh/index.html";
}
