/*
 * Stand-in for the network library's ApiManager (tv.fun.com.funnet, not in the tree): the entry
 * that holds the host app's version and package name, which HttpUrl appends to every static-IP
 * list URL. Here they are the running app's own.
 */
package tv.fun.com.funnet;

import com.blankj.utilcode.util.AppUtils;

public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return String.valueOf(AppUtils.getAppVersionCode());
    }

    public String getPackageName() {
        return AppUtils.getAppPackageName();
    }
}
