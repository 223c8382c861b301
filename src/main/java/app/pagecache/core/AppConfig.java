package app.pagecache.core;

/**
 * The Baidu text-to-speech token the word page puts into its sentence audio URLs; empty until the
 * app stores one (ApiClient.getBaiduAccessToken).
 */
public class AppConfig {
    public static String accessToken = "";
}
