/*
 * Supplies the photo grid with square ImageViews for a list of file paths kept sorted by name.
 * Each cell decodes its file at a reduced sample size, so a full-size photo is not loaded for a
 * small square. The positions recorded in compare mode index that sorted list, which is why
 * AddImage sorts after every addition.
 */
package com.zalreza.denti_resto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the patient's photos as squares of the column width. In compare mode (ComparePhoto
 * checked) a tap on a photo appends its position and a comma to ImgIdTXT, which CompareImages
 * reads.
 */
public class GridViewImageAdapter extends BaseAdapter {

	private Activity _activity;
	/**
	 * The caller's list itself, so AddImage changes it in place.
	 */
	private ArrayList<String> _filePaths;
	private int imageWidth;
	public String PatientID = "";
	public String PatientName = "";

	public GridViewImageAdapter(Activity activity, ArrayList<String> filePaths,
			int imageWidth) {
		this._activity = activity;
		this._filePaths = filePaths;
		this.imageWidth = imageWidth;
	}

	/**
	 * Keeps the paths in name order, the order of Utils.getFilePaths, whose positions the
	 * comparison screen reads. A path already shown is not added again.
	 */
	public void AddImage(String path) {
		if (!_filePaths.contains(path)) {
			_filePaths.add(path);
			Collections.sort(_filePaths);
		}
		// Runs even when the path was already there, which only redraws the grid.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _filePaths.size();
	}

	@Override
	public String getItem(int position) {
		return _filePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(_activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageWidth));
		}
		imageView.setImageBitmap(decodeFile(_filePaths.get(position)));
		// The photo takes the tap itself, so it never reaches the grid's item click, whose
		// setItemChecked throws in a modal choice mode that has no listener.
		imageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CheckBox compare = (CheckBox) _activity.findViewById(R.id.ComparePhoto);
				if (compare.isChecked()) {
					TextView ids = (TextView) _activity.findViewById(R.id.ImgIdTXT);
					// position is captured from this bind, so a recycled view gets a fresh
					// listener with its new position each time; tapping the photos at 1 and then 0
					// gives "1,0,".
					ids.append(position + ",");
				}
			}
		});
		return imageView;
	}

	/**
	 * Decodes the photo at the largest power-of-two reduction that still covers the square.
	 */
	private Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles sample while both sides halved again still cover the square. For a 400 x 300
		// photo and imageWidth 100: 200 and 150 both reach 100, so sample becomes 2; then 100 and
		// 75, and 75 falls short, so it stops at 2 and decodes 200 x 150.
		while (options.outWidth / (sample * 2) >= imageWidth
				&& options.outHeight / (sample * 2) >= imageWidth) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
