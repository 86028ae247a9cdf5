/*
 * Fills a list of helpers with each one's username, distance and profile picture, the picture
 * loaded through the shared Universal Image Loader instance. The constructor builds one set of
 * display options and one first-display listener reused by every row, and getView binds a recycled
 * ViewHolder to the item at the position. A URI fades in only on its first completed load; later
 * loads of the same URI, such as when a row is bound again, appear at once.
 */
package com.gardefen.employee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.gardefen.employee.R;
import com.gardefen.employee.objects.HelperInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HelperListAdapter extends ArrayAdapter<Object>
{
	int resId;
	Context context;
	DisplayImageOptions doption = null;
	private ImageLoadingListener animateFirstListener = null;

	public HelperListAdapter(Context context, int textViewResourceId, ArrayList<Object> objects)
	{
		super(context, textViewResourceId, objects);
		resId = textViewResourceId;
		this.context = context;
		// Launcher icon for an empty URI, a failed load and the wait; memory and disk caching;
		// corners rounded with radius 20.
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).showStubImage(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20))
				.build();
		animateFirstListener = new AnimateFirstDisplayListener();//define here to add in list to animate listview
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

		TextView tvHelperName, tvDistance;
		ImageView ivProfilePic;

		public ViewHolder(View _convertView)
		{
			tvHelperName = (TextView) _convertView.findViewById(R.id.tv_list_name);
			tvDistance = (TextView) _convertView.findViewById(R.id.tv_list_distance);
			ivProfilePic = (ImageView) _convertView.findViewById(R.id.iv_list_image);
		}

		public void setData(Object _object)
		{
			// A non-HelperInfo item throws ClassCastException; a null one leaves a recycled row
			// with its old name, distance and picture.
			HelperInfo objHelper = (HelperInfo) _object;
			if (objHelper != null) {
				tvHelperName.setText(objHelper.username);
				tvDistance.setText(objHelper.distance);
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(objHelper.profilePic, ivProfilePic, doption, animateFirstListener);
			}
		}
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			// A null bitmap skips both the fade and the record, so that URI can still fade in on a
			// later successful load.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// For example, the first completed load of a URI fades over 500 ms and records it;
				// each later one is shown without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
