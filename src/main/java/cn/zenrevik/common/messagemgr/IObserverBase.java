package cn.zenrevik.common.messagemgr;

/**
 * 所有观察者接口的基接口，MsgMgr 按 MsgID 登记其实现
 */
public interface IObserverBase {
}
