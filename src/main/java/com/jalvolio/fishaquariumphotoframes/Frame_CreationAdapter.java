/*
 * Grid adapter over a copied list of image paths. Each cell is screen-wide and half as tall, and
 * it is filled by the shared ImageLoader from a file URI. A tap opens Frame_ShareImageActivity
 * with that cell's path.
 */
package com.jalvolio.fishaquariumphotoframes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class Frame_CreationAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	ArrayList<String> data=new ArrayList<String>();
	private final Context mContext;
	ImageLoader imageLoader;
	String bucket;
	String id;
	int width=0;
	int height;
	
	public Frame_CreationAdapter(Context c,ArrayList<String> imgList,
			ImageLoader imgloader) 
	{
		mContext = c;
		inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Copies the paths, so later changes to the caller's list do not reach the grid.
		data.addAll(imgList);
		imageLoader=imgloader;
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
    	int screen_width = displayMetrics.widthPixels;
    	width = screen_width;
        // A 1080 px wide screen gives cells of 1080 by 540.
        height = width / 2;
	}

	public int getCount() 
	{
		return data.size();
	}

	public Object getItem(int position) 
	{
		return data.get(position);
	}

	public long getItemId(int position) 
	{
		// The id is simply the position.
		return position;
	}

	void remove(int pos)
	{
		// Removes only from the adapter's copy; later entries shift down one position.
		data.remove(pos);
	}
	

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		
        // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row is
        // first inflated.
        if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.frame_main_row_image_listadapter,null);
        	holder = new ViewHolder();
			holder.ivThumb=(ImageView) convertView.findViewById(R.id.ivImageThumb);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
        @SuppressWarnings("unused")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showStubImage(R.color.trans)			//Display Stub Image
        .showImageForEmptyUri(R.color.trans)	//If Empty image found
        .cacheInMemory()						//Cache image in MEMORY
        .cacheOnDisc()							//Cache image on DISC
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .delayBeforeLoading(100)
        .displayer(new SimpleBitmapDisplayer())
        .build();
		
		imageLoader.displayImage(Uri.parse("file://"+data.get(position)).toString(),holder.ivThumb);
		// Set on every bind so recycled rows get the same size too.
		holder.ivThumb.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		//On image click show the selected photo.
		holder.ivThumb.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(mContext, Frame_ShareImageActivity.class);
       		 		intent.putExtra("ImagePath", data.get(position));
       		 	mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	private class ViewHolder
	{
		ImageView ivThumb;
	}
}
