package com.gardefen.employee.global;

/**
 * Verbose logging under the app's tag, for the request and response traces of ApiFunctions.
 */
public class Log {

	private static final String TAG = Constants.APP_NAME;

	public static void v(String message) {
		android.util.Log.v(TAG, message);
	}

	public static void v(String label, String message) {
		android.util.Log.v(TAG, label + message);
	}
}
