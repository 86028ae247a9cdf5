/*
 * Shows a list of assigned-work rows, each with its message and a cancel icon, and cancels a row
 * on the server when its icon is tapped. getView binds a recycled ViewHolder and tags the cancel
 * icon with the row position. A tap reads that tag, records the row's pid and index in adapter
 * fields, and starts a CancelAssignWorkAsync task. The task copies those fields when it is
 * constructed, calls the cancel API in the background, and on a success reply removes the row from
 * the shared list and refreshes the view.
 */
package com.gardefen.employee.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardefen.employee.R;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.objects.AssignWork;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class AssignWorkAdapter extends ArrayAdapter<Object>
{
	int resId;
	Context context;
	ArrayList<Object> AssignWorkData;
	/**
	 * pid and index hold the row from the most recent tap. Each cancel task keeps its own copy of
	 * that row when it is made.
	 */
	String pid = "";
	Integer index;

	public AssignWorkAdapter(Context context, int textViewResourceId, ArrayList<Object> objects)
	{
		super(context, textViewResourceId, objects);
		resId = textViewResourceId;
		this.context = context;
		// This is the same list the base adapter holds, so removing from it here removes the row
		// shown.
		this.AssignWorkData = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder detailViewHolder;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(resId, parent, false);
			detailViewHolder = new ViewHolder(convertView);
			convertView.setTag(detailViewHolder);
		} else {
			detailViewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows must point their cancel button at the current position
		detailViewHolder.iv_Cancel.setTag(Integer.valueOf(position));
		detailViewHolder.setData(position);

		return convertView;
	}

	private class ViewHolder implements View.OnClickListener
	{

		TextView tvAssignWorkMessage;
		ImageView iv_Cancel;

		public ViewHolder(View _convertView)
		{

			tvAssignWorkMessage = (TextView) _convertView.findViewById(R.id.tv_list_name);
			iv_Cancel = (ImageView) _convertView.findViewById(R.id.iv_cancel);

		}

		public void setData(int position)
		{
			AssignWork objHelper = (AssignWork) AssignWorkData.get(position);
			if (objHelper != null) {

				tvAssignWorkMessage.setText(objHelper.message);
				// The holder itself is the listener; the row it acts on comes from the icon's tag,
				// not from this position.
				iv_Cancel.setOnClickListener(this);
			}

		}

		@Override
		public void onClick(View v) {

			// Both fields must be set before the task is constructed below, since its field
			// initializers read them at that moment.
			index = (Integer) v.getTag();
			AssignWork objHelper = (AssignWork) AssignWorkData.get(index);
			pid = objHelper.pid;
			new CancelAssignWorkAsync().execute();

		}
	}


	private class CancelAssignWorkAsync extends AsyncTask<Void, Void, Boolean>
	{

		Map<String, String> responseMap = null;
		String responseString = "";
		Boolean Success = false;
		String Status;
		// The tapped row, so a later tap does not change what this task cancels and removes
		String pid = AssignWorkAdapter.this.pid;
		Object row = AssignWorkData.get(index);

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			try {
				responseMap = ApiFunctions.CancelAssignWork(pid, context.getString(R.string.app_name));
				responseString = responseMap.get("ResponseString");
				if (responseString != null) {
					JSONObject map = new JSONObject(responseString);
					// Expects a reply shaped like {"data":{"success":"true"}}; any text other than
					// "true" (ignoring case), a missing key or an exception leaves Success false.
					Success = Boolean.parseBoolean(map.getJSONObject("data").getString("success"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			// Runs on the UI thread, so the list change and refresh happen there; a failed cancel
			// leaves the row in place.
			if (Success) {

				// Removed as an object, since an earlier cancel may have moved its position
				AssignWorkData.remove(row);
				notifyDataSetChanged();

			}
		}

	}
}
