/*
 * Shows two of a patient's photos stacked for comparison and keeps their zoom linked. The intent
 * extras supply the patient name and ID, which pick the photo folder through Utils. They also
 * supply a comma-separated pair of positions in that folder's name-sorted image list. Each view's
 * move callback copies its own zoom onto the other view, so whichever image is dragged or pinched
 * leads.
 */
package com.zalreza.denti_resto;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.ArrayList;

public class MirroringExampleActivity extends Activity {

	TouchImageView topImage;
	TouchImageView bottomImage;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mirroring_example);
		topImage = (TouchImageView) findViewById(R.id.topImage);
		bottomImage = (TouchImageView) findViewById(R.id.bottomImage);
		
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ABBE")));

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		final Utils utils = new Utils(this);
		
		Intent i = getIntent();
		String PatientID = i.getExtras().getString("PatientID");
		String PatientName = i.getExtras().getString("PatientName");
		// Trimmed name then ID, with no separator: name " Patient " and ID "7" give "Patient7".
		utils.FolderName = PatientName.trim()+PatientID;
		
		final ArrayList<String> imagePaths = utils.getFilePaths();

		String IIds = i.getExtras().getString("ImgIds");
		String[] imgIdArray = IIds.split(","); 
		// Needs at least two entries; ImgIds "3,5" shows the fourth and sixth sorted paths.
		String imgpath = imagePaths.get(Integer.parseInt(imgIdArray[0]));
		Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
		topImage.setImageBitmap(bitmap);
		String imgpath1 = imagePaths.get(Integer.parseInt(imgIdArray[1]));
		Bitmap bitmap2 = BitmapFactory.decodeFile(imgpath1);
		bottomImage.setImageBitmap(bitmap2);
		
		// keep both images at the same zoom and position
		topImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			@Override
			public void onMove() {
				bottomImage.setZoom(topImage);
			}
		});
		
		// Mirror of the top listener, so gestures on the lower image drive the upper one.
		bottomImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			@Override
			public void onMove() {
				topImage.setZoom(bottomImage);
			}
		});
		
	}

}
