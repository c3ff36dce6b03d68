/*
 * Bound service that builds one AIDLLocalInterfaceImpl in onCreate, which Android runs before
 * onBind, and hands that same binder to every client regardless of the Intent.
 */
package cn.zenrevik.tv.service.local;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Description： 本地服务（主进程），向远程服务提供下载/缓存记录和配置
 */
public class LocalService extends Service {
    public AIDLLocalInterfaceImpl localInterface;

    @Override
    public void onCreate() {
        super.onCreate();
        localInterface = new AIDLLocalInterfaceImpl();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return localInterface;
    }
}
