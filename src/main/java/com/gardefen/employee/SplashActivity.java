/*
 * Starts a background push registration and stores the token it gets. On the UI thread it then
 * opens Home when both the helper-id and employer-info preferences are non-empty, and the login
 * screen otherwise. The choice waits for registration to finish or fail, so a failed registration
 * still leads on, and any token stored earlier is kept.
 */
package com.gardefen.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.gardefen.employee.global.Constants;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.Log;
import com.gardefen.employee.screens.HomeActivity;

import java.io.IOException;

/**
 * Gets the push token, then opens Home for a stored session or the login screen.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_actvity);
		new RegisterPushTask().execute();
	}

	private class RegisterPushTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String regId = GoogleCloudMessaging.getInstance(SplashActivity.this).register(Constants.SENDER_ID);
				Global.storePreference(Constants.PROPERTY_REG_ID, regId);
			} catch (IOException e) {
				// Only IOException is caught here; after it the next screen still opens with the
				// old stored token.
				Log.v("Push registration failed: ", String.valueOf(e));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			boolean hasSession = Global.getPreference(Constants.PREFS_HELPER_ID, "").length() > 0
					&& Global.getPreference(Constants.PREFS_EMPLOYER_INFO, "").length() > 0;
			startActivity(new Intent(SplashActivity.this, hasSession ? HomeActivity.class : LoginActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
			finish();
		}
	}
}
