package app.pagecache.model;

/**
 * The text-to-speech access token.
 */
public class BaiduToken {
}
