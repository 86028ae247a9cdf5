/*
 * One booked slot of a helper's timetable; AssignWorkActivity fills it from a JSON object and
 * parses timeslot as an hour from 0 to 23.
 */
package com.gardefen.employee.objects;

import java.io.Serializable;

public class ScheduleInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String availID;
	public String helperID;
	public String availDate;
	public String timeslot;
	public String userID;
	public String userName;
	public String isAvailable;
	public String status;
}
