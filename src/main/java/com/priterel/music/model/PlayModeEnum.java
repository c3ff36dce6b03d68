/*
 * Play modes are stored by their int value. valueOf(int) maps a stored value back, so 1 gives
 * SINGLE and any unknown value, such as 5, gives LOOP.
 */
package com.priterel.music.model;

/**
 * 歌单播放模式，value 存于 Preferences "play_mode"（默认 0 = LOOP）
 */
public enum PlayModeEnum {
	LOOP(0),
	SINGLE(1);

	private final int value;

	PlayModeEnum(int value) {
		this.value = value;
	}

	/**
	 * 未知的值按 LOOP 处理
	 */
	public static PlayModeEnum valueOf(int value) {
		for (PlayModeEnum mode : values()) {
			if (mode.value == value) {
				return mode;
			}
		}
		return LOOP;
	}

	public int value() {
		return value;
	}
}
