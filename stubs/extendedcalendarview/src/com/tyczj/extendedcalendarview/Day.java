/*
 * Small working replacement of the ExtendedCalendarView library (not served by the registry),
 * with just the members that the schedule and helper profile screens use.
 */
package com.tyczj.extendedcalendarview;

/** One day cell of the calendar; the month is zero-based, as in java.util.Calendar. */
public class Day {

	private final int year, month, day;
	int color = -1;

	public Day(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}
}
