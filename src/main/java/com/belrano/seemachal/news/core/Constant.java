/*
 * Builds Blogger API v3 endpoint URLs by joining the base URL with a blog ID and "posts", and
 * keeps the API keys in separate fields. The key is not part of any URL here, so callers must
 * append it. BiharNewsFragment appends its key straight to a feed URL, while BreakingNewsFragment
 * adds "?key=" itself.
 */
package com.belrano.seemachal.news.core;

public class Constant {

    //Blogger API's
    public static final String WS_BASE_URL = "https://www.googleapis.com/blogger/v3/blogs/";

    /**
     * Every key except the breaking-news one holds the same value. Each still has its own field,
     * so one feed's key can change without touching the others.
     */
    public static final String WS_DESH_NEWS_Key = "YOUR_BLOGGER_API_KEY";
    public static final String WS_VIDESH_NEWS_Key = "YOUR_BLOGGER_API_KEY";
    public static final String WS_MANORANJAN_NEWS_Key = "YOUR_BLOGGER_API_KEY";
    public static final String WS_BELRANO_SEEMANCHAL_Key = "YOUR_BLOGGER_API_KEY";
    public static final String WS_BIHAR_NEWS_Key = "YOUR_BLOGGER_API_KEY";
    public static final String WS_BREAKING_NEWS_Key = "YOUR_BREAKING_NEWS_API_KEY";  /*REST API KEY*/
    public static final String WS_HEALTH_NEWS_Key = "YOUR_BLOGGER_API_KEY";
    public static final String WS_CRICKET_NEWS_Key = "YOUR_BLOGGER_API_KEY";

    /**
     * The endings differ: some URLs end in "/posts/", others in "/posts", and WS_VIDEOS ends in
     * "posts?". Whatever a caller appends must fit that ending. For example, BreakingNewsFragment
     * adds "?key=K" to WS_BREAKING_NEWS, giving ".../posts?key=K".
     */
    public static final String WS_DESH_NEWS = WS_BASE_URL + "3789849568280045983/posts/";
    public static final String WS_VIDESH_NEWS = WS_BASE_URL + "1473876228665117611/posts/";
    public static final String WS_MANORANJAN_NEWS = WS_BASE_URL + "8975734076697921812/posts";
    public static final String WS_JOBS = WS_BASE_URL + "5778672918541443895/posts";
    public static final String WS_VIDEOS = WS_BASE_URL + "8380706159641550133/posts?";
    public static final String WS_BELRANO_SEEMANCHAL = WS_BASE_URL + "5734983764539697181/posts/";
    public static final String WS_BREAKING_NEWS = WS_BASE_URL + "2109310998474317766/posts"; /*REST API URL*/
    public static final String WS_HEALTH_NEWS = WS_BASE_URL + "5069732010782841851/posts/";
    public static final String WS_CRICKET_NEWS = WS_BASE_URL + "8268696182008751854/posts/";
}
