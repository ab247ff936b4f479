package com.talvalor.office;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ydoffice";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "5.4.0";
}
