/*
 * Shows the skills fetched from the server as a grid and, on a tap, hands the chosen skill to the
 * helper list. onCreateView wires the grid click and starts GetSkillsTask only when a network is
 * present. The task parses the reply through processSkillsResponse on a background thread, then
 * installs the list and its adapter on the main thread. The tap handler reads alSkills by grid
 * position, so it relies on the adapter having been given that same list. The chosen skill's ID
 * and other skills reach the next screen through Global fields, not the intent.
 */
package com.gardefen.employee.screens;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.gardefen.employee.R;
import com.gardefen.employee.adapter.GridHomeListAdapter;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.objects.Skills;
import com.gardefen.employee.utils.ClassUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The skills grid; a tap lists the helpers with that skill.
 */
public class HomeFragment extends Fragment {

	GridView gdHome;
	/**
	 * Starts empty and is only ever replaced as a whole by a loaded list; until a load finishes
	 * the grid has no adapter, so there is nothing to tap.
	 */
	ArrayList<Object> alSkills = new ArrayList<Object>();

	@Override
	public void onResume() {
		super.onResume();
		// Records the hosting activity in Global.mContext each time the fragment comes back to the
		// front.
		Global.mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		((TextView) getActivity().findViewById(R.id.tv_title)).setText(getString(R.string.title_activity_home));
		gdHome = (GridView) rootView.findViewById(R.id.gd_home);
		gdHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Skills skill = (Skills) alSkills.get(position);
				Global.strSkillId = skill.skillID;
				Global.strOtherSkills = skill.otherSkills;
				startActivity(new Intent(getActivity(), HelperListActivity.class));
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
			}
		});
		if (Global.isNetworkAvailable(getActivity())) {
			new GetSkillsTask().execute();
		} else {
			Global.showCroutonPopup(Global.mContext, getString(R.string.txt_no_network));
		}
		return rootView;
	}

	/**
	 * Returns an empty list when success is false, so the grid then shows no items. A reply that
	 * is not JSON or lacks data throws JSONException, which the task turns into null. Each entry's
	 * keys are copied as text onto a new Skills.
	 */
	public ArrayList<Object> processSkillsResponse(String responseString) throws JSONException {
		ArrayList<Object> skills = new ArrayList<Object>();
		JSONObject jsonObject = new JSONObject(responseString);
		if (jsonObject.getBoolean("success")) {
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = jsonArray.getJSONObject(i);
				Skills skill = new Skills();
				ClassUtils.objectMapping(skill, temp);
				skills.add(skill);
			}
		}
		return skills;
	}

	private class GetSkillsTask extends AsyncTask<Void, Void, ArrayList<Object>> {

		@Override
		protected void onPreExecute() {
			Global.showCroutonProgress(getActivity(), "Please Wait...");
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {
			try {
				return processSkillsResponse(ApiFunctions.GetSkills().get("ResponseString"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any failure, whether network or parse, ends here as null, and onPostExecute then
			// leaves the grid as it was.
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			Global.dismissCroutonProgress(getActivity());
			// The screen was left before the answer came
			if (getActivity() == null)
				return;
			if (result != null) {
				alSkills = result;
				gdHome.setAdapter(new GridHomeListAdapter(getActivity(), R.layout.grid_item, alSkills));
			}
		}
	}
}
