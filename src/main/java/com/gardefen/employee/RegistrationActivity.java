/*
 * Runs a sign-up screen that gathers a worker's details, picks a profile photo, uploads the form
 * and opens the home screen once the server accepts it. On creation it reads the device location
 * once and starts GetSkillsTask, which fills skillMap (skill id to name) and AllSkillsArray
 * (names) for the multi-select spinner. On Save, attemptRegister copies the inputs into the str
 * fields and turns the chosen skill names back into ids through skillMap. It then validates the
 * fields and starts UserRegistrationTask, which sends those fields and handles the reply in
 * processRegistrationInfo. Both tasks read and write activity fields, so the skill list must be
 * loaded before Save can send any skill ids.
 */
package com.gardefen.employee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gardefen.employee.customui.MultiSelectionSpinner;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Constants;
import com.gardefen.employee.global.GPSTracker;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.objects.EmployerInfo;
import com.gardefen.employee.objects.Skills;
import com.gardefen.employee.screens.HomeActivity;
import com.gardefen.employee.utils.ClassUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the "success" flag of the last skills response; processRegistrationInfo uses its own
	 * local flag instead.
	 */
	boolean success;

	public static ArrayList<Object> alSkills = new ArrayList<Object>();

	// value fields
	public String strLatitude = "", strLongitude = "", strUsername,
			strEmailId, strPassword, strConfirmPassword, strAddress, strPhone,
			strAge = "", strGender = "", strSkill = "";

	private EditText edUsername, edEmailId, edPassword, edConfirmPassword, edAddress,
			edPhone;
	MultiSelectionSpinner spSkill;
	private Button btnSave, btnCancel;
	TextView spAge;
	Spinner spGender;
	TextView tvTitle;
	String strSkillidArray;
	private View vRegistrationStatusView;
	/**
	 * Maps skill id to skill name; it is rebuilt on each skills response and read in
	 * attemptRegister to turn selected names into ids.
	 */
	HashMap<String, String> skillMap = new HashMap<String, String>();
	Skills skill;

	@Override
	protected void onResume() {
		super.onResume();
		// Global.mContext is the context the no-network and registration-failure popups are shown
		// on, so it is reset whenever this screen returns to the front.
		Global.mContext = this;
	}

	ImageView ivProfilePic;
	/**
	 * Holds either the file path picked from the gallery or the path of the image saved by
	 * getImagePath; empty means no photo is ready yet.
	 */
	String profilePath = "";
	private int REQUEST_CAMERA = 1, SELECT_FILE = 2;
	String temp_base = "";
	/**
	 * Error text shown when registration fails; it is set from the server reply or from the
	 * generic message in UserRegistrationTask.
	 */
	String message = "";
	String isLogin = "";
	String isLoginMessage = "";

	String errMessage = "";
	ArrayList<String> AllSkillsArray = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);

		// The tracker is created before the coordinates are read, and they are copied as strings
		// only once here; moving later does not change what is sent.
		GardefenApplication.gpsCurrentLocation = new GPSTracker(
				RegistrationActivity.this);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(android.R.color.transparent);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(R.layout.custom_titlebar);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.title_activity_registration));

		if (GardefenApplication.gpsCurrentLocation != null) {
			strLatitude = String.valueOf(GardefenApplication.gpsCurrentLocation
					.getLatitude());
			strLongitude = String.valueOf(GardefenApplication.gpsCurrentLocation
					.getLongitude());
		}
		// Views must be bound before the skills task starts, because its onPostExecute fills
		// spSkill.
		init();

		if (Global.isNetworkAvailable(this)) {
			GetSkillsTask getSkillTask = new GetSkillsTask();
			getSkillTask.execute();
		} else
			Global.showCroutonPopup(this,
					getResources().getString(R.string.txt_no_network));
	}

	/*
	 * initializing variables
	 */
	private void init() {
		edUsername = (EditText) findViewById(R.id.ed_username);
		edEmailId = (EditText) findViewById(R.id.ed_email);
		edPassword = (EditText) findViewById(R.id.ed_password);
		edConfirmPassword = (EditText) findViewById(R.id.ed_confirm_password);
		edAddress = (EditText) findViewById(R.id.ed_address);
		edPhone = (EditText) findViewById(R.id.ed_phone);
		btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		vRegistrationStatusView = findViewById(R.id.ll_status);

		spAge = (TextView) findViewById(R.id.spAge);
		spAge.setOnClickListener(this);

		spGender = (Spinner) findViewById(R.id.spGender);
		ivProfilePic = (ImageView) findViewById(R.id.ivProfilePic);
		ivProfilePic.setOnClickListener(this);

		spSkill = (MultiSelectionSpinner) findViewById(R.id.spService);

	}

	/**
	 * Builds a Skills object by passing each JSON key and its value, read as a string, to
	 * ClassUtils.objectMapping; a key whose value cannot be read as a string is passed with "".
	 */
	public Skills parseAllSkillObject(JSONObject temp) {

		Skills skills = new Skills();
		Iterator<String> iKeys = temp.keys();

		while (iKeys.hasNext()) {
			String field = iKeys.next();
			String value = "";
			try {
				value = temp.getString(field);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ClassUtils.objectMapping(skills, field, value);
		}
		return skills;
	}

	// process skills response
	public ArrayList<Object> processSkillsResponse(String responseString)
			throws JSONException {
		alSkills = new ArrayList<Object>();
		skillMap = new HashMap<String, String>();

		success = new JSONObject(responseString).getBoolean("success");

		if (success) {
			JSONArray jsonArray = new JSONObject(responseString)
					.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = jsonArray.getJSONObject(i);

				skill = parseAllSkillObject(temp);

				AllSkillsArray.add(skill.skillName);
				Log.i("Skillid", skill.skillID);
				Log.i("Skillname", skill.skillName);

				skillMap.put(skill.skillID, skill.skillName);
			}
		}
		return alSkills;
	}

	// attempt to register
	public void attemptRegister() {

		boolean cancel = false;
		View focusView = null;
		strUsername = edUsername.getText().toString();
		strEmailId = edEmailId.getText().toString();
		strPassword = edPassword.getText().toString();
		strConfirmPassword = edConfirmPassword.getText().toString();
		strAddress = edAddress.getText().toString();
		strPhone = edPhone.getText().toString();

		// An age or gender text containing "-" is taken as the unchosen placeholder, so the
		// earlier value is kept (initially "").
		if (!spAge.getText().toString().contains("-"))
			strAge = spAge.getText().toString();
		if (!spGender.getSelectedItem().toString().contains("-"))
			strGender = spGender.getSelectedItem().toString();

		strSkill = spSkill.getSelectedItemsAsString();

		// Splits the spinner's comma-separated names and trims each one so they can be matched
		// against the names in skillMap.
		String[] ss = strSkill.split(",");
		ArrayList<String> tempArray = new ArrayList<String>();
		for (int i = 0; i < ss.length; i++) {
			tempArray.add(ss[i].trim());
		}

		// Converting Arraylist to String format
		StringBuffer selectedSchedules = new StringBuffer();
		Set<String> mySet = skillMap.keySet();
		Iterator<String> myVeryOwnIterator = mySet.iterator();

		// count starts at the number of selected names and drops with each match, so no comma
		// follows the last id. Example: names "Cooking, Cleaning" and skillMap {3=Cooking,
		// 5=Cleaning, 7=Driving} give "3,5" (HashMap order may swap them), then "[3,5]" below.
		int count = tempArray.size();
		while (myVeryOwnIterator.hasNext()) {
			String key = myVeryOwnIterator.next();
			String value = skillMap.get(key);
			boolean tempflag = tempArray.contains(value);
			if (tempflag == true) {
				selectedSchedules.append(key);
				count--;
				if (count != 0)
					selectedSchedules.append(",");

			}
		}
		strSkillidArray = "[" + selectedSchedules.toString() + "]";

		Log.i("strSkillidArray", strSkillidArray);
		String[] result = selectedSchedules.toString().split(",");

		// Only the first failing check sets an error and gets focus, in this order: empty fields,
		// password mismatch, then email format.
		if (TextUtils.isEmpty(strUsername)) {
			edUsername.setError(getString(R.string.txt_error_username));
			focusView = edUsername;
			cancel = true;
		} else if (TextUtils.isEmpty(strEmailId)) {
			edEmailId.setError(getString(R.string.txt_error_email));
			focusView = edEmailId;
			cancel = true;
		} else if (TextUtils.isEmpty(strPassword)) {
			edPassword.setError(getString(R.string.txt_error_password));
			focusView = edPassword;
			cancel = true;
		} else if (TextUtils.isEmpty(strConfirmPassword)) {
			edConfirmPassword
					.setError(getString(R.string.txt_error_confirm_password));
			focusView = edConfirmPassword;
			cancel = true;
		} else if (TextUtils.isEmpty(strAddress)) {
			edAddress.setError(getString(R.string.txt_error_address));
			focusView = edAddress;
			cancel = true;
		} else if (TextUtils.isEmpty(strPhone)) {
			edPhone.setError(getString(R.string.txt_error_phone));
			focusView = edPhone;
			cancel = true;
		} else if (!strPassword.equals(strConfirmPassword)) {
			edPassword
					.setError(getString(R.string.txt_error_password_do_not_match));
			focusView = edPassword;
			cancel = true;
		} else if (!TextUtils.isEmpty(strEmailId) && !Global.checkEmail(strEmailId)) {
			edEmailId
					.setError(getString(R.string.txt_error_email_not_proper));
			focusView = edEmailId;
			cancel = true;
		} else if (TextUtils.isEmpty(profilePath)) {
			profilePath = getImagePath();
		}

		if (cancel) {
			focusView.requestFocus();
		}

		else {

			try {

				// The network check and the task start run on the UI thread; the task reads the
				// str fields set above.
				if (Global.isNetworkAvailable(this)) {
					UserRegistrationTask UserRegTask = new UserRegistrationTask();
					UserRegTask.execute();
				} else {
					Global.showCroutonPopup(Global.mContext, getResources()
							.getString(R.string.txt_no_network));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// super.onBackPressed is called directly here, so this activity's onBackPressed
			// override is not run for Cancel.
			super.onBackPressed();
			overridePendingTransition(R.anim.hold, R.anim.push_left_out);
			break;

		case R.id.spAge:
			show();
			break;

		case R.id.ivProfilePic:
			selectImage();
			break;

		case R.id.btn_save:
			attemptRegister();
			break;

		default:
			break;
		}

	}

	/**
	 * Saves the bitmap shown in ivProfilePic as a full-quality JPEG named image_<current
	 * millis>.jpg in a "Gardefen" folder on external storage. It asks the media scanner to index
	 * the file and returns the file's full path, or "" if writing fails. The drawable must be a
	 * BitmapDrawable or the cast throws.
	 */
	public String getImagePath() {

		BitmapDrawable btmpDr = (BitmapDrawable) ivProfilePic.getDrawable();
		Bitmap bmp = btmpDr.getBitmap();
		String imageNameForSDCard = "";
		try {
			File sdCardDirectory = new File(
					Environment.getExternalStorageDirectory() + File.separator
							+ "Gardefen");
			// mkdirs does nothing if the folder already exists, so repeated saves share one
			// folder; the millisecond name keeps files apart.
			sdCardDirectory.mkdirs();

			imageNameForSDCard = "image_" + System.currentTimeMillis() + ".jpg";
			File image = new File(sdCardDirectory, imageNameForSDCard);

			// Encode the file as a JPEG image.
			FileOutputStream outStream;

			outStream = new FileOutputStream(image);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

			/* 100 to keep full quality of the image */

			outStream.flush();
			outStream.close();

			// Asks the media scanner to scan the new file so it shows up in gallery apps.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(image)));
		} catch (Exception e) {
			// No image was saved, so none is uploaded
			return "";
		}
		return Environment.getExternalStorageDirectory() + File.separator
				+ "Gardefen/" + imageNameForSDCard;
	}

	/**
	 * Offers only a gallery pick; the result comes back to onActivityResult under SELECT_FILE.
	 */
	private void selectImage() {
		final CharSequence[] items = {"Choose from Library", "Cancel"};

		AlertDialog.Builder builder = new AlertDialog.Builder(
				RegistrationActivity.this);

		builder.setTitle("Add Photo!");

		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Choose from Library")) {
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(
							Intent.createChooser(intent, "Select File"),
							SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful gallery pick is handled. Its path replaces profilePath, so
		// attemptRegister will not save the shown image again, and the decoded bitmap is shown as
		// the preview.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_FILE) {
				Uri selectedImageUri = data.getData();
				String tempPath = Global.getPath(selectedImageUri,
						RegistrationActivity.this);
				profilePath = tempPath;
				Bitmap bm;
				BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
				bm = BitmapFactory.decodeFile(tempPath, btmapOptions);
				ivProfilePic.setImageBitmap(bm);
			}
		}
	}

	/**
	 * Encodes the bitmap as PNG; PNG is lossless, so the quality argument 0 has no effect on the
	 * output.
	 */
	public byte[] getByteArray(Bitmap bitmap) {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
		byte[] bb = bos.toByteArray();
		return bb;
	}

	/**
	 * Same key-by-key mapping as parseAllSkillObject, but into an EmployerInfo object.
	 */
	public EmployerInfo parseObject(JSONObject temp) {

		EmployerInfo employerInfo = new EmployerInfo();
		Iterator<String> iKeys = temp.keys();

		while (iKeys.hasNext()) {
			String field = iKeys.next();
			String value = "";
			try {
				value = temp.getString(field);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ClassUtils.objectMapping(employerInfo, field, value);
		}
		return employerInfo;
	}

	// process registration response
	public boolean processRegistrationInfo(String responseString)
			throws JSONException {
		boolean success = false;
		JSONObject jsonObject = new JSONObject(responseString)
				.getJSONObject("data");

		success = jsonObject.getBoolean("success");

		if (success) {

			GardefenApplication.employerInfo = parseObject(jsonObject);
			String UserID = jsonObject.getString("userID");

			Global.storePreference("HELPER_ID", UserID);
			Global.storePreference("USER_ID", UserID);
			GardefenApplication.registerDevice(this, UserID);

			// Saving Employer Info in Preference
			Gson gson = new Gson(); // Creating a Gson Object
			String json = gson.toJson(GardefenApplication.employerInfo); // Serializing
																			// Java
																			// Object
																			// to
																			// String
			Global.storePreference("EMPLOYER_INFO", json);

		} else {
			message = jsonObject.getString("message");
		}
		return success;
	}

	/**
	 * Shows an age picker limited to 18 to 80 without wrap-around; the first button writes the
	 * picked number into spAge and the second only closes the dialog.
	 */
	public void show() {
		final Dialog d = new Dialog(RegistrationActivity.this);
		d.setTitle("Set Age");
		d.setContentView(R.layout.age_dialog);
		Button b1 = (Button) d.findViewById(R.id.button1);
		Button b2 = (Button) d.findViewById(R.id.button2);
		final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
		np.setMaxValue(80); // max value 80
		np.setMinValue(18); // min value 18
		np.setWrapSelectorWheel(false);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spAge.setText(String.valueOf(np.getValue()));
				d.dismiss();

			}
		});
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss(); // dismiss the dialog
			}
		});
		d.show();

	}

	@Override
	public void onBackPressed() {
		// finish after super closes this screen and plays the same slide-out animation used by
		// Cancel and the action bar home button.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.hold, R.anim.push_left_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle the back button
		switch (item.getItemId()) {
		// The action bar's up or home button closes this screen the same way as back.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.hold, R.anim.push_left_out);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Async API Call for getting Skills
	 */
	private class GetSkillsTask extends
			AsyncTask<Void, Void, ArrayList<Object>> {
		String responseString = "";
		Map<String, String> responseMap = null;

		protected void onPreExecute() {
			super.onPreExecute();
			Global.showCroutonProgress(RegistrationActivity.this,
					"Please Wait...");
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {

			try {
				responseMap = ApiFunctions.GetSkills();
				responseString = responseMap.get("ResponseString");
				if (responseString != null) {
					return processSkillsResponse(responseString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);

			Global.dismissCroutonProgress(RegistrationActivity.this);

			if (result != null) {
				// set the array list to spServices
				spSkill.setItems(AllSkillsArray);

			}
		}

	}

	// user registration
	public class UserRegistrationTask extends AsyncTask<Void, Void, Boolean> {

		String responseString = "";
		Map<String, String> responseMap = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Global.showCroutonProgress(RegistrationActivity.this, "Please Wait");

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {

				// Sends the values attemptRegister copied into fields, the skill ids as a
				// bracketed list, the location captured in onCreate, the device UDID, the app name
				// and the image path (which may be "").
				responseMap = ApiFunctions.RegisterUser(strUsername,
						strPassword, strEmailId, strAddress, strPhone, "yes",
						strAge, strGender, Constants.HELPER_OTHER_SKILLS,
						strSkillidArray, strLatitude, strLongitude,
						GardefenApplication.deviceInfo.deviceUDID,
						getString(R.string.app_name), profilePath);

				responseString = responseMap.get("ResponseString");

				if (responseString != null)
					return processRegistrationInfo(responseString);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// No answer could be read from the server
			message = "Registration failed, please try again";
			return false;

		}

		@Override
		protected void onPostExecute(Boolean success) {
			Global.dismissCroutonProgress(RegistrationActivity.this);
			try {
				// success is never null here, because doInBackground returns only true or false.
				if (success) {

					Intent intent = new Intent(RegistrationActivity.this,
							HomeActivity.class);

					// FLAG_ACTIVITY_CLEAR_TOP clears activities above HomeActivity if it is
					// already in the task. This screen is not finished here.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.hold);

				} else {
					Global.showCroutonPopup(Global.mContext, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * A dialog button listener that only closes its dialog.
	 */
	DialogInterface.OnClickListener btnOkClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

}
