/*
 * Each callback body is empty, so the init success flag, mount state and connectivity flags passed
 * in are dropped unless a subclass overrides that method; an instance keeps no state and returns
 * nothing.
 */
package cn.zenrevik.common.observers;

/**
 * IAppObserver 的空实现，子类只覆盖关心的消息
 */
public class AppObserver implements IAppObserver {

    @Override
    public void IAppObserver_PrepareExitApp() {
    }

    @Override
    public void IAppObserver_WelcomePageDisappear() {
    }

    @Override
    public void IAppObserver_InitFinished(boolean success) {
    }

    @Override
    public void IAppObserver_OnUpdateDatabase() {
    }

    @Override
    public void IAppObserver_OnMainActivityResume() {
    }

    @Override
    public void IAppObserver_OnMainActivityPause() {
    }

    @Override
    public void IAppObserver_OnLowMemory() {
    }

    @Override
    public void IAppObserver_SDCardStateChanged(boolean isMounted) {
    }

    @Override
    public void IAppObserver_NetworkStateChanged(boolean isConnected, boolean isWifi) {
    }

    @Override
    public void IAppObserver_OnForground() {
    }

    @Override
    public void IAppObserver_OnBackground() {
    }
}
