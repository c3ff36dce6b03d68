/*
 * Keeps a static registry of modules. addModule initializes each module before listing it, and
 * releaseAll releases them in insertion order, then clears and nulls the list, so releaseAll must
 * be the last call.
 */
package cn.zenrevik.common.modulemgr;

import cn.zenrevik.common.utils.KwDebug;

import java.util.LinkedList;

/**
 * 模块管理
 *
 */
public class ModMgr {
    public static LinkedList<IModuleBase> allModules = new LinkedList<IModuleBase>();

    /**
     * 将模块添加到管理列表中
     */
    public static void addModule(IModuleBase mod) {
        mod.init();
        allModules.add(mod);
    }

    /**
     * 释放所有模块
     */
    public static void releaseAll() {
        int size = allModules.size();
        for(IModuleBase m : allModules) {
            try {
                m.release();
            } catch(Throwable e) {
                KwDebug.classicAssert(false, e);
            }
            // Checked after every release: a release that adds or removes modules changes the size
            // and fails this check.
            KwDebug.classicAssert(allModules.size() == size,
                    "模块release函数里只能释放自己占用的资源，不允许访问其它模块" + m.toString());
        }
        allModules.clear();
        allModules = null;
    }
}
