package com.zalreza.denti_resto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * File and screen helpers. FolderName picks the per-patient subfolder under the public Pictures
 * directory.
 */
public class Utils {

	private Context _context;
	public String FolderName="";
	public String Pid="";

	// constructor
	public Utils(Context context) {
		this._context = context;
	}

	/**
	 * Returns the shared ProfilePic.jpg under Denti-Resto. On the first call, when the file does
	 * not exist yet, it writes the launcher icon there.
	 */
	public String getDefaltProfilePic() throws IOException {
		
		String path = null;
		File sdDir = null;
		if ( FolderName.equalsIgnoreCase("")) {
			sdDir = new File(
		            Environment
		                .getExternalStoragePublicDirectory(
		                    Environment.DIRECTORY_PICTURES) + "/Denti-Resto/");
		        }
		else {
			sdDir = new File(
		            Environment
		                .getExternalStoragePublicDirectory(
		                    Environment.DIRECTORY_PICTURES) + "/Denti-Resto/");
		      }
		
		// Check if directory already exists
		  if (!sdDir.exists()) {
		   // create a new one
			  sdDir.mkdir();
		  }
		  if (sdDir.isDirectory()) {
				File PicFile = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
								+ "/Denti-Resto/" + "ProfilePic.jpg");
				if (PicFile.exists()) {
					path = (PicFile.getAbsolutePath());

				} else {
					// write the launcher icon as the default profile picture
					Bitmap bm = BitmapFactory.decodeResource(_context.getResources(),R.drawable.ic_launcher); 
					File file = new File(sdDir.getAbsolutePath(), "ProfilePic.jpg"); 
					FileOutputStream outStream = new FileOutputStream(file); 
					bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					outStream.flush();outStream.close();
					path = (PicFile.getAbsolutePath());

				}
		  }
		  return  path;
		
	}
	
	/**
	 * Returns the path of <Pid>ProfilePic.jpg in the patient folder, or null if that file does not
	 * exist. mkdir creates only the last folder, so Denti-Resto must already exist or null is
	 * returned.
	 */
	public String getProfilePic() {
		
		String path = null;
		File sdDir = null;
		if ( FolderName.equalsIgnoreCase("")) {
			sdDir = new File(
		            Environment
		                .getExternalStoragePublicDirectory(
		                    Environment.DIRECTORY_PICTURES) + "/Denti-Resto/");
		        }
		else {
			sdDir = new File(
		            Environment
		                .getExternalStoragePublicDirectory(
		                    Environment.DIRECTORY_PICTURES) + "/Denti-Resto/"+ FolderName +"/");
		      }
		
		// Check if directory already exists
		  if (!sdDir.exists()) {
		   // create a new one
			  sdDir.mkdir();
		  }
		 if (sdDir.isDirectory()) {
				File PicFile = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
								+ "/Denti-Resto/" +FolderName+ "/"  + Pid + "ProfilePic.jpg");
				if (PicFile.exists()) {
					path = (PicFile.getAbsolutePath());

				}
		 }
		  return  path;
			
		}

	/*
	 * Reading file paths from external storage
	 */
	public ArrayList<String> getFilePaths() {
		ArrayList<String> filePaths = new ArrayList<String>();
		File directory = null;
		if ( FolderName.equalsIgnoreCase("")) {
			directory = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES),"/Denti-Resto/");
		        }
		else {
			directory = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES),File.separator + "Denti-Implants" +File.separator);
			// The parent is created first because mkdir makes one level only. Without it, the
			// patient folder could not be created on first use.
			directory.mkdir();
			directory = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), "Denti-Implants"
					+ File.separator+ FolderName + File.separator);
	      }
		
		// Check if directory already exists
		  if (!directory.exists()) {
		   // create a new one
			  directory.mkdir();
		  }
		// check for directory
		if (directory.isDirectory()) {
			// getting list of file paths
			File[] listFiles = directory.listFiles();

			// Check for count
			if (listFiles != null && listFiles.length > 0) {

				// loop through all files
				for (int i = 0; i < listFiles.length; i++) {

					// get file path
					String filePath = listFiles[i].getAbsolutePath();

					// check for supported file extension
					if (IsSupportedFile(filePath)) {
						// Add image path to array list
						filePaths.add(filePath);
					}
				}
			} else {
				// image directory is empty
				Toast.makeText(
						_context,
						"Pictures is empty. Please load some images in it !",
						Toast.LENGTH_LONG).show();
			}

		} else {
			// The returned list is empty here and also when the folder has no files. Callers that
			// index into it must check its size first.
			Toast.makeText(
					_context,
					"Pictures directory path is not valid! Please set the image directory name AppConstant.java class !",
					Toast.LENGTH_LONG).show();
		}

		// Name order, so that a position means the same photo in the grid and on the comparison
		// screen, whatever order the folder lists in.
		Collections.sort(filePaths);
		return filePaths;
	}

	private boolean IsSupportedFile(String filePath) {
		// The extension is the text after the last dot, so "scan.JPG" gives "JPG", which is then
		// lowercased to "jpg". A path with no dot is compared whole.
		String ext = filePath.substring((filePath.lastIndexOf(".") + 1),
				filePath.length());

		if (AppConstant.FILE_EXTN.contains(ext.toLowerCase(Locale
				.getDefault())))
			return true;
		else
			return false;

	}

	/*
	 * getting screen width
	 */
	public int getScreenWidth() {
		WindowManager wm = (WindowManager) _context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		// Display.getSize is missing on older devices and throws NoSuchMethodError there, so the
		// deprecated getters are used instead. Only the width in pixels is returned.
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point.x;
	}
}
