/*
 * Returns the device id stored under the config key uuid; when it is empty, builds a fixed prefix
 * plus a random UUID and saves it, so later calls return the same value.
 */
package cn.zenrevik.common.utils;

import cn.zenrevik.common.config.ConfigManager;

import java.util.UUID;

public final class DeviceIdUtil {

    public static String getDeviceId() { // 获取并创建设备ID，前缀+UUID方式
        String uuid = "";
        uuid = ConfigManager.getStringValue("uuid", "");
        if (uuid.isEmpty())
        {
            String uuWord = "AcmeDevice";
            uuid = uuWord+ UUID.randomUUID().toString();
            ConfigManager.setStringValue("uuid", uuid, false);
        }

        return uuid;
    }
}
