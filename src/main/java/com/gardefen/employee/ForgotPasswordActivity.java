/*
 * Takes an e-mail from the form and checks that it is non-empty and that a network is up. A
 * background task then sends it with the app name, and the server's reply appears as a short
 * popup. The task reads strEmail, which onClick sets just before starting it. Its request runs
 * between a progress dialog opened in onPreExecute and closed in onPostExecute.
 */
package com.gardefen.employee;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;

import org.json.JSONObject;

/**
 * Asks the server to reset the password of an e-mail and shows its answer.
 */
public class ForgotPasswordActivity extends Activity implements View.OnClickListener {

	private EditText edEmail;
	String strEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		edEmail = (EditText) findViewById(R.id.email);
		findViewById(R.id.btn_forgot_password).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.mContext = this;
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so an entry of only spaces counts as empty and never reaches the server.
		strEmail = edEmail.getText().toString().trim();
		if (TextUtils.isEmpty(strEmail)) {
			edEmail.setError(getString(R.string.error_field_required));
			edEmail.requestFocus();
		} else if (Global.isNetworkAvailable(this)) {
			new ForgotPasswordTask().execute();
		} else {
			Global.showCroutonPopup(Global.mContext, getString(R.string.txt_no_network));
		}
	}

	private class ForgotPasswordTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			Global.showCroutonProgress(ForgotPasswordActivity.this, "Please Wait...");
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String responseString = ApiFunctions.forgetPassword(strEmail, getString(R.string.app_name))
						.get("ResponseString");
				// The text shown is at data.message; a failed request, a parse error or a missing
				// key all fall to the catch, so the user then sees the no-network text.
				return new JSONObject(responseString).getJSONObject("data").getString("message");
			} catch (Exception e) {
				e.printStackTrace();
				return getString(R.string.txt_no_network);
			}
		}

		@Override
		protected void onPostExecute(String message) {
			Global.dismissCroutonProgress(ForgotPasswordActivity.this);
			Global.showCroutonPopup(Global.mContext, message);
		}
	}
}
