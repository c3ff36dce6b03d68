/*
 * Integer play-mode constants with a lookup that turns each mode into its display label.
 */
package cn.zenrevik.hifi.mod.playcontrol;

public class PlayMode {
    // 单曲循环
    public static final int MODE_SINGLE_CIRCLE = 0;

    // 顺序(随机)播放
    public static final int MODE_ALL_ORDER = 0x01;
    public static final int MODE_ALL_CIRCLE = 0x02;
    public static final int MODE_ALL_RANDOM = 0x03;

    /**
     * One past the last valid mode, equal to the number of modes.
     */
    public static final int MODE_MAX = 0x04;

    /**
     * Values outside 0 to 3, including MODE_MAX and negatives, fall through to the unknown-mode
     * label.
     */
    public static String getModeString(int mode) {
        if (MODE_SINGLE_CIRCLE == mode) {
            return "单曲循环";
        } else if (MODE_ALL_ORDER == mode) {
            return "顺序播放";
        } else if (MODE_ALL_CIRCLE == mode) {
            return "循环播放";
        } else if (MODE_ALL_RANDOM == mode) {
            return "随机播放";
        }else {
            return "未知模式";
        }
    }

}
