/*
 * Shows the signed-in helper's profile and a calendar of their unavailable days, and lets them
 * mark today as available or not. onCreateView reads the stored employer record for the helper ID.
 * Each onResume then calls init, which fills the header, wipes the calendar provider and inserts
 * one long background event. After that it starts GetSelectedEmployeeTask. That task's parse fills
 * scheduleArray, and its onPostExecute writes one event per listed date and sets the two icons.
 * Tapping an icon stores the choice in strischecked and runs ManageSchedule for today's date,
 * which on success repaints today through EventSchedule. Tapping today or a later day opens
 * AssignWorkActivityNew.
 */
package com.gardefen.employee.screens;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tyczj.extendedcalendarview.CalendarProvider;
import com.tyczj.extendedcalendarview.Day;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;
import com.gardefen.employee.LoginActivity;
import com.gardefen.employee.R;
import com.gardefen.employee.GardefenApplication;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both availability icons and as the day-click listener of the
 * calendar.
 */
public class ScheduleFragment extends Fragment implements View.OnClickListener, ExtendedCalendarView.OnDayClickListener

{
	TextView tvHelperName, tvTitle, tvHelperAddress, tvHelperSkills;
	ImageView ivHelperPic, ivHelperAvailable, ivHelperNotAvailable;
	View rootView;
	ExtendedCalendarView cvSchedule;
	Skills skill;
	ContentValues values;
	HelperProfileInfo helperInformation;
	EmployerInfo selectedEmployerInfo;
	DisplayImageOptions doption = null;
	private ImageLoadingListener animateFirstListener = null;
	/**
	 * helperSkillId is a comma-joined list of skill IDs that ManageSchedule sends. strischecked
	 * holds "selectAll" or "deselectAll" for the last not-available or available choice, and is
	 * both sent to the server and used by EventSchedule to pick the event colour.
	 */
	String helperSkillId = "", helperSkill = "", strSkills, strischecked = "", strDate;
	/**
	 * strDateForAvailable is today's date as yyyy-MM-dd, set by init and again by each
	 * EventSchedule call. strisAvailable is only used inside GetSelectedEmployeeTask.onPostExecute
	 * to pick the icons.
	 */
	String strDateForAvailable, strisAvailable = "", strHelperID;
	Bundle bundle;
	ArrayList<ScheduleInfo> alScheduleInfo;
	/**
	 * Dates whose isAvailable is "no", rebuilt by parseObject on a background thread and read in
	 * GetSelectedEmployeeTask.onPostExecute. It is replaced only when the response contains a
	 * schedule key.
	 */
	ArrayList<String> scheduleArray;
	/**
	 * "1" or "0" from the last server reply, written in doInBackground of either task and read in
	 * its onPostExecute, where AsyncTask makes the background write visible.
	 */
	String isLogin = "";
	String isLoginMessage = "";

	DialogInterface.OnClickListener btnOkClickListener = new DialogInterface.OnClickListener()
	{

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}

	};
	private View vAssignWorktatusView;

	@Override
	public void onResume()
	{
		super.onResume();
		Global.mContext = getActivity();
		// init runs before the task starts, because the task's onPostExecute needs the views, the
		// listeners and strDateForAvailable that init sets, and a calendar that init has just
		// cleared.
		init(rootView);
		if (Global.isNetworkAvailable(getActivity()))
		{
			new GetSelectedEmployeeTask(getActivity()).execute();
		}
		else
		{
			Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Global.mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		// strHelperID is read only here, so it reflects the employer record stored when the view
		// was created, even though init re-reads that record on each resume.
		rootView = inflater.inflate(R.layout.fragment_my_schedule, container, false);

		// The title view is looked up in the host activity's layout, not in this fragment's view.
		tvTitle = (TextView) getActivity().findViewById(R.id.tv_title);
		tvTitle.setText("My Schedule");

		Gson gson = new Gson();
		String json = Global.getPreference("EMPLOYER_INFO", "");
		selectedEmployerInfo = gson.fromJson(json, EmployerInfo.class);
		strHelperID = selectedEmployerInfo.userID;

		return rootView;
	}

	private void init(View rootView)
	{
		ivHelperPic = (ImageView) rootView.findViewById(R.id.iv_helper_image);
		tvHelperName = (TextView) rootView.findViewById(R.id.tv_helper_name);
		tvHelperAddress = (TextView) rootView.findViewById(R.id.tv_helper_address);
		tvHelperSkills = (TextView) rootView.findViewById(R.id.tv_helper_skills);
		ivHelperAvailable = (ImageView) rootView.findViewById(R.id.iv_helper_available);
		ivHelperNotAvailable = (ImageView) rootView.findViewById(R.id.iv_helper_not_available);
		ivHelperAvailable.setOnClickListener(this);
		ivHelperNotAvailable.setOnClickListener(this);
		cvSchedule = (ExtendedCalendarView) rootView.findViewById(R.id.calendar);
		cvSchedule.setOnDayClickListener(this);

		// Missing, failed and pending images all show the app icon, and loaded pictures get
		// rounded corners of radius 20.
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.app_icon)
				.showImageOnFail(R.drawable.app_icon)
				.showStubImage(R.drawable.app_icon)
				.cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20))
				.build();

		animateFirstListener = new AnimateFirstDisplayListener();

		Gson gson = new Gson();
		String json = Global.getPreference("EMPLOYER_INFO", "");
		selectedEmployerInfo = gson.fromJson(json, EmployerInfo.class);

		helperSkill = "";
		helperSkillId = "";

		try
		{
			// Builds the display text and the ID list from the stored skills JSON. Any failure is
			// swallowed, leaving whatever was joined up to that point.
			JSONArray jsonArray = new JSONArray(selectedEmployerInfo.skills);

			for (int i = 0; i < jsonArray.length(); i++)
			{
				skill = parseSkillObject(jsonArray.getJSONObject(i));
				// Overwritten on each pass, so Global.strOtherSkills ends up holding the last
				// skill's otherSkills, which ManageSchedule later sends.
				Global.strOtherSkills = skill.otherSkills;

				// Only the last skill gets otherSkills appended, straight after its name with no
				// separator. For skills A (ID 3) and B (ID 7, otherSkills "x") this gives "A | Bx"
				// and "3,7".
				if (i == jsonArray.length() - 1)
				{
					helperSkill = helperSkill + skill.skillName + skill.otherSkills;
				}
				else
				{
					helperSkill = helperSkill + skill.skillName + " | ";
				}

				if (i == jsonArray.length() - 1)
				{
					helperSkillId = helperSkillId + skill.skillID;
				}
				else
				{
					helperSkillId = helperSkillId + skill.skillID + ",";
				}
			}

		}
		catch (Exception e)
		{
		}

		tvHelperName.setText(selectedEmployerInfo.helperName);
		tvHelperAddress.setText(selectedEmployerInfo.address);
		tvHelperSkills.setText(helperSkill);

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(selectedEmployerInfo.profilePic, ivHelperPic, doption, animateFirstListener);
		// Remove all events

		getActivity().getContentResolver().delete(CalendarProvider.CONTENT_URI, null, null);

		// The zone offset is converted to seconds because Time.getJulianDay takes the GMT offset
		// in seconds.
		TimeZone tz = TimeZone.getDefault();
		ContentValues values = new ContentValues();
		values.put("color", 5);
		values.put("description", "Some Description");
		values.put("location", "Some location");
		values.put("event", "Event name");
		Calendar cal = Calendar.getInstance();
		DecimalFormat mFormat = new DecimalFormat("00");
		// Month and day are zero-padded, so the ninth of September 2014 gives "2014-09-09". This
		// string is compared as-is against the server's availDate values and is also the date
		// sent by ManageSchedule.
		strDateForAvailable = String.valueOf(cal.get(Calendar.YEAR)) + "-" + mFormat.format(Double.valueOf(cal.get(Calendar.MONTH) + 1)) + "-"
				+ mFormat.format(Double.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

		// A single event is inserted, running from midnight on 9 September 2014 to midnight on 9
		// September 2022, with colour 5, because Calendar months start at 0. Its _id is the Julian
		// day of the end date.
		cal.set(2014, 8, 9, 0, 0);
		int julianDayStart = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		values.put("start", cal.getTimeInMillis());
		values.put("start_day", julianDayStart);
		cal.set(2022, 8, 9, 0, 0);
		int julianDayEnd = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		values.put("end", cal.getTimeInMillis());
		values.put("end_day", julianDayEnd);
		// Per-day events from EventSchedule also use their Julian day as _id, so an event for the
		// end date would replace this one.
		values.put("_id", julianDayEnd);
		getActivity().getContentResolver().insert(CalendarProvider.CONTENT_URI, values);
	}

	/**
	 * Copies every key of one skill object into a new Skills through ClassUtils.objectMapping. A
	 * value that can't be read as a string is passed on as "", and the loop goes on.
	 */
	public Skills parseSkillObject(JSONObject temp)
	{
		Skills skills = new Skills();
		String field = "";
		String value = "";
		Iterator<String> iKeys = temp.keys();
		while (iKeys.hasNext())
		{
			field = iKeys.next();
			try
			{
				value = temp.getString(field);
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
				value = "";
			}
			ClassUtils.objectMapping(skills, field, value);
		}
		return skills;
	}

	/**
	 * Does the same per-key mapping as parseSkillObject, and is the one parseObject uses for each
	 * entry of the profile's skills array.
	 */
	public Skills parseObjectSkills(JSONObject temp)
	{
		Skills skills = new Skills();
		String field = "";
		String value = "";
		Iterator<String> iKeys = temp.keys();
		while (iKeys.hasNext())
		{
			field = iKeys.next();
			try
			{
				value = temp.getString(field);
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
				value = "";
			}
			ClassUtils.objectMapping(skills, field, value);
		}
		return skills;
	}

	/**
	 * Maps one schedule entry into a ScheduleInfo key by key. A value that can't be read as a
	 * string is passed on as "".
	 */
	public ScheduleInfo parseObjectSchedules(JSONObject temp)
	{
		ScheduleInfo scheduleInfo = new ScheduleInfo();
		String field = "";
		String value = "";
		Iterator<String> iKeys = temp.keys();
		while (iKeys.hasNext())
		{
			field = iKeys.next();
			try
			{
				value = temp.getString(field);
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
				value = "";
			}
			ClassUtils.objectMapping(scheduleInfo, field, value);
		}
		return scheduleInfo;
	}

	/**
	 * Builds the profile from the "data" object. The skills and schedule arrays are mapped as
	 * lists, and every other key is mapped as a string. As a side effect it rebuilds
	 * scheduleArray.
	 */
	public HelperProfileInfo parseObject(JSONObject temp)
	{
		HelperProfileInfo helperInfo = new HelperProfileInfo();
		String field = "";
		String value = "";
		ArrayList<Object> alSkills = new ArrayList<Object>();
		ArrayList<Object> alSchedule = new ArrayList<Object>();

		Iterator<String> iKeys = temp.keys();
		while (iKeys.hasNext())
		{
			field = iKeys.next();
			try
			{
				// A skills or schedule value that is not a JSON array is skipped, so that field is
				// never mapped.
				if (field.equals("skills"))
				{
					Object objTable = temp.get("skills");

					if (objTable instanceof JSONArray)
					{
						JSONArray itemArray = (JSONArray) objTable;
						for (int i = 0; i < itemArray.length(); ++i)
						{
							Skills skills = parseObjectSkills(itemArray.getJSONObject(i));
							alSkills.add(skills);
						}
						ClassUtils.arrayObjectMapping(helperInfo, field, alSkills);
					}
				}
				else if (field.equals("schedule"))
				{
					Object objTable = temp.get("schedule");
					// Reset as soon as the key is seen, so dates from an earlier response never
					// carry over into this one.
					scheduleArray = new ArrayList<String>();

					if (objTable instanceof JSONArray)
					{
						JSONArray itemArray = (JSONArray) objTable;
						for (int i = 0; i < itemArray.length(); ++i)
						{
							ScheduleInfo scheduleInfo = parseObjectSchedules(itemArray.getJSONObject(i));
							alSchedule.add(scheduleInfo);
							String isavailable = scheduleInfo.isAvailable;
							Log.i("isavailable", isavailable);
							// Only entries marked "no", in any case, are kept, and their availDate
							// strings are later compared as-is with strDateForAvailable.
							if (isavailable.equalsIgnoreCase("no"))
							{
								String availDate = scheduleInfo.availDate;
								Log.i("availDate", availDate);
								scheduleArray.add(availDate);
							}
						}
						ClassUtils.arrayObjectMapping(helperInfo, field, alSchedule);
					}
				}
				else
				{
					value = temp.getString(field);
					ClassUtils.objectMapping(helperInfo, field, value);
				}

			}
			catch (JSONException e1)
			{
				// A failure on one key is only printed, and the remaining keys are still mapped.
				e1.printStackTrace();
			}
		}

		return helperInfo;
	}

	/**
	 * Expects date as yyyy-MM-dd. Writes a one-day event, with start and end both at local
	 * midnight, whose colour follows strischecked: 5 after an available tap and 1 otherwise. A bad
	 * date string is caught and printed, and nothing is written.
	 */
	public void EventSchedule(String date)
	{
		try
		{
			String[] tempDate = date.split("-");
			TimeZone tz = TimeZone.getDefault();
			ContentValues values = new ContentValues();
			if (strischecked.equalsIgnoreCase("deselectAll"))
			{
				values.put("color", 5);
			}
			else if (strischecked.equalsIgnoreCase("selectAll"))
			{
				values.put("color", 1);
			}
			else
			{
				values.put("color", 1);
			}
			values.put("description", "Some Description");
			values.put("location", "Some location");
			values.put("event", "Event name");
			Calendar cal = Calendar.getInstance();
			DecimalFormat mFormat = new DecimalFormat("00");
			// This resets the shared field to today, whatever date was passed in.
			strDateForAvailable = String.valueOf(cal.get(Calendar.YEAR)) + "-" + mFormat.format(Double.valueOf(cal.get(Calendar.MONTH) + 1)) + "-"
					+ mFormat.format(Double.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

			// The month is reduced by one for Calendar, so "2024-03-05" becomes a year of 2024, a
			// month index of 2 and a day of 5.
			cal.set(Integer.parseInt(tempDate[0]), Integer.parseInt(tempDate[1]) - 1, Integer.parseInt(tempDate[2]), 0, 0);
			int julianDayStart = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
			values.put("start", cal.getTimeInMillis());
			values.put("start_day", julianDayStart);
			cal.set(Integer.parseInt(tempDate[0]), Integer.parseInt(tempDate[1]) - 1, Integer.parseInt(tempDate[2]), 0, 0);
			int julianDayEnd = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
			values.put("end", cal.getTimeInMillis());
			values.put("end_day", julianDayEnd);
			values.put("_id", julianDayEnd);

			String temp = String.valueOf(julianDayEnd);

			// Deleting by the Julian-day _id before inserting keeps at most one event per day, so
			// calling this again for a date recolours it instead of stacking events.
			getActivity().getContentResolver().delete(CalendarProvider.CONTENT_URI, "_id=?", new String[] { temp });
			getActivity().getContentResolver().insert(CalendarProvider.CONTENT_URI, values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the helper profile for strHelperID. doInBackground returns null when the call fails
	 * or the reply has no ResponseString, and the constructor argument is not kept.
	 */
	private class GetSelectedEmployeeTask extends AsyncTask<Void, Void, HelperProfileInfo>
	{
		Map<String, String> responseMap = null;
		String responseString = "";

		public GetSelectedEmployeeTask(Activity activity)
		{

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			Global.showCroutonProgress(Global.mContext, "Please Wait...");
		}

		@Override
		protected HelperProfileInfo doInBackground(Void... params)
		{
			try
			{
				// The reply map is expected to carry the body under "ResponseString".
				responseMap = ApiFunctions.GetSelectedEmployee(strHelperID);
				responseString = responseMap.get("ResponseString");
				if (responseString != null)
				{
					return processHelperInfo(responseString);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(HelperProfileInfo result)
		{
			super.onPostExecute(result);
			Global.dismissCroutonProgress(Global.mContext);
			// The screen was left before the answer came
			if (getActivity() == null)
			{
				return;
			}
			// Defaults to available, and only a listed unavailable date equal to today switches it
			// to "no".
			strisAvailable = "yes";

			// The profile view is updated only when a result came back and the server reports a
			// valid login. A "0" login shows the server's message, and its OK button logs out.
			if (result != null && isLogin.equalsIgnoreCase("1"))
			{

				// Each date the server marked unavailable is written as its own event. If today's
				// date string matches one, both icons show the not-available state. Event colour
				// follows strischecked, which is set to the not-available choice here, so each of
				// these days gets colour 1 whatever was tapped before; a tap sets it again.
				strischecked = "selectAll";
				for (int i = 0; i < scheduleArray.size(); i++)
				{
					String availDate = scheduleArray.get(i);
					if (strDateForAvailable.equalsIgnoreCase(availDate))
					{
						strisAvailable = "no";
					}
					EventSchedule(availDate);
				}

				cvSchedule.refreshCalendar();

				if (strisAvailable.equalsIgnoreCase("yes"))
				{
					ivHelperAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_available_now));
				}
				else
				{
					ivHelperAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_available_default));
				}

				if (strisAvailable.equalsIgnoreCase("no"))
				{
					ivHelperNotAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_not_available_now));
				}
				else
				{
					ivHelperNotAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_available_default));
				}

			}
			else if (isLogin.equalsIgnoreCase("0"))
			{
				GardefenDialog.showAlertDialog(getActivity(), null, isLoginMessage, getResources().getString(R.string.txt_ok), btnLoginClickListener);
			}
		}

		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				onLogout();
			}
		};

		/**
		 * Clears all stored preferences and starts LoginActivity with NEW_TASK and CLEAR_TASK, so
		 * the current task's activities are removed.
		 */
		public void onLogout()
		{

			Global.removeAllPreferences();
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);

		}
	}

	/**
	 * Throws JSONException when the body or its "data" object is missing. For any login value
	 * other than "1" it returns whatever helperInformation held before, which is null on the first
	 * call.
	 */
	public HelperProfileInfo processHelperInfo(String responseString) throws JSONException
	{
		JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
		isLogin = jsonObject.getString("isLogin");
		if (isLogin.equalsIgnoreCase("1"))
		{
			helperInformation = parseObject(jsonObject);
			// A second parse builds a separate object for the application-wide copy, which is then
			// stored as JSON under HELPER_INFO.
			GardefenApplication.helperProfileInfo = parseObject(jsonObject);
			Gson gson = new Gson();
			String json = gson.toJson(GardefenApplication.helperProfileInfo);
			Global.storePreference("HELPER_INFO", json);
		}
		else
		{
			isLoginMessage = jsonObject.getString("message");
		}
		// GetSelectedEmployeeTask relies on the isLogin field set above, not only on this return
		// value, to decide what to show.
		return helperInformation;

	}

	/**
	 * Each icon is updated and disabled at once, before the server answers, while the other icon
	 * becomes clickable again. ManageSchedule then sends strischecked for today, and with no
	 * network only a notice is shown.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_helper_available:
				strischecked = "deselectAll";
				ivHelperAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_available_now));
				ivHelperNotAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_available_default));
				ivHelperNotAvailable.setClickable(true);
				ivHelperAvailable.setClickable(false);
				if (Global.isNetworkAvailable(getActivity()))
				{
					new ManageSchedule(getActivity()).execute();
				}
				else
				{
					Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
				}
				break;

			case R.id.iv_helper_not_available:
				strischecked = "selectAll";
				ivHelperNotAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_not_available_now));
				ivHelperAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_available_default));
				ivHelperNotAvailable.setClickable(false);
				ivHelperAvailable.setClickable(true);

				if (Global.isNetworkAvailable(getActivity()))
				{
					new ManageSchedule(getActivity()).execute();
				}
				else
				{
					Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onDayClicked(AdapterView<?> adapter, View view, int id, long row, final Day day)
	{

		final Intent intent = new Intent(getActivity(), AssignWorkActivityNew.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Calendar cal = Calendar.getInstance();
		DecimalFormat mFormat = new DecimalFormat("00");

		// Only today or later dates can be opened
		int today = cal.get(Calendar.YEAR) * 10000 + cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);
		// Both values use zero-based months, so 5 March 2024 gives 2024*10000 + 2*100 + 5 =
		// 20240205. Comparing these integers matches date order because month and day each stay
		// below 100.
		int selected = day.getYear() * 10000 + day.getMonth() * 100 + day.getDay();
		if (today <= selected)
		{

			// The month is shifted to one-based and zero-padded, so the same day is sent as
			// "2024-03-05".
			strDate = String.valueOf(day.getYear()) + "-" + mFormat.format(Double.valueOf(day.getMonth() + 1)) + "-" + mFormat.format(Double.valueOf(day.getDay()));

			intent.putExtra("SELECTED_DATE", strDate);
			intent.putExtra("HELPER_INFO", helperInformation);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);

		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.message_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.action_message:
				Fragment fragment = new MessagesFragment();
				FragmentManager fragmentManager = getFragmentManager();
				// Adding to the back stack lets Back return from the messages screen to this
				// schedule.
				fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends today's availability choice to the server. The outcome is passed through the Success
	 * and isLogin fields, and doInBackground's return value is always null.
	 */
	private class ManageSchedule extends AsyncTask<Void, Void, Boolean>
	{
		Map<String, String> responseMap = null;
		String responseString = "", Status;
		Boolean Success = false;

		public ManageSchedule(Activity activity)
		{

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			Global.showCroutonProgress(getActivity(), "Please Wait...");
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				// The date sent is strDateForAvailable, which is today's date as set by init or by
				// the last EventSchedule call. The fixed last argument is "yes".
				responseMap = ApiFunctions.ManageSchedule(strHelperID, "", strDateForAvailable, Global.strOtherSkills, helperSkillId, getString(R.string.app_name), strischecked, "yes");
				responseString = responseMap.get("ResponseString");
				if (responseString != null)
				{
					JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
					// Boolean.parseBoolean gives true only for "true" in any case, so any other
					// value leaves the calendar unchanged.
					Success = Boolean.parseBoolean(jsonObject.getString("success"));
					isLogin = jsonObject.getString("isLogin");
					if (isLogin.equalsIgnoreCase("0"))
					{
						isLoginMessage = jsonObject.getString("message");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			Global.dismissCroutonProgress(getActivity());
			// The screen was left before the answer came
			if (getActivity() == null)
			{
				return;
			}
			// On success, only today's cell is rewritten, with a colour that follows the icon just
			// tapped.
			if (Success && isLogin.equalsIgnoreCase("1"))
			{
				EventSchedule(strDateForAvailable);
				cvSchedule.refreshCalendar();
			}
			else if (isLogin.equalsIgnoreCase("0"))
			{
				GardefenDialog.showAlertDialog(getActivity(), null, isLoginMessage, getResources().getString(R.string.txt_ok), btnLoginClickListener);
			}
		}

		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				onLogout();
			}
		};

		public void onLogout()
		{
			Global.removeAllPreferences();
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}

	}

	/**
	 * When Global.d is not null, the progress popup is dismissed here so it does not stay up after
	 * the fragment stops.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		if (Global.d != null)
		{
			Global.dismissCroutonProgress(getActivity());
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{
		/**
		 * The list is static and synchronized, so it is shared by every instance for the life of
		 * the process and is safe to add to from the loader's callback threads. It grows by one
		 * entry for each new URI.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				// The 500 ms fade runs only the first time a given URI finishes loading, and later
				// loads of the same picture appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay)
				{

					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
