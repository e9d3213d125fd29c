/*
 * Receives client events: handleEvent is called with each IEvent to process.
 */
package com.tortemex.ipush.client.event;

public interface IEventListener {

	void handleEvent(IEvent event);
}
