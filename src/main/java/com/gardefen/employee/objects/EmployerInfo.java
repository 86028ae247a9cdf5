/*
 * Plain Serializable holder of one user's profile with no logic; every field, including
 * coordinates, age and the isHelper and available flags, is a String that callers must parse.
 */
package com.gardefen.employee.objects;

import java.io.Serializable;

public class EmployerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userID;
	public String helperName;
	public String profilePic;
	public String isHelper;
	public String latitude;
	public String longitude;
	public String available;
	public String age;
	public String email;
	public String address;
	public String phoneNumber;
	public String gender;
	public String skills;
}
