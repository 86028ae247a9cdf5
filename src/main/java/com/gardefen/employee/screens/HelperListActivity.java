/*
 * Fetches helpers matching the skill, other skills and date kept in Global, sends the current
 * latitude and longitude, and lists the result. A tap opens that helper's profile by user id. A
 * GPSTracker is made and stored in GardefenApplication just before the request. The position sent
 * is that tracker's fix at the moment the background read runs, or 0 and 0 when none is known yet.
 * processHelperList runs off the main thread and leaves isLogin and isLoginMessage for
 * onPostExecute.
 */
package com.gardefen.employee.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardefen.employee.GardefenApplication;
import com.gardefen.employee.LoginActivity;
import com.gardefen.employee.R;
import com.gardefen.employee.adapter.HelperListAdapter;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.GPSTracker;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.GardefenDialog;
import com.gardefen.employee.objects.HelperInfo;
import com.gardefen.employee.utils.ClassUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The helpers with the skill chosen on the skills grid, nearest first as the server orders them.
 */
public class HelperListActivity extends Activity {

	ListView lvHelpers;
	TextView tvNoDataFound;
	/**
	 * Backs both the adapter and the click handler; it is replaced together with the adapter, so a
	 * tap indexes the same list the rows show.
	 */
	ArrayList<Object> alHelpers = new ArrayList<Object>();
	String isLogin = "", isLoginMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_list);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// A transparent icon hides the action bar icon, and the custom bar supplies the tv_title
		// set just below.
		getActionBar().setIcon(android.R.color.transparent);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(R.layout.custom_titlebar);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.title_activity_helper_list));

		lvHelpers = (ListView) findViewById(R.id.lv_helpers);
		tvNoDataFound = (TextView) findViewById(R.id.tv_no_data_found);
		lvHelpers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HelperListActivity.this, HelperProfileActivity.class);
				intent.putExtra("HELPER_ID", ((HelperInfo) alHelpers.get(position)).userID);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.hold);
			}
		});
		// Built before the task starts; e.g. with no last known location on either provider, the
		// request carries latitude 0 and longitude 0.
		GardefenApplication.gpsCurrentLocation = new GPSTracker(this);
		if (Global.isNetworkAvailable(this)) {
			new GetHelperListTask().execute();
		} else {
			Global.showCroutonPopup(Global.mContext, getString(R.string.txt_no_network));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.mContext = this;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			// The reversed animation pair slides this screen out the way it came in.
			overridePendingTransition(R.anim.hold, R.anim.push_left_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public ArrayList<Object> processHelperList(String responseString) throws JSONException {
		ArrayList<Object> helpers = new ArrayList<Object>();
		JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
		isLogin = jsonObject.getString("isLogin");
		// Only "1" reads the helpers array; any other flag keeps the server message and returns an
		// empty list.
		if (isLogin.equalsIgnoreCase("1")) {
			JSONArray jsonArray = jsonObject.getJSONArray("helpers");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = jsonArray.getJSONObject(i);
				HelperInfo helper = new HelperInfo();
				ClassUtils.objectMapping(helper, temp);
				helpers.add(helper);
			}
		} else {
			isLoginMessage = jsonObject.getString("message");
		}
		return helpers;
	}

	private class GetHelperListTask extends AsyncTask<Void, Void, ArrayList<Object>> {

		@Override
		protected void onPreExecute() {
			Global.showCroutonProgress(HelperListActivity.this, "Please Wait...");
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {
			try {
				return processHelperList(ApiFunctions.GetHelperList(Global.strSkillId, Global.strOtherSkills,
						String.valueOf(GardefenApplication.gpsCurrentLocation.getLatitude()),
						String.valueOf(GardefenApplication.gpsCurrentLocation.getLongitude()), "", Global.strWhen, "",
						"").get("ResponseString"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			Global.dismissCroutonProgress(HelperListActivity.this);
			// Needs both a non-null result and a "1" flag. A "0" flag shows the sign-out dialog.
			// Any other outcome, a failed request included, leaves the list as it was.
			if (result != null && isLogin.equalsIgnoreCase("1")) {
				alHelpers = result;
				lvHelpers.setAdapter(new HelperListAdapter(HelperListActivity.this, R.layout.helper_list_item, alHelpers));
				tvNoDataFound.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
			} else if (isLogin.equalsIgnoreCase("0")) {
				GardefenDialog.showAlertDialog(HelperListActivity.this, null, isLoginMessage,
						getString(R.string.txt_ok), btnLoginClickListener);
			}
		}

		/**
		 * A field of the task, created with it, so its click can reach the task's onLogout.
		 */
		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onLogout();
			}
		};

		public void onLogout() {
			// Clearing all preferences also drops the device id and app name; LoginActivity stores
			// those two again when it opens.
			Global.removeAllPreferences();
			Intent intent = new Intent(HelperListActivity.this, LoginActivity.class);
			// NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to the signed-in
			// screens.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}
	}
}
