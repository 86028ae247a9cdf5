/*
 * Serializable holder of one message between a sender and a recipient, with count kept as a
 * String.
 */
package com.gardefen.employee.objects;

import java.io.Serializable;

public class MessageData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String senderID;
	public String senderName;
	public String message;
	public String recipID;
	public String count;
}
