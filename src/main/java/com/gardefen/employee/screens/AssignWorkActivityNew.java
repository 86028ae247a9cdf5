/*
 * Lets the user view and edit one helper's hourly bookings for a single day, and send that helper
 * a work request. onCreate reads the helper and the date from the intent extras. init wires the 24
 * hour toggles and builds the skill ID list, then GetHelperTimeTableTask loads the day's bookings
 * and checks the matching toggles. Later taps on an hour, on the select-all toggle or on the date
 * picker start ManageSchedule or a reload, while selected_flag stops toggles set by code from
 * calling the server. While the screen is in the foreground, a broadcast receiver shows an
 * accept-or-decline dialog for incoming requests, and SetNotificationStatus reports the answer.
 */
package com.gardefen.employee.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.gardefen.employee.LoginActivity;
import com.gardefen.employee.R;
import com.gardefen.employee.customui.DatePicker;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.GardefenDialog;
import com.gardefen.employee.objects.EmployerInfo;
import com.gardefen.employee.objects.HelperProfileInfo;
import com.gardefen.employee.objects.ScheduleInfo;
import com.gardefen.employee.objects.Skills;
import com.gardefen.employee.utils.ClassUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class AssignWorkActivityNew extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, DatePicker.OnDateSetListener {

	Bundle bundle;
	ToggleButton iv_selectall;
	DatePicker edDate;
	Button btnAssignWork;
	HelperProfileInfo helperProfileInfo;
	ScheduleInfo scheduleInfo;
	ArrayList<Object> alSchedule;

	/**
	 * Maps each hour of the day to its toggle, 0 for 12am through 23 for 11pm; the loops that run
	 * i from 0 to size() rely on the keys being exactly 0 to 23.
	 */
	HashMap<Integer, ToggleButton> hmToggle;

	ToggleButton tg0, tg1, tg2, tg3, tg4, tg5, tg6, tg7, tg8, tg9, tg10, tg11, tg12, tg13, tg14, tg15, tg16, tg17, tg18, tg19, tg20, tg21, tg22, tg23;

	String strDate, strHelperID;
	/**
	 * Mode sent by ManageSchedule: "selectAll" or "deselectAll" from the select-all toggle, or
	 * "single" from one hour, in which case strSelectedTag holds that hour.
	 */
	String strischecked = "deselectAll";

	/**
	 * Hour key for a "single" ManageSchedule call, emptied for the bulk modes; strDialogTag holds
	 * the hour that waits for the cancel confirmation.
	 */
	String strSelectedTag = "";
	String strDialogTag = "";

	EmployerInfo selectedEmployerInfo;
	Skills skill;
	private View vAssignWorktatusView;

	TextView tvTitle;

	String arrDate[];
	/**
	 * Hours now checked, with the tag string as both key and value; getSelectedSchedule joins the
	 * keys for AssignWorkTask.
	 */
	HashMap<String, String> hmSelectedSchedule;
	
	/**
	 * Comma-joined skill IDs of the stored employer, built in init and sent with every
	 * ManageSchedule call.
	 */
	String helperSkillId = "";
	/**
	 * Number of hours the loaded timetable marked as booked; at 24 the select-all toggle is shown
	 * checked.
	 */
	int temphmSchedulesize = 0;

	/**
	 * hmOriginalSchedule maps an hour key to whether it counts as booked, filled by the load and
	 * updated on each tap, and unchecking a booked hour needs confirmation. hmuserName holds the
	 * booker's name per hour for that prompt.
	 */
	HashMap<String, Boolean> hmOriginalSchedule = new HashMap<String, Boolean>();
	HashMap<String, Boolean> hmChangeSchedule = new HashMap<String, Boolean>();
	HashMap<String, String> hmuserName = new HashMap<String, String>();
	
	/**
	 * False while code sets toggles itself, so onCheckedChanged skips server calls; it goes back
	 * to true once that batch of changes ends.
	 */
	boolean selected_flag = false;
	/**
	 * dialog_selected_flag is true only while a "No" answer re-checks a toggle, so the re-check
	 * sends nothing. dialog_deselected_flag makes ManageSchedule show and then clear a progress
	 * popup, and dialog_Api_flag makes a successful call restart the screen.
	 */
	boolean dialog_selected_flag = false;
	boolean dialog_deselected_flag = false;
	boolean dialog_Api_flag = false;
	
	/**
	 * Login state from the last response, read by each task's onPostExecute: "1" goes on, "0"
	 * leads to the logout alert, whose text is isLoginMessage.
	 */
	String isLogin = "";
	String isLoginMessage = "";
	
	
	/**
	 * Extras of the last received broadcast, kept so SetNotificationStatus can send them back;
	 * status holds the user's answer to the dialog.
	 */
	String userID, status, helperID, timeslot, notMessage, notID, when, otherSkills, sendername, type, skillID,username;
	BroadcastReceiver mReceiver;
	/**
	 * Kept so GetHelperTimeTableTask can detach and reattach it around setting the select-all
	 * state.
	 */
	CompoundButton.OnCheckedChangeListener selectAllListener;

	DialogInterface.OnClickListener btnOkClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Popups shown through Global.mContext appear on this screen.
		Global.mContext = this;
		

		// Listens for broadcasts with the MAIN action; it is registered here and unregistered in
		// onPause, so incoming requests prompt only while this screen is in the foreground.
		final IntentFilter mfileter = new IntentFilter("android.intent.action.MAIN");
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(final Context context, final Intent intent) {

				// The extras are copied into fields before the dialog opens, because the dialog's
				// buttons start SetNotificationStatus, which reads them.
				userID = intent.getStringExtra("userID");
				username = intent.getStringExtra("username");
				helperID = intent.getStringExtra("helperID");
				notID = intent.getStringExtra("notID");
				when = intent.getStringExtra("when");
				otherSkills = intent.getStringExtra("otherSkills");
			
				type = intent.getStringExtra("type");
				skillID = intent.getStringExtra("skillID");
				timeslot = intent.getStringExtra("timeslot");
				sendername = intent.getStringExtra("sendername");
				notMessage = intent.getStringExtra("Message");
				
				userNotificationInputDialog(Global.mContext, getResources().getString(R.string.app_name),username+" wants to assign work to you","Accept","Decline");
				
			}

			 
		};

		registerReceiver(mReceiver, mfileter);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mReceiver);
	}

	 /**
	  * Shows a two-button prompt that can't be cancelled, for an incoming request. The negative
	  * button (passed "Decline") sets status to "yes", and the positive button (passed "Accept")
	  * sets it to "no". SetNotificationStatus then shows "Work rejected" for "yes" and "Work
	  * accepted" for "no".
	  */
	 public void userNotificationInputDialog(Context _context, String _title, String _message, String _positiveText, String _negetiveText) {
		 final AlertDialog dialog = new AlertDialog.Builder(_context).create();
		 dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; // set your animations
		 		    
		 // A null or empty title falls back to the app name.
		 if (_title != null && _title.length() > 0) {
		  dialog.setTitle(_title);
		 } else {
		  dialog.setTitle(_context.getString(R.string.app_name));
		 }
		 dialog.setMessage(_message);
		 dialog.setButton(DialogInterface.BUTTON_NEGATIVE, _negetiveText, new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
			  status
				= "yes";
		  new SetNotificationStatus().execute();
		  dialog.dismiss();
		  }
		 });       
		 dialog.setButton(DialogInterface.BUTTON_POSITIVE, _positiveText, new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
			  status = "no";
				
				new SetNotificationStatus().execute();
				
		   dialog.dismiss();
		  }
		 });       
		 dialog.setCancelable(false);
		 dialog.show();
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assign_work);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(android.R.color.transparent);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(R.layout.custom_titlebar_schedule);

		vAssignWorktatusView = findViewById(R.id.ll_status);

		bundle = getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("HELPER_INFO"))
				helperProfileInfo = (HelperProfileInfo) bundle.get("HELPER_INFO");

			if (bundle.containsKey("SELECTED_DATE"))
				strDate = bundle.getString("SELECTED_DATE");

			// Whenever extras are present, HELPER_INFO is required, since the helper ID comes from
			// it.
			strHelperID = helperProfileInfo.helperID;
		}

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.title_activity_assign_work));

		iv_selectall = (ToggleButton) findViewById(R.id.iv_selectall);

		// When the user flips select all, every hour toggle is set to match while selected_flag is
		// false, so no hour sends its own call. One ManageSchedule call with "selectAll" or
		// "deselectAll" and an empty hour then updates the whole day.
		iv_selectall.setOnCheckedChangeListener(selectAllListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {

					for (int i = 0; i < hmToggle.size(); i++) {
						selected_flag = false;
						ToggleButton tbTemp = hmToggle.get(i);
						tbTemp.setChecked(true);

					}
					selected_flag = true;
					if(selected_flag)
					{
						strischecked = "selectAll";
						strSelectedTag = "";
						if (Global.isNetworkAvailable(AssignWorkActivityNew.this))
							new ManageSchedule(AssignWorkActivityNew.this).execute();
						else
							Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
					}

					
				} else {
					
					for (int i = 0; i < hmToggle.size(); i++) {
						selected_flag = false;
						ToggleButton tbTemp = hmToggle.get(i);
						tbTemp.setChecked(false);

					}
					selected_flag = true;
					if(selected_flag)
					{
						strischecked = "deselectAll";
						strSelectedTag = "";
						if (Global.isNetworkAvailable(AssignWorkActivityNew.this))
							new ManageSchedule(AssignWorkActivityNew.this).execute();
						else
							Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
					}
				}
			}
		});

		// init must run before the load, because the load applies its results through hmToggle.
		init();

		// The maps are replaced after execute() but before the task's onPostExecute, since both
		// run on the main thread, so the loaded bookings land in the new maps.
		if (Global.isNetworkAvailable(this)) {
			new GetHelperTimeTableTask(this).execute();
			hmChangeSchedule = new HashMap<String, Boolean>();
			hmOriginalSchedule = new HashMap<String, Boolean>();
			hmuserName = new HashMap<String, String>();
		} else {
			Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
		}
	}

	/**
	 * Builds a Skills object by passing each JSON key and its value, read as a string, to
	 * ClassUtils.objectMapping; a key whose getString fails is passed with "".
	 */
	public Skills parseSkillObject(JSONObject temp) {

		Skills info = new Skills();

		for (final Iterator<?> iKeys = temp.keys(); iKeys.hasNext();) {
			final String field = (String) iKeys.next();

			String value = "";

			try {
				value = temp.getString(field);
			} catch (final JSONException e) {
				e.printStackTrace();
			}

			ClassUtils.objectMapping(info, field, value);
		}

		return info;
	}

	/**
	 * Requires strDate in year-month-day form split on "-". The month is lowered by one because
	 * the picker counts months from 0, so a month part of "03" becomes index 2.
	 */
	private void init() {

		hmToggle = new HashMap<Integer, ToggleButton>();
		hmSelectedSchedule = new HashMap<String, String>();
		edDate = (DatePicker) findViewById(R.id.ed_date);
		
		if(strDate != null)
		 arrDate = strDate.split("-");
		
		edDate.setDate(Integer.parseInt(arrDate[0]), Integer.parseInt(arrDate[1]) - 1, Integer.parseInt(arrDate[2]));
		edDate.setOnDateSetListener(this);

		// Reads the employer saved as JSON under EMPLOYER_INFO, and parses its skills string as a
		// JSON array.
		Gson gson = new Gson();
		String json = Global.getPreference("EMPLOYER_INFO", "");
		selectedEmployerInfo = gson.fromJson(json, EmployerInfo.class);
		
		try{
		JSONArray jsonArray = new JSONArray(selectedEmployerInfo.skills);

		// Joins the skill IDs with commas and no trailing comma, so IDs 3 and 7 give "3,7".
		// Global.strOtherSkills is overwritten on each pass and keeps the last skill's value. Any
		// exception ends the loop quietly and keeps the IDs joined so far.
		for (int i = 0; i < jsonArray.length(); i++) {
			skill = parseSkillObject(jsonArray.getJSONObject(i));
			Global.strOtherSkills = skill.otherSkills;
			
			if (i == jsonArray.length() - 1)
				helperSkillId = helperSkillId + skill.skillID;
			else
				helperSkillId = helperSkillId + skill.skillID + ",";
		}
		
		}catch(Exception e){}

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

		// Keys are the hour of day, so tg0 (12am) is 0 and tg12 (12pm) is 12; userInputDialog
		// parses a button's tag back into this key.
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
	 * Same key-by-key mapping as parseSkillObject, into a ScheduleInfo.
	 */
	public ScheduleInfo parseObject(JSONObject temp) {
		final ScheduleInfo info = new ScheduleInfo();

		for (Iterator<?> iKeys = temp.keys(); iKeys.hasNext();) {
			final String field = (String) iKeys.next();
			String value = "";
			try {
				value = temp.getString(field);
			} catch (final JSONException e) {
				e.printStackTrace();
			}

			ClassUtils.objectMapping(info, field, value);
		}

		return info;
	}

	/**
	 * Runs on the task's background thread and stores isLogin in the shared field. For "1" it maps
	 * each entry of the data array; otherwise it keeps the response message and returns an empty
	 * list. A missing key throws JSONException to the caller.
	 */
	public ArrayList<Object> processScheduleInfo(final String responseString) throws JSONException {

		alSchedule = new ArrayList<Object>();

	
		isLogin = new JSONObject(responseString).getString("isLogin");
		if(isLogin.equalsIgnoreCase("1")){
		
		final JSONArray jsonArray = new JSONObject(responseString).getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			scheduleInfo = parseObject(jsonArray.getJSONObject(i));
			alSchedule.add(scheduleInfo);
		}
		
		}else{
			
			isLoginMessage = new JSONObject(responseString).getString("message");
		}
		return alSchedule;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);

		}

	}

	/**
	 * Handles every hour toggle, whether the user tapped it or code set it; the tag string is used
	 * as the hour key.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final String strTag = String.valueOf(buttonView.getTag());
		hmChangeSchedule.put(strTag + "", isChecked);
		
		// Checking always records the hour as selected. Only a user tap (selected_flag true and
		// not the dialog's re-check) books it at once with a "single" call and marks it as booked.
		if (isChecked) {
			hmSelectedSchedule.put(strTag, strTag);

			if(selected_flag && !dialog_selected_flag)
			{
			strischecked = "single";
			strSelectedTag = strTag;
				if (Global.isNetworkAvailable(this))
					new ManageSchedule(this).execute();
				else
					Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));

				
				hmOriginalSchedule.put(strTag, true);
			
			}	
		
		} else {
			// Unchecking while selected_flag is set does one of two things. If the hour counts as
			// booked, it asks for confirmation; otherwise it releases the hour with a "single"
			// call.
			try{
				if(selected_flag)
				{
					strischecked = "single";
					strSelectedTag = strTag;
					// An hour that no load or tap marked is not booked
					if (Boolean.TRUE.equals(hmOriginalSchedule.get(strTag))) {

						String username = hmuserName.get(strTag);
						strDialogTag = strTag;
						userInputDialog(this, getResources().getString(R.string.app_name), "booked by "+username +", Are you sure you want to cancel?", "Yes", "No");
						
					} else {
						if (Global.isNetworkAvailable(this))
							new ManageSchedule(this).execute();
						else
							Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));

						hmOriginalSchedule.put(strTag, false);
					}
				}
				}catch(Exception e){
					e.printStackTrace();
				}
			// The hour leaves the selection in every case, even before a confirmation dialog is
			// answered.
			hmSelectedSchedule.remove(strTag);
		}
	}

	/**
	 * Joins the checked hour keys with commas, so hours 9 and 10 give "9,10" or "10,9", since
	 * HashMap order is not fixed; with no checked hours the result is "".
	 */
	private String getSelectedSchedule() {

		final StringBuffer selectedSchedules = new StringBuffer();

		// Using Iterator from HashMap
		Iterator<String> iter = hmSelectedSchedule.keySet().iterator();

		while (iter.hasNext()) {
			selectedSchedules.append(iter.next());

			if (iter.hasNext())
				selectedSchedules.append(",");
		}

		return selectedSchedules.toString();
	}
	
	/**
	 * Sends the checked hours for the current date as a work request through AssignWorkTask.
	 */
	@Override
	public void onClick(View v) {

		if (Global.isNetworkAvailable(this))
			new AssignWorkTask(this).execute();
		else
			Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
	}

	/**
	 * Rebuilds strDate as year-month-day with a two-digit month and day; the picker counts months
	 * from 0, so month 2 and day 5 become "03" and "05".
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		DecimalFormat mFormat = new DecimalFormat("00");
		strDate = String.valueOf(year) + "-" + mFormat.format(Double.valueOf(month + 1)) + "-" + mFormat.format(Double.valueOf(day));
		if (Global.isNetworkAvailable(this)) {
			
			// Clears every toggle without server calls, then reloads the new day's bookings into
			// fresh maps.
			for (int i = 0; i < hmToggle.size(); i++) {
				selected_flag = false;
				ToggleButton tbTemp = hmToggle.get(i);
				tbTemp.setChecked(false);

			}
			selected_flag = true;
			// booked slots are counted anew for the chosen day
			temphmSchedulesize = 0;
			new GetHelperTimeTableTask(this).execute();
			hmChangeSchedule = new HashMap<String, Boolean>();
			hmOriginalSchedule = new HashMap<String, Boolean>();
			hmuserName = new HashMap<String, String>();
		} else {
			Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
		}
	}

	 
	/**
	 * Confirmation, which can't be cancelled, before an hour counted as booked is released;
	 * onCheckedChanged opens it after setting strDialogTag.
	 */
	public void userInputDialog(Context _context, String _title, String _message, String _positiveText, String _negetiveText) {
		 dialog_Api_flag = false;
		 final AlertDialog dialog = new AlertDialog.Builder(_context).create();
		 dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; // set your animations
		 		    
		 if (_title != null && _title.length() > 0) {
		  dialog.setTitle(_title);
		 } else {
		  dialog.setTitle(_context.getString(R.string.app_name));
		 }
		 dialog.setMessage(_message);
		 // "No" re-checks the toggle. dialog_selected_flag is true only around setChecked, so
		 // onCheckedChanged adds the hour back to hmSelectedSchedule without calling the server.
		 dialog.setButton(DialogInterface.BUTTON_NEGATIVE, _negetiveText, new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		  
		  dialog.dismiss();
		  ToggleButton tbTemp = hmToggle.get(Integer.parseInt(strDialogTag));
		  dialog_selected_flag = true;
		  tbTemp.setChecked(true);
		  dialog_selected_flag = false;
	
		  }
		 });       
		 // "Yes" sends a "single" call for the hour with both dialog flags set, so a progress
		 // popup shows and a successful call restarts the screen to reload the bookings.
		 dialog.setButton(DialogInterface.BUTTON_POSITIVE, _positiveText, new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		  	strischecked = "single";
			strSelectedTag = strDialogTag;
				if (Global.isNetworkAvailable(AssignWorkActivityNew.this))
				{
					dialog_Api_flag = true;
					dialog_deselected_flag = true;
					new ManageSchedule(AssignWorkActivityNew.this).execute();
			} else
				Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));

			// The hour is marked as not booked whether or not the call could start.
			hmOriginalSchedule.put(strDialogTag, false);
		   dialog.dismiss();
		  }
		 });       
		 dialog.setCancelable(false);
		 dialog.show();
	 }
	
	/**
	 * Sends the work request. doInBackground always returns null, so the outcome travels through
	 * Success, isLogin and Status.
	 */
	private class AssignWorkTask extends AsyncTask<Void, Void, Boolean> {
		Map<String, String> responseMap = null;
		String responseString = "";
		String Status;
		Boolean Success = false;

		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onLogout();
			}
		};

		public AssignWorkTask(Activity activity) {
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Global.showCroutonProgress(AssignWorkActivityNew.this, "Please Wait...");
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {

				// Sends the helper ID, the USER_ID preference (default "0"), the joined hours, the
				// date, Global.strOtherSkills, Global.strSkillId and the app name.
				responseMap = ApiFunctions.CallToPushNotification(strHelperID, Global.getPreference("USER_ID", "0"), getSelectedSchedule(), strDate,
						Global.strOtherSkills, Global.strSkillId,getString(R.string.app_name));
				responseString = responseMap.get("ResponseString");
				if (responseString != null) {

					// Reads success, isLogin and message from the nested data object; if that
					// fails, Status stays null and isLogin keeps its last value.
					JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
					Success = Boolean.parseBoolean(jsonObject.getString("success"));
					isLogin = jsonObject.getString("isLogin");
					Status = jsonObject.getString("message");
					
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Global.dismissCroutonProgress(AssignWorkActivityNew.this);
			
			// Shows the message as a popup when logged in; for isLogin "0" it shows the message in
			// an alert whose OK button logs out.
			if (Status != null && isLogin.equalsIgnoreCase("1")) {

				Global.showCroutonPopup(Global.mContext, Status);

			} else if(isLogin.equalsIgnoreCase("0")){
				
				GardefenDialog.showAlertDialog(AssignWorkActivityNew.this, null, Status, getResources().getString(R.string.txt_ok),
						btnLoginClickListener);
			}
		}

		/**
		 * Clears all preferences and opens LoginActivity with NEW_TASK and CLEAR_TASK, which
		 * removes this screen and the rest of the task's back stack.
		 */
		public void onLogout() {
			Global.removeAllPreferences();
			Intent intent = new Intent(AssignWorkActivityNew.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}
	}

	// Get Helper TimeTable
	private class GetHelperTimeTableTask extends AsyncTask<Void, Void, ArrayList<Object>> {

		Map<String, String> responseMap = null;
		String responseString = "";

		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onLogout();
			}
		};

		public GetHelperTimeTableTask(Activity activity) {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Global.showCroutonProgress(AssignWorkActivityNew.this, "Please Wait...");
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {

			try {
				// Loads the helper's timetable for strDate, and processScheduleInfo also sets
				// isLogin. Any failure returns null, which leaves the hour toggles as they were.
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
			Global.dismissCroutonProgress(AssignWorkActivityNew.this);
			
		
			
			if (result != null && isLogin.equalsIgnoreCase("1")) {

		
				// Each entry's timeslot is parsed as an hour key. A matching toggle is checked
				// while selected_flag is false, so nothing is sent, and the hour is recorded as
				// booked along with its booker's name.
				if (result.size() > 0) {

					for (int i = 0; i < result.size(); i++) {
						selected_flag = false;
						ScheduleInfo info = (ScheduleInfo) result.get(i);

						int index = Integer.parseInt(info.timeslot);

						if (hmToggle.containsKey(index)) {

							
							ToggleButton tbTemp = hmToggle.get(index);
							tbTemp.setChecked(true);

							

							hmOriginalSchedule.put(index + "", true);

							hmChangeSchedule.put(index + "", true);

							hmuserName.put(index + "", info.userName);
							temphmSchedulesize++;
							
							
						} else {

							ToggleButton tbTemp = hmToggle.get(index);
							tbTemp.setChecked(false);

							hmOriginalSchedule.put(index + "", false);

							hmChangeSchedule.put(index + "", false);

							hmuserName.put(index + "", "Unknown");
						}
					}

				} else {

					// An empty list unchecks all hours.
					for (int i = 0; i < hmToggle.size(); i++) {

						ToggleButton tbTemp = hmToggle.get(i);
						tbTemp.setChecked(false);

					}
				}
				
				// Turns server calls back on for later taps once the results are applied.
				selected_flag = true;
			} else if(isLogin.equalsIgnoreCase("0")){

			}
			
			// Only the user's own tap on select all changes the server, not a load
			iv_selectall.setOnCheckedChangeListener(null);
			// Only a fully booked day checks select all; for example, 23 booked hours leave it
			// unchecked.
			if(temphmSchedulesize == 24){
				iv_selectall.setChecked(true);
			}else{
				iv_selectall.setChecked(false);
			}
			iv_selectall.setOnCheckedChangeListener(selectAllListener);
		}

		public void onLogout() {
			Global.removeAllPreferences();
			Intent intent = new Intent(AssignWorkActivityNew.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}
	}

	
	// Manage Schedule
	private class ManageSchedule extends AsyncTask<Void, Void, Boolean> {
		Map<String, String> responseMap = null;
		String responseString = "";
		String Status;
		Boolean Success = false;

		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onLogout();
			}
		};

		public ManageSchedule(Activity activity) {
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress popup appears only on the confirmed-cancel path; plain taps and select
			// all run without it.
			if(dialog_deselected_flag)
			{
			Global.showCroutonProgress(AssignWorkActivityNew.this, "Please Wait...");
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {

				// Sends the helper ID, strSelectedTag, strDate, the other skills, helperSkillId,
				// the app name and the strischecked mode.
				responseMap = ApiFunctions.ManageSchedule(strHelperID, strSelectedTag, strDate, Global.strOtherSkills, helperSkillId,getString(R.string.app_name), strischecked, "yes");
				responseString = responseMap.get("ResponseString");
				if (responseString != null) {

					JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
					Success = Boolean.parseBoolean(jsonObject.getString("success"));
					isLogin = jsonObject.getString("isLogin");
					// The message is read only for isLogin "0", to fill the logout alert.
					if (isLogin.equalsIgnoreCase("0")){
						isLoginMessage = jsonObject.getString("message");
						
					}
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(dialog_deselected_flag)
			{
				Global.dismissCroutonProgress(AssignWorkActivityNew.this);
				dialog_deselected_flag = false;
			}
			// After a confirmed cancel, a successful call restarts the screen with its own intent
			// and no animation, which reloads the day. userInputDialog clears dialog_Api_flag each
			// time it opens.
			if (Success && isLogin.equalsIgnoreCase("1")) {
				if(dialog_Api_flag)
				{
					Intent intent = getIntent();
					finish();
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
			} else if(isLogin.equalsIgnoreCase("0")){

				GardefenDialog.showAlertDialog(AssignWorkActivityNew.this, null, isLoginMessage, getResources().getString(R.string.txt_ok),
						btnLoginClickListener);
			}

		}

		public void onLogout() {
			Global.removeAllPreferences();
			Intent intent = new Intent(AssignWorkActivityNew.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}
	}
	
	// Set Notification Status
	private class SetNotificationStatus extends AsyncTask<Void, Void, Boolean> {
		Map<String, String> responseMap = null;
		String responseString = "";
		String Status;
		Boolean Success = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {

				// Sends the stored broadcast fields back together with the user's status answer,
				// then reads "success" and "del" from the data object.
				responseMap = ApiFunctions.SetStatusOfNotification(userID, status, timeslot, notID, when, otherSkills, skillID,getResources().getString(R.string.app_name),helperID);
				responseString = responseMap.get("ResponseString");
				if (responseString != null) {

					JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
					Success = Boolean.parseBoolean(jsonObject.getString("success"));
					Status = jsonObject.getString("del");
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A popup appears only on success; "yes" stands for the declined answer and "no" for
			// the accepted one, as set in userNotificationInputDialog.
			if (Success) {
				if(status.equalsIgnoreCase("yes"))
					Global.showCroutonPopup(Global.mContext, "Work rejected ");
				if(status.equalsIgnoreCase("no"))
					Global.showCroutonPopup(Global.mContext, "Work accepted");
			}

		}
	}
}
