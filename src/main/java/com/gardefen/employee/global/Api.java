/*
 * Gathers the fixed values the app's network calls share: the base URL, a request header name and
 * value, the endpoint tag strings, timeouts and the expected HTTP success code. All fields are
 * static constants, so any class reads them without creating an instance.
 */
package com.gardefen.employee.global;

public class Api {

	public static final String HeaderName = "XASCCPEPASSWORD";
	public static final String HeaderValue = "YOUR_API_HEADER_VALUE";
	// The system property gardefen.api points the app at another server, such as the stub backend.
	public static final String MainUrl = System.getProperty("gardefen.api", "https://www.app-backend.example/android/index.php/api/");

	// Tags
	public final static String RegisterUser = "Registration";
	/**
	 * The JSON keys under which a reply carries its status code and text.
	 */
	public final static String ResponseCode = "ResponseCode";
	public final static String ResponseString = "ResponseString";
	public static final String UpdateProfile = "ProfileUpdate";

	public static final String ForgotPassword = "ForgetPassword";
	public static final String RegisterDevice = "registerDevice";
	public static final String GetHelperList = "getHelperList";
	public static final String GetHelperTimetable = "GetHelperTimetable";

	public static final String GetSkills = "getSkills";

	public static final String SetStatus = "SetStatus";

	public static final String LoginUser = "login";
	/**
	 * LogoutUser and SignOut hold the same string, so changing one leaves callers of the other
	 * unchanged.
	 */
	public static final String LogoutUser = "logout";

	public static final String GetSelectedEmployee = "getSelectedEmployee";
	public static final String ManageSchedule = "ManageSchedule";

	public static final String GetNotificationLists = "getNotificationList";
	public static final String AssignWorkList = "getAssignedWork";

	public static final String CancelAssignWork = "cancelAssignedWork";

	/**
	 * 30000 milliseconds, half the socket timeout on the next line.
	 */
	public static final int ConnectionTimeout = 30000;
	public static final int ConnectionSoTimeout = 60 * 1000; // 1 min.

	/**
	 * The HTTP status a reply must have before it counts as successful.
	 */
	public static final int ResponseOk = 200;
	public static final String SignOut = "logout";

	public static final String GetMessage = "getMessage";

	public static final String SendMessage = "sendMessage";
	public static final String ReceiveMessage = "receiveMessage";
	
	public static final String CallToPushNotification = "callToPushNotif";
}
