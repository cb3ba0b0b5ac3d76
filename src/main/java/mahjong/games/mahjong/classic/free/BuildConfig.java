package mahjong.games.mahjong.classic.free;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "mahjong.games.mahjong.classic.free";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 11610000;
  public static final String VERSION_NAME = "1.161.0000";
}
