/*
 * Lists message senders, one row each with the sender's name and a line built from the item's
 * message count. getView reuses a recycled row's ViewHolder, found through the view tag, and sets
 * its texts from the item at the position.
 */
package com.gardefen.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gardefen.employee.R;
import com.gardefen.employee.objects.MessageData;

import java.util.ArrayList;

public class MessagesListAdapter extends ArrayAdapter<Object>
{
	int resId;
	Context context;

	public MessagesListAdapter(Context context, int textViewResourceId, ArrayList<Object> objects)
	{
		super(context, textViewResourceId, objects);
		resId = textViewResourceId;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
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

	private class ViewHolder
	{
		TextView tvUsername, tvMsgInfo;

		public ViewHolder(View _convertView)
		{
			tvUsername = (TextView) _convertView.findViewById(R.id.tv_user_name);
			tvMsgInfo = (TextView) _convertView.findViewById(R.id.tv_message_info);
		}

		public void setData(Object _object)
		{
			// A null item leaves a recycled row's old texts; any type other than MessageData
			// throws ClassCastException.
			MessageData messageData = (MessageData) _object;
			if (messageData != null) {

				tvUsername.setText(messageData.senderName);

				// With count 3 this reads "You have 3 Message"; the word is not pluralised.
				tvMsgInfo.setText("You have " + messageData.count + " Message");

			}
		}
	}
}
