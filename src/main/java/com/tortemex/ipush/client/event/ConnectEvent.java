/*
 * An event carrying the DataClient that connected; its type 1 is the connected code listed on
 * IEvent.
 */
package com.tortemex.ipush.client.event;

import com.tortemex.ipush.client.DataClient;

/**
 * 连接成功事件
 */
public class ConnectEvent implements IEvent {

	private DataClient eventTarget;

	public ConnectEvent(DataClient eventTarget) {
		this.eventTarget = eventTarget;
	}

	@Override
	public int getEventType() {
		return 1;
	}

	public DataClient getEventSource() {
		return eventTarget;
	}
}
