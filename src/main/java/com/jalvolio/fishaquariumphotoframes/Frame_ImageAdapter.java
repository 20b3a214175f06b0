/*
 * Binds a list of FrameModel entries to grid cells, each showing its frame image through the
 * ImageLoader passed in. The list is copied in the constructor, so later changes reach the grid
 * only through notifyData. Cell size is fixed from the screen width: each cell is width-80 wide
 * and width/2 tall.
 */
package com.jalvolio.fishaquariumphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class Frame_ImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	ArrayList<FrameModel> photoartList = new ArrayList<FrameModel>();
	int width;
	int height;
	ImageLoader imgLoader;
	public Frame_ImageAdapter(Context c,
			ArrayList<FrameModel> photoartList,
			ImageLoader imgLoader) {
		mInflater = LayoutInflater.from(c);
		// addAll copies the entries into this adapter's own list instead of keeping the caller's
		// list.
		this.photoartList.addAll(photoartList);
		mContext = c;
		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		this.width = screen_width;
		this.height = width/2;
		this.imgLoader=imgLoader;
	}

	public int getCount() {
		return photoartList.size();
	}

	public Object getItem(int position) {
		return photoartList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.frame_img_raw, null);
			// Layout params are set only when a view is inflated, and recycled views keep them. A
			// 1080 px wide screen gives cells of 1000 x 540 px.
			convertView.setLayoutParams(new AbsListView.LayoutParams(width-80,
					height));
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.ivImageThumb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon.setAdjustViewBounds(true);
		holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Image Loader Code Start
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100)
				.postProcessor(new BitmapProcessor() {

					@Override
					public Bitmap process(Bitmap bmp) {

						// Each loaded bitmap is scaled without filtering to the full screen width
						// by half of it, such as 1080 x 540, before it is shown.
						return Bitmap.createScaledBitmap(bmp, width, height,
								false);
					}
				}).displayer(new SimpleBitmapDisplayer()).build();

		imgLoader.displayImage(
				photoartList.get(position).FramePath,
				holder.icon, imageOptions);

		// The listener is replaced on every bind, so a recycled view reports its current position.
		// The cast requires the adapter's context to be a Frame_GalleryActivity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					((Frame_GalleryActivity) mContext)
							.itemClickOnGrid(position);
				
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView title;
		ImageView icon;
	}

	/**
	 * Replaces the whole list with the given one and redraws the grid.
	 */
	public void notifyData(ArrayList<FrameModel> updateframeList) {
		photoartList.clear();
		photoartList.addAll(updateframeList);
		notifyDataSetChanged();
	}

}
