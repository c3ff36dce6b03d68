/*
 * Writes a crash report file for an uncaught exception, then kills the process. The report is
 * built in the shared static crashLog: time, app version, device fields, the stack trace text,
 * then every string popped from additionalInfos, numbered from 1. Logging is skipped when
 * KwApp.isExiting() is true.
 */
package cn.zenrevik.common.utils;

import android.os.Build;
import android.os.Process;

import cn.zenrevik.common.KwApp;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Stack;

/**
 * 未捕获异常处理器
 */
public final class KwExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Other code pushes extra lines here; the handler pops them all, so they are written newest
	 * first and the stack ends empty.
	 */
	public static Stack<String> additionalInfos = new Stack<String>();

	public static StringBuilder crashLog = new StringBuilder(2048);

	@Override
	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	public final void uncaughtException(Thread t, Throwable ex) {
		if (!KwApp.isExiting()) {
			try {
				System.gc();
				String exceptionReport = KwDebug.throwable2String(ex);
				KwDate now = new KwDate();
				// The timestamp only goes down to the second, so two crashes in the same second
				// get the same file name.
				String crashLogName = now.format("yyyy-MM-dd_HH-mm-ss_") + "v1.crash";
				String storageDirectory = KwDirs.getDir(KwDirs.CRASH);
				String crashLogFullFileName = storageDirectory + crashLogName;

				// format log
				try {
					crashLog.append("TIME:").append(now.formatDefault());
					crashLog.append("\nVERSION:").append(AppUtils.getAppVersionCode());
					crashLog.append("\nMODEL:").append(Build.MODEL);
					crashLog.append("\nPRODUCT:").append(Build.PRODUCT);
					crashLog.append("\nSDK:").append(Build.VERSION.SDK);
					crashLog.append("\nCPU:").append(Build.CPU_ABI);
					crashLog.append("\nMAX_MEM:").append(Runtime.getRuntime().maxMemory());
					crashLog.append("\nEXCEPTION:");
					crashLog.append("\n").append(exceptionReport);
				} catch (Throwable ignored) {
				}

				int count = 0;
				while (!additionalInfos.isEmpty()) {
					try {
						crashLog.append("\nADDITIONALINFO ").append(++count).append(":");
						crashLog.append("\n").append(additionalInfos.pop());
					} catch (Throwable ignored) {
					}
				}
				crashLog.append("\n");

				// write log
				FileOutputStream os = new FileOutputStream(new File(crashLogFullFileName));
				try {
					IOUtils.writeString(os, crashLog.toString());
				} finally {
					os.close();
				}
				// Reached only after a successful write; if writing throws, the text stays in the
				// shared builder.
				crashLog.delete(0, crashLog.length());

			} catch (Throwable ignored) {
			}
		}

		// Runs whether or not logging happened or failed, so the process always ends here.
		Process.killProcess(Process.myPid());
		System.exit(0);
	}
}
