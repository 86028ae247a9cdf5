/*
 * Serializable, logic-free holder of a helper summary; distance, coordinates and availability are
 * Strings, so callers parse them before use.
 */
package com.gardefen.employee.objects;

import java.io.Serializable;

public class HelperInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userID;
	public String username;
	public String profilePic;
	public String distance;
	public String latitude;
	public String longitude;
	public String available;
	public String phoneNumber;
}
