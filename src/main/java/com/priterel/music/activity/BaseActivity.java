/*
 * Keeps a process-wide list of open activities behind a lazily created singleton, so finishAll can
 * finish each of them. Screens add themselves in onCreate and remove themselves in onDestroy.
 */
package com.priterel.music.activity;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends Activity {
    /**
     * LinkedList.remove drops only the first matching entry, so an activity added twice stays
     * listed once after one removal.
     */
    public List<Activity> activities = new LinkedList<Activity>();
    public static BaseActivity instance;

    // 单例模式中获取唯一的BaseActivity实例
    public static synchronized BaseActivity getInstance() {
        if (null == instance) {
            instance = new BaseActivity();
        }
        return instance;
    }

    // 添加Activity
    public void addActivity(Activity aty) {
        activities.add(aty);
    }

    // 移除Activity
    public void removeActivity(Activity aty) {
        activities.remove(aty);
    }

    // 关闭程序
    public void finishAll() {
        // Calls finish on each listed activity but does not clear the list; each activity removes
        // itself later in its own onDestroy.
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
