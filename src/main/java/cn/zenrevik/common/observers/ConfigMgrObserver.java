package cn.zenrevik.common.observers;

/**
 * 配置消息类
 *
 */
public class ConfigMgrObserver implements IConfigMgrObserver {
}
