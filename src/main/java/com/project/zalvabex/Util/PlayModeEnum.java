/*
 * Play order of the audio player, stored as its int value: play the list in a loop, shuffle, or
 * repeat one track. An unknown value reads as LOOP.
 */
package com.project.zalvabex.Util;

public enum PlayModeEnum {
	LOOP(0),
	SHUFFLE(1),
	SINGLE(2);

	private final int value;

	PlayModeEnum(int value) {
		this.value = value;
	}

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
