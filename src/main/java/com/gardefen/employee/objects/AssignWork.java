/*
 * Holds one work assignment as public String fields with no logic, and is Serializable so Java
 * serialization can write it out.
 */
package com.gardefen.employee.objects;

import java.io.Serializable;

public class AssignWork implements Serializable {
	private static final long serialVersionUID = 1L;

	public String pid;
	public String skill;
	public String otherSkills;
	public String availDate;
	public String timeslot;
	public String helpername;
	public String message;

}
