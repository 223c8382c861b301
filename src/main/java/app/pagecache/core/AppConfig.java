/*
 * One static, mutable string shared across the app that any code may read or replace.
 */
package app.pagecache.core;

/**
 * The Baidu text-to-speech token the word page puts into its sentence audio URLs. Nothing stores
 * one, so it stays empty and those sentences get no audio.
 */
public class AppConfig {
    public static String accessToken = "";
}
