package cn.zenrevik.common.observers;

import cn.zenrevik.common.messagemgr.IObserverBase;

/**
 * 配置消息定义
 *
 */
public interface IConfigMgrObserver extends IObserverBase {
}
