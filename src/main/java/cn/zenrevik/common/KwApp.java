/*
 * Holds the running Application as a static instance, decides once whether this process is the
 * main one, and kills the process on exit; isMainProgress only caches its answer after onCreate
 * has set the instance.
 */
package cn.zenrevik.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Application 基类：全局实例、主进程判断、退出
 */
public class KwApp extends Application {

	private static KwApp instance;

	private static volatile boolean exiting = false;

	private static Boolean mainProgress;

	public static KwApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	// 主进程（进程名与包名相同）为 true，远程服务进程为 false
	public static boolean isMainProgress() {
		if (mainProgress == null) {
			// Before onCreate there is no context to ask, so true is returned without caching and
			// a later call still computes.
			if (instance == null) {
				return true;
			}
			String name = null;
			ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null && am.getRunningAppProcesses() != null) {
				int pid = Process.myPid();
				for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
					if (info.pid == pid) {
						name = info.processName;
						break;
					}
				}
			}
			// An unmatched pid also counts as main; a process named "pkg:remote" against package
			// "pkg" gives false.
			mainProgress = name == null || name.equals(instance.getPackageName());
		}
		return mainProgress;
	}

	public static boolean isExiting() {
		return exiting;
	}

	public static void exitApp() {
		if (exiting) {
			return;
		}
		exiting = true;
		Process.killProcess(Process.myPid());
	}
}
