/*
 * A checked exception with only a message, declared by the converters' readBody methods.
 */
package com.tortemex.ipush.protocol.exception;

public class ProtocolException extends Exception {

	public ProtocolException(String message) {
		super(message);
	}
}
