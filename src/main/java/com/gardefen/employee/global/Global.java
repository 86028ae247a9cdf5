/*
 * Holds process-wide state shared by many screens. mContext selects the preference store and the
 * popup target, d holds the single progress dialog, and the search fields carry the chosen skill
 * and date to the helper list. Preferences are strings in one private store and are written with
 * commit, so a value is saved before the call returns. The dialogs and toasts shown here need the
 * main thread.
 */
package com.gardefen.employee.global;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.gardefen.employee.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide state and helpers: the screen in front (mContext), the open progress dialog, the
 * search choices, the stored preferences and the popups.
 */
public class Global {

	private static final String PREFS_NAME = "GardefenPreferences";

	/** Pointed at the screen in front, so popups and progress appear there. */
	public static Context mContext;
	public static Dialog d;

	public static String strOtherSkills = "", strSkillId = "";
	/**
	 * Evaluated once when the class loads, so strWhen holds that day's date in
	 * DateUtils.APP_DATE_FORMAT until something assigns it.
	 */
	public static String strWhen = new SimpleDateFormat(DateUtils.APP_DATE_FORMAT, Locale.getDefault())
			.format(new Date());

	private static SharedPreferences preferences() {
		// mContext must be set before any preference call; GardefenApplication sets it at start,
		// and screens repoint it on resume.
		return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getPreference(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public static void storePreference(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	public static void removeAllPreferences() {
		preferences().edit().clear().commit();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showCroutonPopup(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showCroutonProgress(Context context, String message) {
		// Any earlier progress dialog is closed first, so through these helpers at most one is
		// open.
		dismissCroutonProgress(context);
		d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.custom_loading_popup);
		((TextView) d.findViewById(R.id.tv_status_message)).setText(message);
		d.setCancelable(false);
		d.show();
	}

	public static void dismissCroutonProgress(Context context) {
		if (d != null && d.isShowing()) {
			d.dismiss();
		}
		// d is cleared even when it was not showing, so the next show starts fresh.
		d = null;
	}

	public static void showProgress(Context context, boolean show, View statusView) {
		statusView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public static boolean checkEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** The file path of an image picked from the gallery, or of a file URI as it is. */
	public static String getPath(Uri uri, Activity activity) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		// Only the first row's DATA column is read, and the cursor is closed in finally even when
		// reading throws.
		Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	}
}
