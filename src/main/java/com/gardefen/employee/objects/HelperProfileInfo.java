/*
 * Serializable holder of a helper's full profile with lists of Skills and ScheduleInfo;
 * AssignWorkActivity receives it as the HELPER_INFO intent extra and reads helperID from it.
 */
package com.gardefen.employee.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class HelperProfileInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String helperID;
	public String username;
	public String helperName;
	public String profilePic;
	public String latitude;
	public String longitude;
	public String available;
	public String phoneNumber;
	public String address;
	public ArrayList<Skills> skills;
	public ArrayList<ScheduleInfo> schedule;

}
