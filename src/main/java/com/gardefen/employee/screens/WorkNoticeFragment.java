package com.gardefen.employee.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gardefen.employee.LoginActivity;
import com.gardefen.employee.R;
import com.gardefen.employee.GardefenApplication;
import com.gardefen.employee.adapter.WorkNoticeAdapter;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.GPSTracker;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.GardefenDialog;
import com.gardefen.employee.objects.EmployerInfo;
import com.gardefen.employee.objects.NotificationList;
import com.gardefen.employee.utils.ClassUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkNoticeFragment extends Fragment {
	
	ListView lvMessages;
	View rootView, vMessagesListView;
	WorkNoticeAdapter adapter;
	NotificationList messageData;

	ArrayList<Object> alMessageData;
	TextView tvTitle, tvNoDataAvailable;

    int pos;
	String strTimestamp;
	String userID = "", senderID = "", receiveID = "", status = "",
			timeslot = "", notID = "", when = "", otherskills = "",
			skillID = "", appname = "", helperID = "", isLogin="",isLoginMessage="",message ="";
    EmployerInfo selectedEmployerInfo;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Global helpers used here for network checks and popups use mContext, so it is
		// pointed at this fragment's activity on create and again on resume.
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
		getActivity().getActionBar().setIcon(android.R.color.transparent);
		getActivity().getActionBar().setDisplayShowCustomEnabled(true);
		getActivity().getActionBar().setCustomView(R.layout.custom_titlebar);
		// tv_title belongs to the custom action bar view, so it is looked up on the activity and
		// only after setCustomView has installed that layout.
		tvTitle = (TextView) getActivity().findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.title_activity_worknotice));
		init();
		GardefenApplication.gpsCurrentLocation = new GPSTracker(getActivity());
		Gson gson = new Gson();
		String json = Global.getPreference("EMPLOYER_INFO", "");
		selectedEmployerInfo = gson.fromJson(json, EmployerInfo.class);
		// helperID is taken from the stored employer info before the fetch starts, because both
		// background tasks send it to the server.
		helperID = selectedEmployerInfo.userID;
		if (Global.isNetworkAvailable(Global.mContext))
			new GetNotificationListTask(getActivity()).execute();
		else
			Global.showCroutonPopup(Global.mContext,
					getResources().getString(R.string.txt_no_network));
		return rootView;
	}

	private void init() {

		lvMessages = (ListView) rootView.findViewById(R.id.lv_messages);
		vMessagesListView = rootView.findViewById(R.id.ll_status);
		tvNoDataAvailable = (TextView) rootView
				.findViewById(R.id.tv_no_data_found);
		tvNoDataAvailable.setText("No Work notice");
		lvMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                pos=position;
				Object obj = alMessageData.get(position);
				NotificationList objHelper = (NotificationList) obj;

				// These values are copied into fragment fields because SetNotificationStatus reads
				// them when it sends the accept or decline request.
				senderID = objHelper.senderID;
			
				timeslot = objHelper.timeslot;
				notID = objHelper.notID;
				when = objHelper.when;
				otherskills = objHelper.otherSkills;
				skillID = objHelper.skillID;
				appname = getResources().getString(R.string.app_name);
				if (objHelper != null) {
					userInputDialog(
							getActivity(),
							getResources().getString(R.string.app_name),
							objHelper.senderName + " wants to assign work to you",
							"Accept", "Decline");
				}
			}
		});
	}

	/**
	 * Builds one NotificationList by handing every key of the JSON object to
	 * ClassUtils.objectMapping as a string. A value that cannot be read as a string is mapped as
	 * "".
	 */
	public NotificationList parseObject(JSONObject temp) {
		NotificationList messageData = new NotificationList();
		@SuppressWarnings("unchecked")
		Iterator<String> iKeys = temp.keys();

		while (iKeys.hasNext()) {
			String strKey = iKeys.next();
			String strValue = "";
			try {
				strValue = temp.getString(strKey);
			} catch (JSONException e) {
				e.printStackTrace();
				strValue = "";
			}
			ClassUtils.objectMapping(messageData, strKey, strValue);
		}
		return messageData;
	}

	public ArrayList<Object> processMessageData(String responseString)
			throws JSONException {

		// The list is replaced before parsing. When isLogin is not "1", the caller therefore gets
		// an empty list and only message is filled. A missing "data" or "isLogin" key throws
		// JSONException, which doInBackground catches, returning null.
		alMessageData = new ArrayList<Object>();
		JSONObject jsonObject = new JSONObject(responseString)
				.getJSONObject("data");
		isLogin=jsonObject.getString("isLogin");
		if(isLogin.equalsIgnoreCase("1"))
		{
			JSONArray jsonArray = jsonObject.getJSONArray("notification");

			for (int i = 0; i < jsonArray.length(); i++) {
				messageData = parseObject(jsonArray.getJSONObject(i));
				alMessageData.add(messageData);
			}
		}
		else
		{
			message=jsonObject.getString("message");
		}
		return alMessageData;
	}

	public void userInputDialog(Context _context, String _title,
			String _message, String _positiveText, String _negetiveText) {
		AlertDialog alertDialog = new AlertDialog.Builder(_context).create();
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		if (_title != null && _title.length() > 0)
			alertDialog.setTitle(_title);
		else
			alertDialog.setTitle(_context.getString(R.string.app_name));

		alertDialog.setMessage(_message);

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, _negetiveText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						status = "yes";
						if (Global.isNetworkAvailable(Global.mContext))
							new SetNotificationStatus().execute();
						else
							Global.showCroutonPopup(
									Global.mContext,
									getResources().getString(
											R.string.txt_no_network));
						dialog.dismiss();
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, _positiveText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						status = "no";
						if (Global.isNetworkAvailable(Global.mContext))
							new SetNotificationStatus().execute();
						else
							Global.showCroutonPopup(
									Global.mContext,
									getResources().getString(
											R.string.txt_no_network));
						dialog.dismiss();

					}
				});

		// The dialog cannot be dismissed by back or by an outside touch, so it closes only through
		// one of its two buttons, and each button starts a status request when the network is
		// available.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	private class GetNotificationListTask extends
			AsyncTask<Void, Void, ArrayList<Object>> {
		Map<String, String> responseMap = null;
		String responseString = "";

		public GetNotificationListTask(Activity activity) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Global.showCroutonProgress(getActivity(), "Please Wait...");
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {

			try {

				// This runs off the main thread. Any failure is logged and gives null, so
				// onPostExecute relies on the fields set during parsing.
				responseMap = ApiFunctions.GetNotificationList(helperID);
				responseString = responseMap.get("ResponseString");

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
			// The shown list comes from the alMessageData field, not from result. If isLogin is
			// still empty because no response was parsed, neither login branch matches and the
			// no-data view is shown.
			super.onPostExecute(result);
			Global.dismissCroutonProgress(getActivity());
			// The screen was left before the answer came
			if (getActivity() == null)
				return;
			if (alMessageData != null && alMessageData.size() != 0 && isLogin.equalsIgnoreCase("1")) {
				tvNoDataAvailable.setVisibility(View.GONE);
				lvMessages.setVisibility(View.VISIBLE);

				adapter = new WorkNoticeAdapter(getActivity(),
						R.layout.messages_list_item, alMessageData);
				lvMessages.setAdapter(adapter);
			} else if(isLogin.equalsIgnoreCase("0"))
			{
				GardefenDialog.showAlertDialog(getActivity(), null,message,getActivity().getResources().getString(R.string.txt_ok), btnOkClickListener );
			}
			else{
				tvNoDataAvailable.setVisibility(View.VISIBLE);
				lvMessages.setVisibility(View.GONE);
			}

		}

	}

	private class SetNotificationStatus extends AsyncTask<Void, Void, Boolean> {
		Map<String, String> responseMap = null;
		Boolean Success = false;
		String Status,responseString = "";
		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onLogout();
            }
        };
		protected void onPreExecute() {
			super.onPreExecute();
			Global.showCroutonProgress(getActivity(), "Please Wait...");
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			try {

				responseMap = ApiFunctions.SetStatusOfNotification(senderID,
						status, timeslot, notID, when, otherskills, skillID,
						appname, helperID);

				responseString = responseMap.get("ResponseString");

				if (responseString != null) {
					JSONObject jsonObject = new JSONObject(responseString)
							.getJSONObject("data");
					// The result of this task is always null. The outcome is carried in Success
					// and isLogin, which onPostExecute reads instead.
					Success = Boolean.parseBoolean(jsonObject
							.getString("success"));
					isLogin=jsonObject.getString("isLogin");
					if(isLogin.equalsIgnoreCase("0"))
					isLoginMessage=jsonObject.getString("message");
					Status = jsonObject.getString("del");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Global.dismissCroutonProgress(getActivity());
			// The screen was left before the answer came
			if (getActivity() == null)
				return;
			// A row is removed only when the server reports success for a logged-in session. An
			// isLogin of "0" shows the server message and then logs out.
			if (Success && isLogin.equalsIgnoreCase("1")) {

				// pos is the row index captured when the item was clicked. The list must not
				// change between that click and this removal, or a different row would be removed.
				alMessageData.remove(pos);
				adapter.notifyDataSetChanged();

				if (alMessageData == null || alMessageData.size() == 0)
					tvNoDataAvailable.setVisibility(View.VISIBLE);
				else
					tvNoDataAvailable.setVisibility(View.GONE);
			}
			  else if(isLogin.equalsIgnoreCase("0"))
				{
					GardefenDialog.showAlertDialog(getActivity(), null,isLoginMessage,getResources().getString(R.string.txt_ok), btnLoginClickListener );
				}
			  else
				{
					// The row stays, so the choice can be made again
					Global.showCroutonPopup(getActivity(), "The request failed, please try again");
				}
		}
		/**
		 * This matches the fragment's onLogout. It is kept inside the task so the task's own
		 * dialog listener can call it.
		 */
		public void onLogout() {
			// Preferences are cleared before LoginActivity starts. CLEAR_TASK with NEW_TASK
			// removes the current activities, so back does not return to this screen.
			Global.removeAllPreferences();
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}
	}
	public void onLogout() {
		Global.removeAllPreferences();
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
	}
	DialogInterface.OnClickListener btnOkClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			onLogout();
		}
	};
}
