/*
 * Lets the user book hours in one helper's day. On open it reads the helper and a year-month-day
 * string from the intent and maps each hour from 0 to 23 to its toggle. GetHelperTimeTableTask
 * then fetches that day's timetable and checks and locks the booked hours. Hours the user checks
 * are collected as tags in hmSelectedSchedule, and the assign button runs AssignWorkTask, which
 * sends them as a comma list with the date and skill fields and shows the server's message.
 * Picking a new date stores it in strDate and reloads the timetable, so both tasks share strDate,
 * strHelperID and the selection.
 */
package com.gardefen.employee.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gardefen.employee.R;
import com.gardefen.employee.customui.DatePicker;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.GardefenDialog;
import com.gardefen.employee.objects.HelperProfileInfo;
import com.gardefen.employee.objects.ScheduleInfo;
import com.gardefen.employee.utils.ClassUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * hmToggle keeps a HashMap with Integer keys, so the lint suggestion to use a SparseArray is
 * silenced.
 */
@SuppressLint("UseSparseArrays")
public class AssignWorkActivity extends Activity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, DatePicker.OnDateSetListener {

	/**
	 * Status container that Global.showProgress shows and hides while either task runs.
	 */
	private View vAssignWorktatusView;
	DatePicker edDate;
	Button btnAssignWork;

	TextView tvTitle;

	Bundle bundle;
	/**
	 * Holds the last parsed slot; processScheduleInfo overwrites it for each array element.
	 */
	ScheduleInfo scheduleInfo;
	/**
	 * When onDateSet builds strDate, it is year-month-day with a 1-based month and no zero
	 * padding; both tasks send it to the server unchanged.
	 */
	String strDate, strHelperID;
	HelperProfileInfo helperProfileInfo;
	/**
	 * Each tgN is the toggle for hour N on a 24-hour clock, so tg0 is the 12am button and tg12 is
	 * the 12pm one.
	 */
	ToggleButton tg1, tg2, tg3, tg4, tg5, tg6, tg7, tg8, tg9, tg10, tg11, tg12, tg13, tg14, tg15, tg16, tg17, tg18,
			tg19, tg20, tg21, tg22, tg23, tg0;
	/**
	 * Replaced with a new list on every parse.
	 */
	ArrayList<Object> alSchedule;
	/**
	 * Set of selected toggle tags, stored as both key and value, so a tag appears once however
	 * often it is checked.
	 */
	HashMap<String, String> hmSelectedSchedule;
	HashMap<Integer, ToggleButton> hmToggle;
	String[] arrDate;

	@Override
	protected void onResume() {
		super.onResume();

		// The tasks use Global.mContext for progress and popups, so it is pointed at this screen
		// each time the screen comes to the front.
		Global.mContext = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assign_work);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(android.R.color.transparent);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(R.layout.custom_titlebar);

		vAssignWorktatusView = findViewById(R.id.ll_status);
		// HELPER_INFO carries the Serializable HelperProfileInfo, and SELECTED_DATE carries the
		// day to show.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("HELPER_INFO")) {
				helperProfileInfo = (HelperProfileInfo) bundle.get("HELPER_INFO");
			}
			if (bundle.containsKey("SELECTED_DATE")) {
				strDate = bundle.getString("SELECTED_DATE");
			}
			// strHelperID is read from helperProfileInfo, so this step needs HELPER_INFO to be in
			// the extras.
			strHelperID = helperProfileInfo.helperID;
		}
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.title_activity_assign_work));

		// init must run after the extras are read, because it splits strDate to set the picker.
		init();

		// Loads the timetable for the starting date straight away; without a network only a popup
		// is shown and the toggles stay unchecked and clickable.
		if (Global.isNetworkAvailable(AssignWorkActivity.this)) {
			new GetHelperTimeTableTask(AssignWorkActivity.this).execute();
		} else {
			Global.showCroutonPopup(this, getResources().getString(R.string.txt_no_network));
		}
	}

	private void init() {
		hmToggle = new HashMap<Integer, ToggleButton>();
		hmSelectedSchedule = new HashMap<String, String>();
		btnAssignWork = (Button) findViewById(R.id.btn_assign_work);
		btnAssignWork.setOnClickListener(this);
		edDate = (DatePicker) findViewById(R.id.ed_date);
		if (strDate != null) {
			// Splits year-month-day; the picker takes a month one lower, so a middle part of 3
			// becomes 2, and onDateSet adds the 1 back.
			arrDate = strDate.split("-");
		}
		edDate.setDate(Integer.parseInt(arrDate[0]), Integer.parseInt(arrDate[1]) - 1, Integer.parseInt(arrDate[2]));
		edDate.setOnDateSetListener(this);

		tg1 = (ToggleButton) findViewById(R.id.tg_1am);
		tg1.setOnCheckedChangeListener(this);

		tg2 = (ToggleButton) findViewById(R.id.tg_2am);
		tg2.setOnCheckedChangeListener(this);

		tg3 = (ToggleButton) findViewById(R.id.tg_3am);
		tg3.setOnCheckedChangeListener(this);

		tg4 = (ToggleButton) findViewById(R.id.tg_4am);
		tg4.setOnCheckedChangeListener(this);

		tg5 = (ToggleButton) findViewById(R.id.tg_5am);
		tg5.setOnCheckedChangeListener(this);

		tg6 = (ToggleButton) findViewById(R.id.tg_6am);
		tg6.setOnCheckedChangeListener(this);

		tg7 = (ToggleButton) findViewById(R.id.tg_7am);
		tg7.setOnCheckedChangeListener(this);

		tg8 = (ToggleButton) findViewById(R.id.tg_8am);
		tg8.setOnCheckedChangeListener(this);

		tg9 = (ToggleButton) findViewById(R.id.tg_9am);
		tg9.setOnCheckedChangeListener(this);

		tg10 = (ToggleButton) findViewById(R.id.tg_10am);
		tg10.setOnCheckedChangeListener(this);

		tg11 = (ToggleButton) findViewById(R.id.tg_11am);
		tg11.setOnCheckedChangeListener(this);

		tg0 = (ToggleButton) findViewById(R.id.tg_12am);
		tg0.setOnCheckedChangeListener(this);

		tg13 = (ToggleButton) findViewById(R.id.tg_1pm);
		tg13.setOnCheckedChangeListener(this);

		tg14 = (ToggleButton) findViewById(R.id.tg_2pm);
		tg14.setOnCheckedChangeListener(this);

		tg15 = (ToggleButton) findViewById(R.id.tg_3pm);
		tg15.setOnCheckedChangeListener(this);

		tg16 = (ToggleButton) findViewById(R.id.tg_4pm);
		tg16.setOnCheckedChangeListener(this);

		tg17 = (ToggleButton) findViewById(R.id.tg_5pm);
		tg17.setOnCheckedChangeListener(this);

		tg18 = (ToggleButton) findViewById(R.id.tg_6pm);
		tg18.setOnCheckedChangeListener(this);

		tg19 = (ToggleButton) findViewById(R.id.tg_7pm);
		tg19.setOnCheckedChangeListener(this);

		tg20 = (ToggleButton) findViewById(R.id.tg_8pm);
		tg20.setOnCheckedChangeListener(this);

		tg21 = (ToggleButton) findViewById(R.id.tg_9pm);
		tg21.setOnCheckedChangeListener(this);

		tg22 = (ToggleButton) findViewById(R.id.tg_10pm);
		tg22.setOnCheckedChangeListener(this);

		tg23 = (ToggleButton) findViewById(R.id.tg_11pm);
		tg23.setOnCheckedChangeListener(this);

		tg12 = (ToggleButton) findViewById(R.id.tg_12pm);
		tg12.setOnCheckedChangeListener(this);

		// Hour of day (0-23) to its toggle
		hmToggle.put(1, tg1);
		hmToggle.put(2, tg2);
		hmToggle.put(3, tg3);
		hmToggle.put(4, tg4);
		hmToggle.put(5, tg5);
		hmToggle.put(6, tg6);
		hmToggle.put(7, tg7);
		hmToggle.put(8, tg8);
		hmToggle.put(9, tg9);
		hmToggle.put(10, tg10);
		hmToggle.put(11, tg11);
		hmToggle.put(12, tg12);
		hmToggle.put(13, tg13);
		hmToggle.put(14, tg14);
		hmToggle.put(15, tg15);
		hmToggle.put(16, tg16);
		hmToggle.put(17, tg17);
		hmToggle.put(18, tg18);
		hmToggle.put(19, tg19);
		hmToggle.put(20, tg20);
		hmToggle.put(21, tg21);
		hmToggle.put(22, tg22);
		hmToggle.put(23, tg23);
		hmToggle.put(0, tg0);
	}

	/**
	 * Builds a ScheduleInfo from one JSON object by passing every key and its string value to
	 * ClassUtils.objectMapping; a value that getString cannot read is passed as an empty string,
	 * so the loop continues.
	 */
	public ScheduleInfo parseObject(JSONObject temp) {
		ScheduleInfo schedule = new ScheduleInfo();
		Iterator<String> iKeys = temp.keys();
		while (iKeys.hasNext()) {
			String field = iKeys.next();
			String value;
			try {
				value = temp.getString(field);
			} catch (JSONException e) {
				value = "";
				e.printStackTrace();
			}
			ClassUtils.objectMapping(schedule, field, value);
		}
		return schedule;
	}

	/**
	 * Expects a top-level object whose data key holds an array of slot objects, and returns one
	 * ScheduleInfo per element in order; a missing data array throws JSONException to the caller.
	 * It runs on the background thread of GetHelperTimeTableTask.
	 */
	public ArrayList<Object> processScheduleInfo(String responseString) throws JSONException {
		alSchedule = new ArrayList<Object>();
		JSONObject objJson = new JSONObject(responseString);
		JSONArray jsonArray = objJson.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject temp = jsonArray.getJSONObject(i);
			scheduleInfo = parseObject(temp);
			alSchedule.add(scheduleInfo);
		}
		return alSchedule;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The toggle's tag, as text, is the selection key, so checking adds it and unchecking
		// removes it; the setChecked calls made in GetHelperTimeTableTask also pass through here.
		String strTag = String.valueOf(buttonView.getTag());
		if (isChecked) {
			hmSelectedSchedule.put(strTag, strTag);
		} else {
			hmSelectedSchedule.remove(strTag);
		}

	}

	/**
	 * Joins the selected tags with commas and no trailing comma, in HashMap order rather than by
	 * hour, so tags 9 and 10 may come out as 9,10 or 10,9; an empty selection gives an empty
	 * string.
	 */
	private String getSelectedSchedule() {
		StringBuffer selectedSchedules = new StringBuffer();
		Iterator<String> keys = hmSelectedSchedule.keySet().iterator();
		while (keys.hasNext()) {
			selectedSchedules.append(keys.next());
			if (keys.hasNext()) {
				selectedSchedules.append(",");
			}
		}
		return selectedSchedules.toString();
	}

	@Override
	public void onClick(View v) {
		if (Global.isNetworkAvailable(AssignWorkActivity.this)) {
			new AssignWorkTask(AssignWorkActivity.this).execute();
		} else {
			GardefenDialog.noNetworkDialog(AssignWorkActivity.this, btnOkClickListener);
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is one lower than the string's, hence month + 1; month 2 and day 7
		// give a string ending in -3-7.
		strDate = new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).toString();

		// Each new date fetches the timetable again, and its result clears every toggle before
		// marking the bookings.
		if (Global.isNetworkAvailable(AssignWorkActivity.this)) {
			new GetHelperTimeTableTask(AssignWorkActivity.this).execute();
		} else {
			GardefenDialog.noNetworkDialog(AssignWorkActivity.this, btnOkClickListener);
		}
	}

	/**
	 * Fetches the booked slots for strHelperID on strDate and redraws the 24 toggles from them.
	 */
	private class GetHelperTimeTableTask extends AsyncTask<Void, Void, ArrayList<Object>> {

		/** Call to server variables */
		Map<String, String> responseMap = null;
		String responseString = "";

		public GetHelperTimeTableTask(Activity activity) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Global.showProgress(Global.mContext, true, vAssignWorktatusView);
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {
			try {
				// Any exception, or a map without ResponseString, returns null, and onPostExecute
				// then leaves the toggles and selection as they were.
				responseMap = ApiFunctions.GetHelperTimetable(strHelperID, strDate);
				responseString = responseMap.get("ResponseString");
				if (responseString != null) {
					return processScheduleInfo(responseString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);
			Global.showProgress(AssignWorkActivity.this, false, vAssignWorktatusView);
			if (result != null) {
				// Each load starts from a clear day, so the hours and locks of an earlier date go.
				// Keys run 0 to 23 and the size is 24, so k reaches every toggle. Unchecking also
				// removes each tag from the selection.
				for (int k = 0; k < hmToggle.size(); k++) {
					ToggleButton tbTemp = hmToggle.get(k);
					tbTemp.setChecked(false);
					tbTemp.setClickable(true);
				}
				if (result.size() > 0) {
					// Booked slots are checked and locked
					for (int i = 0; i < result.size(); i++) {
						ScheduleInfo schedule = (ScheduleInfo) result.get(i);
						// timeslot holds an hour string, so 14 maps to tg14, the 2pm toggle; hours
						// outside 0 to 23 fail containsKey and are skipped.
						int index = Integer.parseInt(schedule.timeslot);
						if (hmToggle.containsKey(index)) {
							ToggleButton tbTemp = hmToggle.get(index);
							// setChecked fires onCheckedChanged, which adds the hour to
							// hmSelectedSchedule; a booked hour is not requested again.
							tbTemp.setChecked(true);
							hmSelectedSchedule.remove(String.valueOf(tbTemp.getTag()));
							tbTemp.setClickable(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Sends the current selection for strDate to the helper and shows the server's reply.
	 */
	private class AssignWorkTask extends AsyncTask<Void, Void, Boolean> {

		/** Call to server variables */
		Map<String, String> responseMap = null;
		String responseString = "";
		String Status;
		Boolean Success = false;

		public AssignWorkTask(Activity activity) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Global.showProgress(AssignWorkActivity.this, true, vAssignWorktatusView);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Arguments in order: the helper, the current user from the USER_ID preference
				// with 0 as default, the comma list of tags, the date, Global.strOtherSkills,
				// Global.strSkillId and the app name.
				responseMap = ApiFunctions.CallToPushNotification(strHelperID,
						Global.getPreference("USER_ID", "0"), getSelectedSchedule(), strDate,
						Global.strOtherSkills, Global.strSkillId, getString(R.string.app_name));
				responseString = responseMap.get("ResponseString");
				if (responseString != null) {
					JSONObject objJson = new JSONObject(responseString);
					// The reply is read as data holding success and message; a missing key throws
					// before Status is assigned, so Status stays null. Boolean.parseBoolean gives
					// true only for the text true in any case.
					JSONObject jsonObject = objJson.getJSONObject("data");
					Success = Boolean.parseBoolean(jsonObject.getString("success"));
					Status = jsonObject.getString("message");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			Global.showProgress(AssignWorkActivity.this, false, vAssignWorktatusView);
			// The server's message is the feedback. Network or parse failures leave Status null.
			if (Status != null)
				Global.showCroutonPopup(Global.mContext, Status);
			else
				Global.showCroutonPopup(Global.mContext, "The request failed, please try again");
		}
	}

	/**
	 * Both no-network dialogs share this listener; it only dismisses the dialog, so the user must
	 * press the button or pick a date again to retry.
	 */
	DialogInterface.OnClickListener btnOkClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

}
