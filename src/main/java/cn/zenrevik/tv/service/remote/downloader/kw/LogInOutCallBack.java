/*
 * Receives login and logout results as ints, once registered through
 * AIDLLogInOutCallBackImpl.setDelegate.
 */
package cn.zenrevik.tv.service.remote.downloader.kw;

public interface LogInOutCallBack {
    void LogInResult(int i);

    void LogOutResult(int i);
}
