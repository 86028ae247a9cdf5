/*
 * Builds a drawer whose rows come from nav_drawer_items, each paired with the icon at the same
 * index of nav_drawer_icons. displayView maps a tapped row's position to a fragment. Position 6
 * shows no fragment but runs LogoutTask, which calls the server, clears all preferences and
 * restarts at the login screen whatever the server answered. The drawer layout and list sit in
 * static fields, set again on each onCreate.
 */
package com.gardefen.employee.screens;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import android.support.v4.widget.DrawerLayout;

import com.gardefen.employee.LoginActivity;
import com.gardefen.employee.R;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;

/**
 * Hosts the signed-in screens: the drawer's rows put their fragment into frame_container, and its
 * last row signs out.
 */
public class HomeActivity extends Activity {

	public static DrawerLayout mDrawerLayout;
	public static ListView mDrawerList;

	/**
	 * Must match the index of the sign-out row in nav_drawer_items; positions above 6 hit the
	 * default case and do nothing.
	 */
	private static final int LOGOUT = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(android.R.color.transparent);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(R.layout.custom_titlebar);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		// Read for each row as it is drawn, so it stays in use for the adapter's lifetime.
		final TypedArray icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, R.id.title,
				getResources().getStringArray(R.array.nav_drawer_items)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((ImageView) row.findViewById(R.id.icon)).setImageResource(icons.getResourceId(position, 0));
				return row;
			}
		});
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});
		// Only a first launch shows the schedule at position 0; after a recreation the fragment
		// manager restores the fragment that was shown.
		if (savedInstanceState == null) {
			displayView(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.mContext = this;
	}

	private void displayView(int position) {
		// The drawer closes for every position, the sign-out row and unknown rows included.
		mDrawerLayout.closeDrawer(mDrawerList);
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = new ScheduleFragment();
			break;
		case 1:
			fragment = new WorkNoticeFragment();
			break;
		case 2:
			fragment = new MessagesFragment();
			break;
		case 3:
			fragment = new ProfileFragment();
			break;
		case 4:
			fragment = new HomeFragment();
			break;
		case 5:
			fragment = new AssignWorkFragment();
			break;
		case LOGOUT:
			new LogoutTask().execute();
			return;
		default:
			return;
		}
		// replace without a back stack entry drops the earlier fragment, so Back leaves the
		// activity instead of returning to it.
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		// Only fragment rows get checked, so the sign-out row never stays highlighted.
		mDrawerList.setItemChecked(position, true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up button toggles the drawer instead of going back.
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class LogoutTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			Global.showCroutonProgress(HomeActivity.this, "Please Wait...");
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				ApiFunctions.LogoutUser();
			} catch (Exception e) {
				// A failed server call is only logged; the local sign-out in onPostExecute still
				// runs.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Global.dismissCroutonProgress(HomeActivity.this);
			// This also drops the device id and app name, which LoginActivity stores again in its
			// onCreate.
			Global.removeAllPreferences();
			Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}
	}
}
