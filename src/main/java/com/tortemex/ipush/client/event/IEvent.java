/*
 * The common type of the push client events, told apart by getEventType.
 */
package com.tortemex.ipush.client.event;

/**
 * 0 data read, 1 connected, 2 broken pipe
 */
public interface IEvent {

	int getEventType();
}
