/*
 * Shows one helper's profile. The helper id comes from the HELPER_ID intent extra, and the profile
 * is fetched off the UI thread by GetSelectedEmployeeTask. processHelperInfo parses the JSON reply
 * into a HelperProfileInfo, and onPostExecute fills the views from it. processHelperInfo sets
 * isLogin, isLoginMessage and helperInformation on the background thread, and the UI-thread code
 * reads them later, so helperInformation stays null until a fetch succeeds with isLogin "1". The
 * buttons and calendar day clicks open messaging, the phone dialer or work assignment, passing
 * whatever profile has loaded. onCreate also writes one fixed event into the calendar's content
 * provider.
 */
package com.gardefen.employee.screens;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.GardefenDialog;
import com.gardefen.employee.objects.HelperProfileInfo;
import com.gardefen.employee.objects.ScheduleInfo;
import com.gardefen.employee.objects.Skills;
import com.gardefen.employee.utils.ClassUtils;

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

public class HelperProfileActivity extends Activity implements View.OnClickListener,ExtendedCalendarView.OnDayClickListener{

	/**
	 * Built in init with the rounded-corner and placeholder settings and passed to each
	 * displayImage call; it is null until init runs.
	 */
	DisplayImageOptions doption = null;
	private ImageLoadingListener animateFirstListener = null;
	
	TextView tvTitle;
	ImageView ivHelperPic,ivHelperAvailable,ivHelperNotAvailable;
	Button btnInstantMessage,btnCall,btnAssignWork;
	TextView tvHelperName,tvHelperAddress,tvHelperSkills;
	Bundle bundle;
	String strHelperID,strSkills;
	/**
	 * Starts empty, so when the fetch fails before parsing, onPostExecute matches neither "1" nor
	 * "0" and shows nothing.
	 */
	String isLogin="",isLoginMessage="";
	
	/** Calendar view */
	ExtendedCalendarView cvSchedule;
	/**
	 * Filled in init with only a color. onCreate builds its own local ContentValues for the event
	 * it inserts, so that event does not come from this field.
	 */
	ContentValues values;
	
	/**
	 * Set only when the reply's isLogin is "1"; the click handlers pass it as an extra even while
	 * it is still null.
	 */
	HelperProfileInfo helperInformation;
	ArrayList<ScheduleInfo> alScheduleInfo;
	
	/**
	 * Only dismisses the dialog it is attached to.
	 */
	DialogInterface.OnClickListener btnOkClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_profile);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(android.R.color.transparent);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(R.layout.custom_titlebar);
		bundle = this.getIntent().getExtras();
		if(bundle!=null)
		{
			strHelperID = bundle.getString("HELPER_ID");
		}
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.title_activity_helper_profile));
		// init must run before the task starts, because onPostExecute writes into the views it
		// looks up.
		init();
		if(Global.isNetworkAvailable(this))
		{
			new GetSelectedEmployeeTask(this).execute();
		}else
		{
			Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
		}
		
		
		TimeZone tz = TimeZone.getDefault();

		ContentValues values = new ContentValues();
		values.put("color", 5);	
		values.put("description", "Some Description");			
		values.put("location", "Some location");
		values.put("event", "Event name");
				
		Calendar cal = Calendar.getInstance();
		cal.set(2014, 8, 9, 5, 30);
		// getJulianDay takes a GMT offset in seconds, while TimeZone.getOffset returns
		// milliseconds, so an offset of 3,600,000 ms is passed as 3600.
		int julianDay = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		values.put("start", cal.getTimeInMillis());
		values.put("start_day", julianDay);

		// The end is set to the same moment as the start, so the event has zero length and end_day
		// equals start_day.
		cal.set(2014, 8, 9, 5, 30);
		int endDayJulian = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
		values.put("end", cal.getTimeInMillis());
		values.put("end_day", endDayJulian);
		// The row id is the Julian day, so opening the screen again replaces this event rather than
		// adding another
		values.put("_id", endDayJulian);

		// The delete uses the same id the insert writes, so the insert always adds a fresh row for
		// that day.
		getContentResolver().delete(CalendarProvider.CONTENT_URI, "_id=?", new String[] { String.valueOf(endDayJulian) });
		getContentResolver().insert(CalendarProvider.CONTENT_URI, values);
	}
	
	/**
	 * Looks up the views from the layout set in onCreate and registers this activity as the
	 * listener for all three buttons and the calendar.
	 */
	private void init() {
		ivHelperPic = (ImageView) findViewById(R.id.iv_helper_image);
		tvHelperName = (TextView) findViewById(R.id.tv_helper_name);
		tvHelperAddress = (TextView) findViewById(R.id.tv_helper_address);
		tvHelperSkills = (TextView) findViewById(R.id.tv_helper_skills);
		ivHelperAvailable = (ImageView) findViewById(R.id.iv_helper_available);
		ivHelperNotAvailable = (ImageView) findViewById(R.id.iv_helper_not_available);
		cvSchedule = (ExtendedCalendarView) findViewById(R.id.calendar);
		cvSchedule.setOnDayClickListener(this);
		
		btnInstantMessage = (Button) findViewById(R.id.btn_instant_message);
		btnInstantMessage.setOnClickListener(this);
		btnCall = (Button) findViewById(R.id.btn_call);
		btnCall.setOnClickListener(this);
		btnAssignWork = (Button) findViewById(R.id.btn_assign_work);
		btnAssignWork.setOnClickListener(this);
		// The app icon shows when the URI is empty, while loading and on failure; images are
		// cached in memory and on disk and drawn with a corner radius of 20.
		doption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.app_icon)
				.showImageOnFail(R.drawable.app_icon).showStubImage(R.drawable.app_icon)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20))
				.build();
		
		animateFirstListener = new AnimateFirstDisplayListener();
		
		
		values = new ContentValues(); 
		values.put("color", 5);			
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, the home/up button included, acts as Back, followed by the slide
		// transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.push_left_out, R.anim.hold);
		return super.onOptionsItemSelected(item);
	}
		/** To parse the jsonObject to skills Object*/
		public Skills parseObjectSkills(JSONObject temp)
		{
			Skills skills = new Skills();
			String field,value;
			// Every key is mapped with the value just read. A key whose getString fails is mapped
			// with "".
			for (Iterator iKeys = temp.keys(); iKeys.hasNext();) 
			{
				// keys() yields a raw Iterator, so each key is cast to String.
				field = (String) iKeys.next();
				try {
					value = temp.getString(field);
				} catch (JSONException e) {
					e.printStackTrace();
					value ="";
				}
				ClassUtils.objectMapping(skills, field, value);
			}
			return skills;	
		}
		
		/** To parse the jsonObject to schedule Object*/
		public ScheduleInfo parseObjectSchedules(JSONObject temp)
		{
			ScheduleInfo scheduleInfo = new ScheduleInfo();
			String field,value;
			// Same pattern as parseObjectSkills: each key is mapped after its value is read, and a
			// failed read maps "".
			for (Iterator iKeys = temp.keys(); iKeys.hasNext();) 
			{
				field = (String) iKeys.next();
				try {
					value = temp.getString(field);
				} catch (JSONException e) {
					e.printStackTrace();
					value ="";
				}
				ClassUtils.objectMapping(scheduleInfo, field, value);
			}
			return scheduleInfo;	
		}
		
		/** To parse the jsonObject to helper profile Object*/
		public HelperProfileInfo parseObject(JSONObject temp)
		{
			HelperProfileInfo helperInfo = new HelperProfileInfo();
			Object objTable;
			// A fresh list per call, so a repeated "skills" key would add to the same list.
			ArrayList<Object> alSkills = new ArrayList<Object>();
			ArrayList<Object> alSchedule = new ArrayList<Object>();
			
			String field,value;
			// Each branch does its own mapping. "skills" and "schedule" become object lists, and
			// every other key is mapped as a string.
			for (Iterator iKeys = temp.keys(); iKeys.hasNext();) 
			{
				field = (String) iKeys.next();
				try {
					if (field.equals("skills"))
					{
						objTable = temp.get("skills");
						JSONArray itemArray;
						// When "skills" is not a JSONArray, nothing is mapped for it and the field
						// keeps its default.
						if (objTable instanceof JSONArray)
						{	
                            //array msg
                            itemArray =  (JSONArray)objTable;
                            for (int i = 0 ; i < itemArray.length() ; i++)
                            {
                                //itemMsg Object
                                JSONObject itemMsg = itemArray.getJSONObject(i);
                                Skills skills = parseObjectSkills(itemMsg);
                                alSkills.add(skills);
                            }
                            ClassUtils.arrayObjectMapping(helperInfo, field, alSkills);
                        }
					}else if (field.equals("schedule"))
					{
						objTable = temp.get("schedule");
						JSONArray itemArray;
						if (objTable instanceof JSONArray)
						{	
                            //array msg
                            itemArray =  (JSONArray)objTable;
                            for (int i = 0 ; i < itemArray.length() ; i++)
                            {
                                //itemMsg Object
                                JSONObject itemMsg = itemArray.getJSONObject(i);
                                ScheduleInfo scheduleInfo = parseObjectSchedules(itemMsg);
                                alSchedule.add(scheduleInfo);
                            }
                            // Same rule as for skills: a non-array value or a bad element leaves
                            // the schedule field unmapped.
                            ClassUtils.arrayObjectMapping(helperInfo, field, alSchedule);
                        }
					}else
					{
						value = temp.getString(field);
						ClassUtils.objectMapping(helperInfo, field, value);
					}
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			return helperInfo;	
		}
	/** Parses the helper profile response; stores the login message when the session is no longer valid */
	public HelperProfileInfo processHelperInfo(String responseString) throws JSONException
	{

		// Throws when "data" or "isLogin" is missing; doInBackground catches it and returns null.
		JSONObject jsonObject = new JSONObject(responseString);
		JSONObject jObjData = jsonObject.getJSONObject("data");
		isLogin = jObjData.getString("isLogin");
		// Any value other than "1" is taken as an invalid session, and getString then needs a
		// "message" key or it throws.
		if(isLogin.equalsIgnoreCase("1")){
			helperInformation = parseObject(jObjData);
		}
		else
		{
			isLoginMessage = jObjData.getString("message");
		}
		// Returns the field rather than a local, so when isLogin is not "1" the result is whatever
		// the field already held, which is null on the first fetch.
		return helperInformation; 	
	}
	
	private class GetSelectedEmployeeTask extends AsyncTask<Void, Void, HelperProfileInfo>
	{
		
		/**
		 * The activity argument is not stored; the task reaches the outer activity's fields
		 * directly.
		 */
		public GetSelectedEmployeeTask(Activity activity) {
			
		}

		Map<String, String> responseMap = null;
		String responseString = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		@Override
		protected HelperProfileInfo doInBackground(Void... params) {
			try 
			{
				responseMap = ApiFunctions.GetSelectedEmployee(strHelperID);
				responseString = responseMap.get("ResponseString");
				if(responseString!=null)
				{
					return processHelperInfo(responseString);
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Dismissing the dialog is followed by a full logout.
		 */
		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();
            	onLogout();
            }
        };
		
		
		@Override
		protected void onPostExecute(HelperProfileInfo result) {
			super.onPostExecute(result);
			StringBuilder sbSkills = new StringBuilder();
			
			// Profile views are filled only when parsing produced a result and the session is
			// valid.
			if(result!=null && isLogin.equalsIgnoreCase("1"))
			{	
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(result.profilePic, ivHelperPic, doption, animateFirstListener);
				
				alScheduleInfo = result.schedule;
				tvHelperName.setText(result.helperName);
				tvHelperAddress.setText(result.address);
				if(result.skills!=null)
				{
					// A separator follows every name except the last, and only when that name is
					// not blank. For "Cook", "", "Drive" the text becomes "Cook | Drive", and for
					// "Cook", "Drive", "" it ends as "Cook | Drive | ".
					for (int i = 0; i < result.skills.size(); i++) {
						Skills skill=result.skills.get(i);
						sbSkills.append(skill.skillName);
						if(i!=result.skills.size()-1){
						if(skill.skillName.trim().length()!=0)
							sbSkills.append(" | ");
						}
					}	
					tvHelperSkills.setText(sbSkills.toString());
				}
				
				// The two icons are set separately: "yes" lights the available icon, "no" lights
				// the not-available icon, and any other value, compared without case, leaves both
				// on the default image.
				if(result.available.equalsIgnoreCase("yes"))
				{
					ivHelperAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_available_now));
				}else
				{
					ivHelperAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_available_default));		
				}
				
				if(result.available.equalsIgnoreCase("no"))
				{
					ivHelperNotAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_not_available_now));
				}else
				{
					ivHelperNotAvailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_available_default));
				}
			}
			else if(isLogin.equalsIgnoreCase("0")){
			GardefenDialog.showAlertDialog(HelperProfileActivity.this, null, isLoginMessage,
                    getResources().getString(R.string.txt_ok), btnLoginClickListener);
			}
		}
	
		/**
		 * Clears all stored preferences, then starts LoginActivity with CLEAR_TASK and NEW_TASK so
		 * the existing back stack is dropped.
		 */
		public void onLogout(){
			Global.removeAllPreferences();	
			//User Logout
			Intent intent = new Intent(HelperProfileActivity.this,LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
	   }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_instant_message:
			Intent intentMessage = new Intent(HelperProfileActivity.this,MessageActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP is a static constant, read here through the intent instance.
			intentMessage.addFlags(intentMessage.FLAG_ACTIVITY_CLEAR_TOP);
			intentMessage.putExtra("HELPER_INFO", helperInformation);
			intentMessage.putExtra("senderID", strHelperID);
			// Falls back to "0" when no USER_ID preference is stored.
			intentMessage.putExtra("receiveID", Global.getPreference("USER_ID", "0"));
			intentMessage.putExtra("name", helperInformation != null ? helperInformation.helperName : "");
			startActivity(intentMessage);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
			break;
		case R.id.btn_call:
			try {
				// The dial happens only once a profile with a phone number has loaded; otherwise
				// the button does nothing.
				if (helperInformation!=null && helperInformation.phoneNumber != null) {
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:"+helperInformation.phoneNumber));
					startActivity(callIntent);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_assign_work:
			Intent intentAssignWork = new Intent(HelperProfileActivity.this,AssignWorkActivity.class);
			intentAssignWork.addFlags(intentAssignWork.FLAG_ACTIVITY_CLEAR_TOP);
			// The date comes from Global.strWhen rather than from the calendar.
			intentAssignWork.putExtra("SELECTED_DATE", Global.strWhen);
			intentAssignWork.putExtra("HELPER_INFO", helperInformation);
			startActivity(intentAssignWork);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDayClicked(AdapterView<?> parent, View view, int position, long id, Day day) {
		Intent intentAssignWork = new Intent(HelperProfileActivity.this,AssignWorkActivity.class);
		intentAssignWork.addFlags(intentAssignWork.FLAG_ACTIVITY_CLEAR_TOP);
		// The month from Day is shifted by one, and no part is zero-padded, so month 0 and day 5
		// produce "year-1-5".
		String strDate = day.getYear()+"-"+(day.getMonth()+1)+"-"+day.getDay();
		intentAssignWork.putExtra("SELECTED_DATE", strDate);
		intentAssignWork.putExtra("HELPER_INFO", helperInformation);
		startActivity(intentAssignWork);
		overridePendingTransition(R.anim.push_left_in, R.anim.hold);
	}
	
	/**
	 * Fades an image in over 500 ms the first time its URI loads. The static list keeps the URIs
	 * that have already been shown, across every instance, for as long as the class stays loaded.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Wrapped with synchronizedList so that each single call on the list is synchronized.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is neither animated nor recorded, so a later successful load of the
            // same URI will still fade in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
