/*
 * Pairs an integer event type with optional string data that is read through two getters.
 */
package com.priterel.music.model;

public class MsgEvent {
	public int mEventType;
	public String mEventData;

	public MsgEvent(int eventType, String eventData) {
		super();
		mEventType = eventType;
		mEventData = eventData;
	}

	/**
	 * Leaves mEventData null, so getEventData returns null for events built with this constructor.
	 */
	public MsgEvent(int eventType) {
		mEventType = eventType;
	}

	public String getEventData() {
		return mEventData;
	}

	public int getEventType() {
		return mEventType;
	}
}
