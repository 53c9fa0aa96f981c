package ru.veldavio.pressure;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.veldavio.pressure";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.65";
  public static final int VERSION_CODE = 19;
}
