/*
 * Signs a user in. attemptLogin checks both fields and the network, UserLoginTask sends the
 * credentials with the device id, and processLoginInfo turns the reply into a stored session. On
 * success the device and its push token are registered on the same background thread, and Home
 * replaces this screen. On failure the text left in message is shown. The task reads strEmail and
 * strPassword and writes message; the UI thread sets the first two before starting it and reads
 * message after it ends.
 */
package com.gardefen.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.objects.EmployerInfo;
import com.gardefen.employee.screens.HomeActivity;
import com.gardefen.employee.utils.ClassUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText edEmail, edPassword;
	String strEmail, strPassword, message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Every logout removes all preferences, the device id and app name among them.
		GardefenApplication.storeDeviceInfo(this);
		edEmail = (EditText) findViewById(R.id.email);
		edPassword = (EditText) findViewById(R.id.password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_forgot_password).setOnClickListener(this);
		findViewById(R.id.btn_sign_up).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.mContext = this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			attemptLogin();
			break;
		case R.id.btn_forgot_password:
			startActivity(new Intent(this, ForgotPasswordActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
			break;
		case R.id.btn_sign_up:
			startActivity(new Intent(this, RegistrationActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
			break;
		default:
			break;
		}
	}

	public void attemptLogin() {
		strEmail = edEmail.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces are sent as typed.
		strPassword = edPassword.getText().toString();
		if (TextUtils.isEmpty(strEmail)) {
			edEmail.setError(getString(R.string.error_field_required));
			edEmail.requestFocus();
		} else if (TextUtils.isEmpty(strPassword)) {
			edPassword.setError(getString(R.string.error_field_required));
			edPassword.requestFocus();
		} else if (Global.isNetworkAvailable(this)) {
			new UserLoginTask().execute();
		} else {
			Global.showCroutonPopup(Global.mContext, getString(R.string.txt_no_network));
		}
	}

	/** Stores the session that "data" describes on success, else keeps the server's message. */
	public boolean processLoginInfo(String responseString) throws JSONException {
		// "data" must hold a boolean "success"; a missing key throws JSONException, which the
		// task's catch turns into the no-network message.
		JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
		if (!jsonObject.getBoolean("success")) {
			message = jsonObject.getString("message");
			return false;
		}
		EmployerInfo employerInfo = new EmployerInfo();
		ClassUtils.objectMapping(employerInfo, jsonObject);
		GardefenApplication.employerInfo = employerInfo;
		// The same user id goes under both keys, and EMPLOYER_INFO keeps the whole object as JSON.
		// SplashActivity opens Home directly only when its helper-id and employer-info preferences
		// are both non-empty.
		Global.storePreference("HELPER_ID", employerInfo.userID);
		Global.storePreference("USER_ID", employerInfo.userID);
		Global.storePreference("EMPLOYER_INFO", new Gson().toJson(employerInfo));
		return true;
	}

	private class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			Global.showCroutonProgress(LoginActivity.this, getString(R.string.login_progress_signing_in));
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Map<String, String> responseMap = ApiFunctions.LoginUser(strEmail, strPassword,
						GardefenApplication.deviceInfo.deviceUDID, getString(R.string.app_name));
				if (processLoginInfo(responseMap.get("ResponseString"))) {
					// Runs only after a successful login, because it needs the userID that
					// processLoginInfo just set. registerDevice catches and logs its own failures,
					// so they do not turn the result into false.
					GardefenApplication.registerDevice(LoginActivity.this, GardefenApplication.employerInfo.userID);
					return true;
				}
			} catch (Exception e) {
				// Any exception, network or parse, puts the no-network text in message, so the
				// popup never shows a server message for a thrown error.
				message = getString(R.string.txt_no_network);
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			Global.dismissCroutonProgress(LoginActivity.this);
			if (success) {
				startActivity(new Intent(LoginActivity.this, HomeActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.hold);
				// finish removes the login screen, so Back from Home does not return here.
				finish();
			} else {
				Global.showCroutonPopup(Global.mContext, message);
			}
		}
	}
}
