/*
 * Declares the app-wide events an observer receives, extending IObserverBase; each method is one
 * event, and boolean arguments carry its state, such as whether initialization succeeded or
 * storage is mounted.
 */
package cn.zenrevik.common.observers;

import cn.zenrevik.common.messagemgr.IObserverBase;

/**
 * 系统消息定义
 */
public interface IAppObserver extends IObserverBase {

    void IAppObserver_PrepareExitApp();

    void IAppObserver_WelcomePageDisappear();

    void IAppObserver_InitFinished(boolean success);

    void IAppObserver_OnUpdateDatabase();

    void IAppObserver_OnMainActivityResume();

    void IAppObserver_OnMainActivityPause();

    void IAppObserver_OnLowMemory();

    void IAppObserver_SDCardStateChanged(boolean isMounted);

    /**
     * 网络状态改变
     */
    void IAppObserver_NetworkStateChanged(boolean isConnected, boolean isWifi);

    void IAppObserver_OnForground();

    void IAppObserver_OnBackground();
}
