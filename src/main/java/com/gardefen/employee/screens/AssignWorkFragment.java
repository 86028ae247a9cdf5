/*
 * Loads the signed-in user's assigned work when its view is created, passing the stored user id
 * and "employer", and lists it through AssignWorkAdapter. processAssignWork runs on the background
 * thread and leaves isLogin and isLoginMessage for onPostExecute. There a "0" flag leads to
 * sign-out and otherwise the list is shown. A failed request or an unreadable reply leaves result
 * null, and the screen stays as it was.
 */
package com.gardefen.employee.screens;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardefen.employee.LoginActivity;
import com.gardefen.employee.R;
import com.gardefen.employee.adapter.AssignWorkAdapter;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Constants;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.GardefenDialog;
import com.gardefen.employee.objects.AssignWork;
import com.gardefen.employee.utils.ClassUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The work this user assigned and the helpers accepted; each row can be cancelled.
 */
public class AssignWorkFragment extends Fragment {

	ListView lvList;
	TextView tvNoDataFound;
	String isLogin = "", isLoginMessage = "";

	@Override
	public void onResume() {
		super.onResume();
		Global.mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_assign_work, container, false);
		((TextView) getActivity().findViewById(R.id.tv_title)).setText(getString(R.string.title_activity_assignwork));
		lvList = (ListView) rootView.findViewById(R.id.lv_List);
		tvNoDataFound = (TextView) rootView.findViewById(R.id.tv_no_data_found);
		tvNoDataFound.setText("No assigned work");
		// The list loads once per view creation; resuming the fragment without recreating its view
		// does not reload it.
		if (Global.isNetworkAvailable(getActivity())) {
			new GetAssignWorkTask().execute();
		} else {
			Global.showCroutonPopup(Global.mContext, getString(R.string.txt_no_network));
		}
		return rootView;
	}

	public ArrayList<Object> processAssignWork(String responseString) throws JSONException {
		ArrayList<Object> work = new ArrayList<Object>();
		JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
		isLogin = jsonObject.getString("isLogin");
		// Any flag other than "1" ends parsing with an empty list and the server message. With
		// "0", onPostExecute shows the sign-out dialog. Any other value shows the empty list with
		// its no-data text.
		if (!isLogin.equalsIgnoreCase("1")) {
			isLoginMessage = jsonObject.getString("message");
			return work;
		}
		JSONArray jsonArray = jsonObject.getJSONArray("work");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject temp = jsonArray.getJSONObject(i);
			AssignWork assignWork = new AssignWork();
			ClassUtils.objectMapping(assignWork, temp);
			work.add(assignWork);
		}
		return work;
	}

	private class GetAssignWorkTask extends AsyncTask<Void, Void, ArrayList<Object>> {

		@Override
		protected void onPreExecute() {
			Global.showCroutonProgress(getActivity(), "Please Wait...");
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {
			try {
				return processAssignWork(ApiFunctions.GetAssignWorkList(
						Global.getPreference(Constants.PREFS_USER_ID, "0"), "employer").get("ResponseString"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			Global.dismissCroutonProgress(getActivity());
			// The screen was left before the answer came
			if (getActivity() == null)
				return;
			// isLogin keeps the value processAssignWork gave it; when the request throws before
			// parsing it stays "", and with a null result neither branch runs.
			if (isLogin.equalsIgnoreCase("0")) {
				GardefenDialog.showAlertDialog(getActivity(), null, isLoginMessage, getString(R.string.txt_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Clearing all preferences also drops the device id and app name;
								// LoginActivity stores those two again when it opens.
								Global.removeAllPreferences();
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								// NEW_TASK with CLEAR_TASK empties the task, so Back cannot return
								// to the signed-in screens.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
							}
						});
			} else if (result != null) {
				lvList.setAdapter(new AssignWorkAdapter(getActivity(), R.layout.assign_work_list_single, result));
				tvNoDataFound.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}
	}
}
