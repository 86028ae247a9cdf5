/*
 * Lists the signed-in user's conversations and opens a chat for the one tapped. onCreateView reads
 * the stored employer profile to get the user ID, then GetMessagesTask fetches the list on a
 * background thread. processMessageData turns data.message into MessageData objects kept in
 * alMessageData, and onPostExecute hands that same list to the adapter or shows "No messages". A
 * tap reads the entry at the same position and starts MessageActivity with the sender as partner.
 * A server answer with isLogin "0" shows a dialog whose OK clears preferences and returns to
 * login.
 */
package com.gardefen.employee.screens;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gardefen.employee.LoginActivity;
import com.gardefen.employee.R;
import com.gardefen.employee.GardefenApplication;
import com.gardefen.employee.adapter.MessagesListAdapter;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.GPSTracker;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.GardefenDialog;
import com.gardefen.employee.objects.EmployerInfo;
import com.gardefen.employee.objects.MessageData;
import com.gardefen.employee.utils.ClassUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesFragment extends Fragment {

	View rootView;
	ListView lvMessages;
	TextView tvTitle,tvNoDataAvailable;
	EmployerInfo selectedEmployerInfo;
	MessagesListAdapter adapter;
	View vMessagesListView;
	String userID = "", senderID = "", receiveID = "";
	MessageData messageData;
	/**
	 * strTimestamp, isLogin and isLoginMessage are filled by processMessageData on the background
	 * thread and read in onPostExecute.
	 */
	String strTimestamp,isLogin="",isLoginMessage="";
	ArrayList<Object> alMessageData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Global.mContext is set here and again in onResume, so code reading it gets this
		// fragment's activity, also after returning from a chat.
		Global.mContext = getActivity();

	}

	@Override
	public void onResume() {
		super.onResume();
		Global.mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_messages_list, container,
				false);
		// The title view belongs to the host activity's layout, not to rootView, so it is looked
		// up through getActivity().
		tvTitle = (TextView) getActivity().findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.title_activity_message_slinding_title));
		init();
		GardefenApplication.gpsCurrentLocation = new GPSTracker(getActivity());
		Gson gson = new Gson();
		// The employer profile is stored as Gson JSON under "EMPLOYER_INFO"; its userID is the
		// user whose messages are listed.
		String json = Global.getPreference("EMPLOYER_INFO", "");
		selectedEmployerInfo = gson.fromJson(json, EmployerInfo.class);
		userID = selectedEmployerInfo.userID;
		if (Global.isNetworkAvailable(Global.mContext)) {
			new GetMessagesTask(getActivity()).execute();
		} else {
			Global.showCroutonPopup(Global.mContext, getResources().getString(
					R.string.txt_no_network));
		}

		return rootView;
	}

	private void init() {
		lvMessages = (ListView) rootView.findViewById(R.id.lv_messages);
		vMessagesListView = rootView.findViewById(R.id.ll_status);
		tvNoDataAvailable = (TextView) rootView.findViewById(R.id.tv_no_data_found);
		tvNoDataAvailable.setText("No messages");
		// Positions match alMessageData because the adapter is built on that same list. No
		// HELPER_INFO extra is sent, so MessageActivity builds the partner profile from senderID
		// and name.
		lvMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object mObject = alMessageData.get(position);

				MessageData objHelper = (MessageData) mObject;
				if (objHelper != null) {
					senderID = objHelper.senderID;
					receiveID = userID;
					Intent detailsIntent = new Intent(getActivity(),
							MessageActivity.class);
					detailsIntent.putExtra("senderID", senderID);
					detailsIntent.putExtra("receiveID", receiveID);
					detailsIntent.putExtra("name", objHelper.senderName);
					startActivity(detailsIntent);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.hold);

				}
			}
		});
	}

	private class GetMessagesTask extends
			AsyncTask<Void, Void, ArrayList<Object>> {
		Map<String, String> responseMap = null;
		String responseString = "";

		/**
		 * The activity argument is not kept; the task reaches the screen through getActivity().
		 */
		public GetMessagesTask(Activity activity) {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Global.showCroutonProgress(getActivity(), "Please Wait...");
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {
			try {
				// A null response string or any exception gives a null result.
				responseMap = ApiFunctions.GetMessages(userID, "0");
				responseString = responseMap
						.get("ResponseString");

				if (responseString != null) {
					return processMessageData(responseString);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);
			// The progress popup is dismissed before the activity check, so it is closed even when
			// the screen was left.
			Global.dismissCroutonProgress(getActivity());
			// The screen was left before the answer came
			if (getActivity() == null)
				return;

			// An empty success answer (isLogin "1", no entries) skips this branch and the "0"
			// branch and ends in the last one, showing "No messages". A failure before parsing
			// leaves alMessageData null on a first load, which also ends there.
			if (alMessageData != null && alMessageData.size() != 0 && isLogin.equalsIgnoreCase("1")) {
				tvNoDataAvailable.setVisibility(View.GONE);
				lvMessages.setVisibility(View.VISIBLE);
				adapter = new MessagesListAdapter(getActivity(),
						R.layout.messages_list_item, alMessageData);
				lvMessages.setAdapter(adapter);
			}
			else if (isLogin.equalsIgnoreCase("0")) {

				GardefenDialog.showAlertDialog(getActivity(), null,
						isLoginMessage, getResources().getString(
								R.string.txt_ok), btnLoginClickListener);
			}
			 else if (alMessageData == null || alMessageData.size()==0) {
					tvNoDataAvailable.setVisibility(View.VISIBLE);
					lvMessages.setVisibility(View.GONE);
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
		 * Clears all stored preferences and opens LoginActivity in a fresh task with the old one
		 * cleared, so back cannot return here.
		 */
		public void onLogout() {

			Global.removeAllPreferences();
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.hold);
		}

	}

	@SuppressWarnings("unchecked")
	public MessageData parseObject(JSONObject temp) {
		MessageData messageData = new MessageData();
		for (Iterator<String> iKeys = temp.keys(); iKeys.hasNext();) {
			String field = iKeys.next();
			String value;
			try {
				value = temp.getString(field);
			} catch (JSONException e) {
				value = "";
				e.printStackTrace();
			}
			ClassUtils.objectMapping(messageData, field, value);
		}
		return messageData;

	}

	/**
	 * data.message is read as an array when isLogin is "1" and as the dialog text otherwise. The
	 * list is replaced before parsing, so a parse error leaves it empty rather than holding older
	 * entries.
	 */
	public ArrayList<Object> processMessageData(String responseString)
			throws JSONException {
		alMessageData = new ArrayList<Object>();

		JSONObject jsonObject = new JSONObject(responseString)
				.getJSONObject("data");
		strTimestamp = jsonObject.getString("timeStemp");
		isLogin = jsonObject.getString("isLogin");

		if (isLogin.equalsIgnoreCase("1")) {
			JSONArray jsonArray = new JSONObject(responseString)
					.getJSONObject("data").getJSONArray("message");
			for (int i = 0; i < jsonArray.length(); i++) {
				messageData = parseObject(jsonArray.getJSONObject(i));
				alMessageData.add(messageData);
			}
		} else {
			isLoginMessage = jsonObject.getString("message");
		}
		return alMessageData;

	}

	/**
	 * Inflates message_menu into the given menu, hides its action_message item and returns true.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getActivity().getMenuInflater()
				.inflate(R.menu.message_menu, menu);
		menu.findItem(R.id.action_message).setVisible(false);
		return true;
	}
}
