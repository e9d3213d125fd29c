/*
 * Wraps a received MsgPacket with the DataClient that read it as event type 0, which
 * ProcessThread.handleEvent checks before casting and unpacking it.
 */
package com.tortemex.ipush.client.event;

import com.tortemex.ipush.client.DataClient;
import com.tortemex.ipush.protocol.model.MsgPacket;

/**
 * 数据包接收事件
 */
public class DataReadEvent implements IEvent {
	
	private MsgPacket data;
	private DataClient eventTarget;
	
	public DataReadEvent(MsgPacket data, DataClient eventTarget) {
		this.data = data;
		this.eventTarget = eventTarget;
	}

	@Override
	public int getEventType() {
		return 0;
	}
	
	public MsgPacket getData(){
		return this.data;
	}
	
	public DataClient getEventSource(){
		return this.eventTarget;
	}

}
