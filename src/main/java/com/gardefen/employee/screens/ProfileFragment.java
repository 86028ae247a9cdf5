/*
 * Shows and edits the signed-in user's profile. The cached EMPLOYER_INFO JSON is read from
 * preferences with Gson and used to fill the form, while a background task fetches the skill
 * catalogue so the multi-selection spinner can show it and preselect the user's skills. On save,
 * the form is validated and selected skill names are mapped back to ids. UpdateProfileTask then
 * sends them with the GPS coordinates and any chosen photo path. A successful reply re-caches the
 * returned profile; an isLogin of "0" shows the server's message and logs out. skillMap,
 * profileSkillsArray and indexList are shared by init, the skills task and the save path.
 */
package com.gardefen.employee.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.gardefen.employee.LoginActivity;
import com.gardefen.employee.R;
import com.gardefen.employee.GardefenApplication;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Constants;
import com.gardefen.employee.global.GPSTracker;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.GardefenDialog;
import com.gardefen.employee.objects.EmployerInfo;
import com.gardefen.employee.objects.Skills;
import com.gardefen.employee.utils.ClassUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for save, cancel, the age field and the photo, dispatching on
 * view id in onClick.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener{

	private Button btnCancel,btnSave;
	private EditText edUsername,edEmailId,edAddress,edPhone;
	private com.gardefen.employee.customui.MultiSelectionSpinner spService;
	Skills skill;
	HashMap<String,String> skillMap;
	private View vHomeStatusView;
	private Spinner spGender;
	DisplayImageOptions doption = null;
	private ImageLoadingListener animateFirstListener = null;
	TextView tvTitle,spAge;
	private ImageView ivProfilePic;
	/**
	 * Full skill catalogue as Skills objects; static, and replaced with a new list on every
	 * processSkillsResponse call.
	 */
	public static ArrayList<Object>alSkills;
	/**
	 * The user's current skills, parsed from the cached profile in init.
	 */
	private ArrayList<Object>profileSkills;
	/**
	 * Fades an image in only the first time its URI finishes loading in this process. The list is
	 * static and synchronized because every fragment instance and every loader callback shares it.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in both onCreate and onResume so popups shown through Global.mContext target the
		// activity hosting this fragment.
		Global.mContext = getActivity();
	}
	@Override
	public void onResume() {
		super.onResume();
		Global.mContext = getActivity();
	}
	EmployerInfo selectedEmployerInfo;
	/**
	 * Skill ids from the cached profile, used after the catalogue loads to decide which names to
	 * preselect.
	 */
	ArrayList<String>profileSkillsArray;
	public String Status;
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
		getActivity().getActionBar().setIcon(android.R.color.transparent);
		getActivity().getActionBar().setDisplayShowCustomEnabled(true);
		getActivity().getActionBar().setCustomView(R.layout.custom_titlebar);
		tvTitle = (TextView) getActivity().findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.title_activity_my_profile));

		Gson gson = new Gson();
		String json = Global.getPreference("EMPLOYER_INFO", "");
		selectedEmployerInfo = gson.fromJson(json, EmployerInfo.class);
		// Coordinates are read once here and kept as strings; UpdateProfileTask sends these
		// values, not a fresh reading.
		GardefenApplication.gpsCurrentLocation=new GPSTracker(getActivity());
		if(GardefenApplication.gpsCurrentLocation!=null){
			strLatitude=String.valueOf(GardefenApplication.gpsCurrentLocation.getLatitude());
			strLongitude=String.valueOf(GardefenApplication.gpsCurrentLocation.getLongitude());
		}
		init(rootView);
		// Without a network the catalogue is never loaded, so skillMap stays empty and a save
		// sends strskill as "[]".
		if (Global.isNetworkAvailable(Global.mContext)) {
			new GetSkillsTask(getActivity()).execute();
		} else {
			Global.showCroutonPopup(Global.mContext, getResources().getString(R.string.txt_no_network));
		}
		// Runs straight away, without waiting for the skills task, because it only needs the
		// cached profile.
		loadData();
		return rootView;
	}

	private void init(View rootView) {
		edUsername = (EditText) rootView.findViewById(R.id.ed_username);
		edEmailId = (EditText) rootView.findViewById(R.id.ed_email);
		edAddress = (EditText) rootView.findViewById(R.id.ed_address);
		edPhone = (EditText) rootView.findViewById(R.id.ed_phone);
		spAge= (TextView) rootView.findViewById(R.id.spAge);
		spAge.setOnClickListener(this);
		spGender= (Spinner) rootView.findViewById(R.id.spGender);
		ivProfilePic = (ImageView) rootView.findViewById(R.id.ivProfilePic);
		ivProfilePic.setOnClickListener(this);
		spService= (com.gardefen.employee.customui.MultiSelectionSpinner) rootView.findViewById(R.id.spService);
		// A null key listener blocks typing; the click and focus listeners below only explain why
		// the email cannot change.
		edEmailId.setKeyListener(null);
		edEmailId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Global.showCroutonPopup(Global.mContext, "Email can not be updated");
			}
		});
		edEmailId.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Global.showCroutonPopup(Global.mContext, "Email can not be updated");
				}
			}
		});

		// The launcher icon is used while loading, for an empty URI and on failure; images are
		// cached in memory and on disk and drawn with corner radius 20.
		doption = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.showStubImage(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
		animateFirstListener = new AnimateFirstDisplayListener();

		btnSave = (Button) rootView.findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
		btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		vHomeStatusView = rootView.findViewById(R.id.ll_status);


		profileSkills=new ArrayList<>();
		profileSkillsArray=new ArrayList<String>();
		skillMap=new HashMap<String,String>();
		// The profile's skills field is itself a JSON array string. HELPER_OTHER_SKILLS is
		// overwritten on each pass, so the last entry's otherSkills wins. Any parse error is
		// swallowed, keeping whatever entries were parsed before it.
		try {
			JSONArray jsonArray = new JSONArray(selectedEmployerInfo.skills);
			for (int i = 0; i < jsonArray.length(); i++) {
				skill = parseSkillObject(jsonArray.getJSONObject(i));
				profileSkillsArray.add(skill.skillID);
				Constants.HELPER_OTHER_SKILLS=skill.otherSkills;
				profileSkills.add(skill);
			}
		} catch (JSONException e) {
		}catch (Exception e) {
		}
	}

	/**
	 * Copies each JSON key onto a new Skills via ClassUtils.objectMapping, with every value read
	 * as a string; a value that getString rejects is mapped as "".
	 */
	public Skills parseSkillObject(JSONObject temp) {
		Skills skills = new Skills();
		Iterator<String> iKeys = temp.keys();
		while (iKeys.hasNext()) {
			String field = iKeys.next();
			String value;

			try {
				value = temp.getString(field);// get the value from
				// Server
			} catch (JSONException e) {
				value = "";
				e.printStackTrace();
			}
			ClassUtils.objectMapping(skills, field, value); // Mapping to the MC

		}

		return skills;
	}
	/**
	 * Fills the form from the cached profile; when nothing was cached the fields keep their layout
	 * defaults.
	 */
	private void loadData() {
		if(selectedEmployerInfo!=null){
			edUsername.setText(selectedEmployerInfo.helperName);
			edEmailId.setText(selectedEmployerInfo.email);
			edAddress.setText(selectedEmployerInfo.address);
			edPhone.setText(selectedEmployerInfo.phoneNumber);
			// "Set Age" is the stored placeholder and is shown as 18, the age picker's minimum.
			if(selectedEmployerInfo.age.equalsIgnoreCase("Set Age"))
			{
				spAge.setText("18");
			}
			else
			{
				spAge.setText(selectedEmployerInfo.age);
			}

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(selectedEmployerInfo.profilePic, ivProfilePic, doption,animateFirstListener);
			// Gender maps to spinner index 2 for male and 1 for female; any other value selects
			// index 0.
			if(selectedEmployerInfo.gender.equalsIgnoreCase("male")){
				spGender.setSelection(2);
			}
			else if(selectedEmployerInfo.gender.equalsIgnoreCase("female")){
				spGender.setSelection(1);
			}
			else {
				spGender.setSelection(0);
			}
		}

	}

	/**
	 * Loads the catalogue off the main thread. The Activity argument is not kept. A null result,
	 * from an exception or a missing response string, leaves the spinner untouched.
	 */
	private class GetSkillsTask extends AsyncTask<Void, Void, ArrayList<Object>> {

		public GetSkillsTask(Activity activity) {
		}

		Map<String, String> responseMap = null;
		String responseString = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Global.showCroutonProgress(getActivity(),"Please Wait...");

		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {
			try {
				responseMap = ApiFunctions.GetSkills();

				// The API returns its raw body under the "ResponseString" key.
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
			Global.dismissCroutonProgress(getActivity());

			if (result != null) {
				// After setItems, each profile skill id with a catalogue entry adds its name to
				// indexList, then the spinner is selected by name. Example: profile ids ["3","7"]
				// and skillMap {"3":"Cooking"} give indexList ["Cooking"]; id 7 is dropped.
				spService.setItems(AllSkillsArray);
				
				for (int i=0;i<profileSkillsArray.size();i++)
				{
					String index=profileSkillsArray.get(i);
					if(skillMap.containsKey(index))
					{
						indexList.add(skillMap.get(index));

					}
				}
				spService.setSelection(indexList);
			}
		}
	}

	/**
	 * Same key-by-key mapping as parseSkillObject, applied to catalogue entries.
	 */
	public Skills parseAllSkillObject(JSONObject temp) {
		Skills skills = new Skills();
		Iterator<String> iKeys = temp.keys();
		while (iKeys.hasNext()) {
			String field = iKeys.next();
			String value;

			try {
				value = temp.getString(field);// get the value from
				// Server
			} catch (JSONException e) {
				value = "";
				e.printStackTrace();
			}
			ClassUtils.objectMapping(skills, field, value); // Mapping to the MC

		}
		return skills;
	}
	/**
	 * Set by processSkillsResponse; UpdateProfileTask.onPostExecute uses its own parameter of the
	 * same name.
	 */
	boolean success;


	/**
	 * Catalogue names in server order, names to preselect, and the text last entered in
	 * userInputDialog.
	 */
	ArrayList<String>AllSkillsArray=new ArrayList<String>();
	ArrayList<String>indexList=new ArrayList<String>();
	String otherskill="";
	/**
	 * The "data" array is read before "success" is checked, so a reply without it throws
	 * JSONException. When success is false an empty, non-null list is returned, and onPostExecute
	 * still calls setItems with AllSkillsArray.
	 */
	public ArrayList<Object> processSkillsResponse(String responseString)throws JSONException {
		alSkills = new ArrayList<Object>();
		JSONObject jsons = new JSONObject(responseString);
		JSONArray jsonArray = jsons.getJSONArray("data");
		success = new JSONObject(responseString).getBoolean("success");
		if (success) {
			for (int i = 0; i < jsonArray.length(); i++) {
				skill = parseAllSkillObject(jsonArray.getJSONObject(i));
				AllSkillsArray.add(skill.skillName);

				// Id-to-name lookup used both for preselection and for turning selected names back
				// into ids on save; a repeated id keeps the last name.
				skillMap.put(skill.skillID, skill.skillName);
				alSkills.add(skill);
			}
		}

		return alSkills;
	}

	/**
	 * Snapshot of the form taken on the main thread by attemptProfileUpdate and read by
	 * UpdateProfileTask on its background thread.
	 */
	public String strUsername,strAddress,strPhone,strLatitude="",strLongitude="",strAge="",strskill="",strGender="";
	public String strEmailId;

	/**
	 * Reads the form, builds the skill id list, validates, then starts the update task.
	 */
	public void attemptProfileUpdate() {

		View focusView = null;
		boolean cancel = false;

		strUsername = edUsername.getText().toString();
		strAddress = edAddress.getText().toString();
		strPhone = edPhone.getText().toString();
		strAge= spAge.getText().toString();
		strGender= spGender.getSelectedItem().toString();
		// The spinner reports its selection as one comma-joined string; names are split and
		// trimmed to match skillMap values.
		String[] ss=spService.getSelectedItemsAsString().split(",");	
		ArrayList<String> tempArray=new ArrayList<>();
		for (int i = 0; i < ss.length; i++) {
			tempArray.add(ss[i].trim());
		}

		StringBuffer selectedSchedules = new StringBuffer();
		Iterator<String> myVeryOwnIterator = skillMap.keySet().iterator();
		int cnt=0;
		// Walks skillMap in HashMap order, so ids come out in no fixed order. A comma follows each
		// match while the match count is below the number of selected names. Example: "Cooking,
		// Driving" with {1:Cooking, 4:Driving} gives "1," then "4".
		while(myVeryOwnIterator.hasNext()) {
			String key=myVeryOwnIterator.next();
			String value=skillMap.get(key);
			boolean tempflag=tempArray.contains(value);
			if(tempflag){
				cnt++;
				selectedSchedules.append(key);
				if(cnt<tempArray.size()){
					selectedSchedules.append(",");
				}
			}

		}
		// The ids are wrapped in brackets without quotes, e.g. "[1,4]".
		strskill=("["+selectedSchedules.toString()+"]");

		// Only the first empty field among username, address and phone is flagged, so one error
		// shows at a time; age, gender and skills are not checked.
		if (TextUtils.isEmpty(strUsername)) {
			edUsername.setError(getString(R.string.txt_error_username));
			focusView = edUsername;
			cancel = true;
		} else if (TextUtils.isEmpty(strAddress)) {
			edAddress.setError(getString(R.string.txt_error_address));
			focusView = edAddress;
			cancel = true;
		} else if (TextUtils.isEmpty(strPhone)) {
			edPhone.setError(getString(R.string.txt_error_phone));
			focusView = edPhone;
			cancel = true;
		}
		if (cancel) {
			focusView.requestFocus();
		} else {
			if (Global.isNetworkAvailable(getActivity())) {
				new UpdateProfileTask().execute();
			} else {
				Global.showCroutonPopup(getActivity(), getResources().getString(R.string.txt_no_network));
			}
		}
	}

	/**
	 * Sends the snapshot fields to the server and reacts to the isLogin flag in the reply.
	 */
	public class UpdateProfileTask extends AsyncTask<Void, Void, Boolean> {

		Map<String, String> responseMap = null;
		String responseString = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Global.showCroutonProgress(getActivity(), "Please Wait...");
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {

				// "yes" is passed as a constant. Other skills come from the last profile skill
				// parsed in init, and profilePath is "" unless a photo was picked.
				responseMap = ApiFunctions.UpdateProfile(selectedEmployerInfo.userID,strUsername,strAddress, strPhone,
						"yes",strAge,strGender,Constants.HELPER_OTHER_SKILLS,strskill,strLatitude,strLongitude,getResources().getString(R.string.app_name),profilePath);
				responseString= responseMap.get("ResponseString");
				// Returns processUpdateInfo's result; a missing response string yields true, and
				// any exception yields false.
				if(responseString!=null)
					return processUpdateInfo(responseString);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(Boolean success){
			Global.dismissCroutonProgress(getActivity());
			// A success popup needs both success and isLogin "1". With isLogin "0", the server
			// message is shown and OK logs out. If parsing failed before isLogin was set, it stays
			// "" and nothing is shown.
			if (success&&isLogin.equalsIgnoreCase("1")) {

				Global.showCroutonPopup(Global.mContext, "Profile Updated Succesfully");
			} 
			else if(isLogin.equalsIgnoreCase("0")){
				GardefenDialog.showAlertDialog(getActivity(), null, isLoginMessage ,getResources().getString(R.string.txt_ok),btnLoginClickListener);
			}
		}
		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onLogout();
			}
		};

		/**
		 * Clears all stored preferences, then starts LoginActivity in a fresh task, with the old
		 * task cleared so back cannot return here.
		 */
		public void onLogout() {

			Global.removeAllPreferences();

			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}
	}
	String isLogin="",isLoginMessage="";
	/**
	 * Maps every key of the reply object onto a new EmployerInfo, as strings, in the same way as
	 * parseSkillObject.
	 */
	public EmployerInfo parseObject(JSONObject temp) {

		EmployerInfo employerInfo = new EmployerInfo();
		Iterator<String> iKeys = temp.keys();
		while (iKeys.hasNext()) {
			String field = iKeys.next();
			String value;
			try {
				value = temp.getString(field);// get the value from
				// Server
			} catch (JSONException e) {
				value = "";
				e.printStackTrace();
			}
			ClassUtils.objectMapping(employerInfo, field, value); // Mapping
			// to
			// the
			// MC
		}
		return employerInfo;
	}

	/**
	 * Reads success and isLogin from the inner "data" object. On success that object becomes the
	 * new EmployerInfo, cached with USER_ID in preferences so the next onCreateView shows the
	 * updated values. The message is read only for a failure with isLogin "0".
	 */
	public boolean processUpdateInfo(String responseString)throws JSONException {
		JSONObject jsons = new JSONObject(responseString);
		jsons = jsons.getJSONObject("data");

		boolean success = jsons.getBoolean("success");
		isLogin=jsons.getString("isLogin");
		if (success) {
			GardefenApplication.employerInfo=parseObject(jsons);
			String UserID=jsons.getString("userID");
			Global.storePreference("USER_ID", UserID);

			Gson gson = new Gson();
			String json = gson.toJson(GardefenApplication.employerInfo);
			Global.storePreference("EMPLOYER_INFO", json);
		}
		else{
			if(isLogin.equalsIgnoreCase("0")){
				isLoginMessage=jsons.getString("message");
			}
		}

		return success;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// Cancel discards nothing; it only opens HomeActivity's navigation drawer through its
			// static fields.
			HomeActivity.mDrawerLayout.openDrawer(HomeActivity.mDrawerList);
			break;
		case R.id.spAge:
			show();
			break;
		case R.id.ivProfilePic:
			selectImage();
			break;
		case R.id.btn_save:
			attemptProfileUpdate();
			break;

		default:
			break;
		}
	}

	/**
	 * Request codes that let onActivityResult tell the camera result from the gallery result.
	 */
	private int REQUEST_CAMERA = 1, SELECT_FILE = 2;
	String temp_base="";
	/**
	 * The camera option asks the camera app to write its photo to temp.png at the external storage
	 * root, which onActivityResult then reads back.
	 */
	private void selectImage() {
		final CharSequence[] items = { "Take Photo", "Choose from Library","Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Add Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {

				if (items[item].equals("Take Photo")) {
					Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.png")));
					startActivityForResult(intent, REQUEST_CAMERA);
				} else if (items[item].equals("Choose from Library")) {
					Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);

				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	/**
	 * Local file path of the chosen photo, sent by UpdateProfileTask; "" means no new photo.
	 */
	String profilePath="";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled camera or picker, change nothing.
		if (resultCode == getActivity().RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				// Look up the photo the camera wrote to external storage
				File f = new File(Environment.getExternalStorageDirectory().toString());
				// Scans the storage root for temp.png; if none is found, f stays the directory
				// itself, and decoding gives no bitmap.
				for (File temp : f.listFiles()) {
					if (temp.getName().equals("temp.png")) {
						f = temp;
						break;
					}
				}
				Bitmap bm;
				try {
					BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
					bm = BitmapFactory.decodeFile(f.getAbsolutePath(),btmapOptions);
					ivProfilePic.setImageBitmap(bm);
					// profilePath is set to the JPEG written below, once it is written to this folder.
					String path = Environment.getExternalStorageDirectory()+ File.separator+ "Phoenix" + File.separator+ "default";
					// The photo is re-encoded as JPEG at quality 85 under Phoenix/default, named
					// by the current milliseconds, and temp.png is deleted. profilePath changes
					// only after the stream closes without error.
					new File(path).mkdirs();
					f.delete();
					OutputStream fOut = null;
					File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
					try {
						fOut = new FileOutputStream(file);
						bm.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
						fOut.flush();
						fOut.close();
						profilePath=file.getPath();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == SELECT_FILE) {
				// Gallery picks are used in place: profilePath is the resolved path of the chosen
				// image, set before it is decoded for the preview.
				Uri selectedImageUri = data.getData();
				String tempPath = Global.getPath(selectedImageUri,getActivity());
				profilePath=tempPath;
				Bitmap bm;
				BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
				bm = BitmapFactory.decodeFile(tempPath, btmapOptions);
				ivProfilePic.setImageBitmap(bm);
			}
		}
	}

	/**
	 * Age picker limited to 18 through 80 with no wrap-around. The first button copies the value
	 * into spAge; the second only closes the dialog.
	 */
	public void show() {
		final Dialog d = new Dialog(getActivity());
		d.setTitle("Set Age");
		d.setContentView(R.layout.age_dialog);
		Button b1 = (Button) d.findViewById(R.id.button1);
		Button b2 = (Button) d.findViewById(R.id.button2);
		final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
		np.setMaxValue(80); 
		np.setMinValue(18);   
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

				d.dismiss(); 
			}    
		});
		d.show();
	}
	/**
	 * Switches on the selected item view's id and opens the age dialog only for the spAge id.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		switch (view.getId()) {
		case R.id.spAge:
			show();
			break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	
	/**
	 * Prompts for free text prefilled with otherskill and stores the entry back into otherskill.
	 * The dialog cannot be cancelled, and the app name is the title when none is given.
	 */
	public void userInputDialog(Context _context, String _title, String _message, String _positiveText) {
		final EditText input = new EditText(_context);
		input.setText(otherskill);
		AlertDialog dialog = new AlertDialog.Builder(_context).create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		if (_title != null && _title.length() > 0) {
			dialog.setTitle(_title);
		} else {
			dialog.setTitle(_context.getString(R.string.app_name));
		}

		dialog.setMessage(_message);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, _positiveText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				otherskill=input.getText().toString();
				dialog.dismiss();				
			}
		});
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		input.setImeOptions(EditorInfo.IME_ACTION_DONE);
		dialog.setView(input);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Only closes the dialog it is attached to.
	 */
	DialogInterface.OnClickListener btnOkClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
}
