/*
 * An event carrying the DataClient whose connection broke; its type 2 is the broken-pipe code
 * listed on IEvent.
 */
package com.tortemex.ipush.client.event;

import com.tortemex.ipush.client.DataClient;

/**
 * 连接断开事件
 */
public class BrokenPipeEvent implements IEvent {

	private DataClient eventTarget;

	public BrokenPipeEvent(DataClient eventTarget) {
		this.eventTarget = eventTarget;
	}

	@Override
	public int getEventType() {
		return 2;
	}

	public DataClient getEventSource() {
		return eventTarget;
	}
}
