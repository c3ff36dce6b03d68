/*
 * Builds URLs for the staticips endpoints on three host and scheme variants, with the fudid as a
 * query value. Every built URL passes through appendCommonParams, which appends the version and
 * package name read from the ApiManager singleton.
 */
package tv.fun.com.funnet.util;

import android.text.TextUtils;

import tv.fun.com.funnet.ApiManager;

/**
 * Http url.
 */

public class HttpUrl {


    /**
     * Null or empty input is returned as is. For example, "a?x=1" becomes
     * "a?x=1&version=V&packageName=P".
     */
    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        StringBuffer stringBuffer = new StringBuffer(url);
        // The separator depends on whether a query string already exists, so "a" gets "?version="
        // and not "&version=".
        if (!url.contains("?")) {
            stringBuffer.append("?version=");
        } else {
            stringBuffer.append("&version=");
        }
        stringBuffer.append(ApiManager.getInstance().getVersion());
        stringBuffer.append("&packageName=");
        stringBuffer.append(ApiManager.getInstance().getPackageName());

        return stringBuffer.toString();
    }


    public static String buildStaticIpsUrl(String fudid) {
        String url;
        url = String.format("http://etc.media.example/tv/staticips?cl=tvapp&fudid=%s", fudid);
        return appendCommonParams(url);
    }

    public static String buildStaticIpsHttpsUrl(String fudid) {
        String url;
        url = String.format("https://etc.media.example/tv/staticips?cl=tvapp&fudid=%s", fudid);
        return appendCommonParams(url);
    }

    /**
     * Same query as the other two builders, but on a different host and path.
     */
    public static String buildStaticIpsPostUrl(String fudid) {
        String url;
        url = String.format("https://qv.tv.media.example/millet/datapost/tv/staticips?cl=tvapp&fudid=%s", fudid);
        return appendCommonParams(url);
    }
}
