package com.gardefen.employee;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Constants;
import com.gardefen.employee.global.GPSTracker;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.Log;
import com.gardefen.employee.objects.EmployerInfo;
import com.gardefen.employee.objects.HelperProfileInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.UUID;

public class GardefenApplication extends Application {

	public static GPSTracker gpsCurrentLocation;
	public static EmployerInfo employerInfo;
	public static HelperProfileInfo helperProfileInfo;
	public static DeviceInfo deviceInfo = new DeviceInfo();

	public static class DeviceInfo {
		public String deviceUDID;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Global.mContext = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// A stored id is kept, so a session outlives a restart; without one a new id is made.
		deviceInfo.deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
		if (deviceInfo.deviceUDID.length() == 0) {
			deviceInfo.deviceUDID = UUID.randomUUID().toString();
		}
		storeDeviceInfo(this);
	}

	/**
	 * ApiFunctions reads the device id and the app name from the preferences, so they are stored
	 * again after every logout has removed them.
	 */
	public static void storeDeviceInfo(Context context) {
		Global.storePreference(Constants.DEVICE_UDID, deviceInfo.deviceUDID);
		Global.storePreference(Constants.APP_NAME, context.getString(R.string.app_name));
	}

	/** Sends this device and its push token for a session that has just started; off the main thread. */
	public static void registerDevice(Context context, String userID) {
		try {
			String token = Global.getPreference(Constants.PROPERTY_REG_ID, "");
			if (token.length() == 0) {
				token = GoogleCloudMessaging.getInstance(context).register(Constants.SENDER_ID);
				Global.storePreference(Constants.PROPERTY_REG_ID, token);
			}
			ApiFunctions.RegisterDevice(userID, context.getString(R.string.app_name), "1.0", deviceInfo.deviceUDID,
					token, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, "android", "enabled", "enabled",
					"enabled");
		} catch (Exception e) {
			Log.v("Device registration failed: ", String.valueOf(e));
		}
	}
}
