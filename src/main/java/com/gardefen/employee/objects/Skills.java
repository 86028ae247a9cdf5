/*
 * Serializable holder of one skill entry; HelperProfileInfo keeps a list of these.
 */
package com.gardefen.employee.objects;

import java.io.Serializable;

public class Skills implements Serializable{
	private static final long serialVersionUID = 1L;

	public String skillID;
	public String skillName;
	public String otherSkills;
	public String skillPhoto;
	public String success;
}
