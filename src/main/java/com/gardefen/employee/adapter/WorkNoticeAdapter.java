/*
 * Lists work notices, showing each notice's sender name over its message text. getView inflates a
 * row only when no recycled view is given, keeps the ViewHolder in the view's tag so view lookups
 * run once per row view, and binds it to the item at the position.
 */
package com.gardefen.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gardefen.employee.R;
import com.gardefen.employee.objects.NotificationList;

import java.util.ArrayList;

public class WorkNoticeAdapter extends ArrayAdapter<Object> {
	int resId;
	Context context;

	public WorkNoticeAdapter(Context context, int textViewResourceId, ArrayList<Object> objects) {
		super(context, textViewResourceId, objects);
		resId = textViewResourceId;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = getItem(position);
		ViewHolder detailViewHolder;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(resId, parent, false);
			detailViewHolder = new ViewHolder(convertView);
			convertView.setTag(detailViewHolder);
		} else {
			detailViewHolder = (ViewHolder) convertView.getTag();
		}
		detailViewHolder.setData(obj);

		return convertView;
	}

	private class ViewHolder {
		TextView tvUsername, tvMsgInfo;

		public ViewHolder(View _convertView) {
			tvUsername = (TextView) _convertView.findViewById(R.id.tv_user_name);
			tvMsgInfo = (TextView) _convertView.findViewById(R.id.tv_message_info);
		}

		public void setData(Object _object) {
			// Items must be NotificationList or the cast throws ClassCastException; a null item
			// leaves a recycled row's previous sender and message showing.
			NotificationList messageData = (NotificationList) _object;
			if (messageData != null) {
				tvUsername.setText(messageData.senderName);

				tvMsgInfo.setText(messageData.message);

			}
		}
	}
}
