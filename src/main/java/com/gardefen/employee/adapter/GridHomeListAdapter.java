/*
 * Fills a grid of skills, showing each skill's name and loading its photo through the shared
 * Universal Image Loader instance. The constructor builds one set of display options and one
 * first-display listener that every cell reuses, and getView binds a recycled ViewHolder to the
 * item at the position. The listener fades an image in only the first time its URI finishes
 * loading, tracked in a list shared by all listeners of this class.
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
import com.gardefen.employee.objects.Skills;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GridHomeListAdapter extends ArrayAdapter<Object>
{
	int resId;
	Context context;
	DisplayImageOptions doption = null;
	private ImageLoadingListener animateFirstListener = null;

	public GridHomeListAdapter(Context context, int textViewResourceId, ArrayList<Object> objects)
	{
		super(context, textViewResourceId, objects);
		resId = textViewResourceId;
		this.context = context;
		// Uses the launcher icon for an empty URI, a failed load and while loading, caches in
		// memory and on disk, and rounds corners with radius 20.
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

		TextView tvSkillName;
		ImageView ivSkill;

		public ViewHolder(View _convertView)
		{
			tvSkillName = (TextView) _convertView.findViewById(R.id.tv_grid_item_name);
			ivSkill = (ImageView) _convertView.findViewById(R.id.iv_grid_item_icon);
		}

		public void setData(Object _object)
		{
			// Any item that is not a Skills throws ClassCastException; a null item leaves a
			// recycled cell showing its previous name and image.
			Skills objSkills = (Skills) _object;
			if (objSkills != null) {
				tvSkillName.setText(objSkills.skillName);
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(objSkills.skillPhoto, ivSkill, doption, animateFirstListener);
			}
		}
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{

		/**
		 * Static, so it outlives adapters and grows by one entry per distinct URI; it is separate
		 * from the list in HelperListAdapter's listener, so an image faded there fades again here.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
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
}
