/*
 * Contract for managed modules: ModMgr calls init on registration and release at shutdown.
 */
package cn.zenrevik.common.modulemgr;

public interface IModuleBase {
    /**
     * 模块初始化函数
     */
    void init();
    
    /**
     * 模块释放函数
     */
    void release();
}
