/*
 * Holds a single notification, not a list: recipient, sender, skill, timeslot, time and message,
 * all kept as Strings.
 */
package com.gardefen.employee.objects;

import java.io.Serializable;

public class NotificationList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String recID;
	public String senderID;
	public String senderName;
	public String skillID;
	public String otherSkills;
	public String timeslot;
	public String notID;
	public String when;
	public String message;
}
