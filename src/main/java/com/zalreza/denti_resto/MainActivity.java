/*
 * Drives a dental chart screen with 32 tooth pictures, 16 number panels, a searchable alphabetical
 * patient list with a side index, and a photo grid for the chosen patient. Picking a patient row
 * sets Patientid and PatientName, which the tooth reads and writes, the restoration popup and the
 * photo folder paths all use; until then Patientid holds "-1". Tapping a tooth sets ToothNumber
 * and redraws the panels so that number is highlighted. The data source is given a tooth number
 * with SetTableNum before each per-tooth call. Camera and gallery pictures are copied into a
 * per-patient folder under the public Pictures directory, then stamped with a label, logo and
 * time, and added to the grid.
 */
package com.zalreza.denti_resto;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Keeps the selected patient, tooth and adapters as plain fields that the listeners below read and
 * write; all of these listeners are view callbacks and run on the UI thread.
 */
public class MainActivity extends Activity {
	/**
	 * View that DrowTeethNumber paints into; DrowNumbers points it at each number panel just
	 * before that panel's draw.
	 */
	ImageView ActiveImageView;
	private static final int SELECT_PICTURE = 1;
	/**
	 * Display width in pixels, set in onCreate. Tooth pictures are sized to a sixteenth of it and
	 * number panels to an eighth.
	 */
	public static int screenWidth;
	private int screenHieght;
	/**
	 * Restoration type from the popup's radio buttons: "Amalgam", "WhiteFilling", "InlayOnly" or
	 * empty.
	 */
	String RestorationType = "";
	/**
	 * Restoration sites as one comma-terminated string, such as "IOD,Mesial,". The Insert button
	 * clears it and rebuilds it from the check boxes before each save.
	 */
	String Restoration = "";
	/**
	 * Number of the tooth last tapped: 11–18, 21–28, 31–38 or 41–48. The restoration popup loads
	 * and saves this tooth's record. It starts at 18 in onCreate.
	 */
	int ToothNumber = 0;

	/**
	 * Access to patient profiles and per-tooth records. It is opened in onCreate and opened again
	 * before each patient query. Each per-tooth read or write is preceded by SetTableNum with that
	 * tooth's number.
	 */
	private TeethDataSource datasource;
	private DatabaseHelper HelperDB;
	/**
	 * Patient list view, filled by PatientList, Resetnames and findnames with rows from the shared
	 * adapter.
	 */
	public static ListView mListview;
	/**
	 * Last touch point on the side index. The touch listener sets it, and scroll gestures move it
	 * by their distance.
	 */
	private static float sideIndexX;
	private static float sideIndexY;
	/**
	 * Count of alphabet entries when the side index was last built. Touches divide the index
	 * height by this count to get one slot per entry.
	 */
	private int indexListSize;
	ListView PatientItemslistView;
	/**
	 * Most recent tooth-record cursor. The popup closes it after filling its controls; each
	 * restoteeth method replaces it with its own query.
	 */
	Cursor cursor;
	/**
	 * Pixel bound handed to scaleImage. It is set to a sixteenth, then an eighth, of the screen
	 * width in onCreate.
	 */
	int PicWidth = 0;
	private AlphabetListAdapterNoImage adapterNoimg = new AlphabetListAdapterNoImage();
	/**
	 * Row adapter for the patient list. The same instance is given new rows on every rebuild, so
	 * the click handler's getItem always reads the current rows.
	 */
	private AlphabetListAdapterNoImage adapter = new AlphabetListAdapterNoImage();

	LinearLayout sideIndex;
	private int sideIndexHeight;
	private GestureDetector mGestureDetector;
	/**
	 * Id of the chosen patient as text, or "-1" before any row is picked. It is parsed with
	 * Integer.parseInt for each tooth query, and it forms part of every photo folder and file
	 * name.
	 */
	String Patientid = "-1";
	/**
	 * Name of the chosen patient. Its trimmed form followed by Patientid names the photo folder;
	 * for example, "Ann" with id "7" gives "Ann7".
	 */
	String PatientName = "";
	/**
	 * Each entry is {upper-case letter, first row index, last row index} for the side index.
	 */
	private List<Object[]> alphabet = new ArrayList<Object[]>();
	/**
	 * Photo file helper. It is created again on each patient pick and each camera press, with
	 * FolderName and Pid set before getFilePaths is called.
	 */
	private Utils utils;
	/**
	 * Photo grid adapter. It stays null until a patient is picked or the camera button is pressed,
	 * and Savefile checks for that before adding a path.
	 */
	private GridViewImageAdapter adapter1;
	public GridView gridView;
	/**
	 * Width in pixels of one photo column. InitilizeGridLayout computes it, and it is passed to
	 * each new GridViewImageAdapter.
	 */
	private int columnWidth;
	private ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * Builds the screen. It opens the data source, records the display size, draws the panels with
	 * tooth 18 selected, sizes every picture, and wires search, tooth taps, photo compare, camera
	 * and gallery.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActionBar bar = getActionBar();
	    bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ABBE")));
	    // FLAG_FULLSCREEN hides the status bar while this window is in front; the action bar set
	    // just above stays visible.
	    getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		datasource = new TeethDataSource(this);
		HelperDB = new DatabaseHelper(this);
		// Opened before anything queries it. The patient list, the popups and the tooth reads all
		// go through this one instance.
		datasource.open();
		mListview = (ListView) findViewById(R.id.left_list);
		mListview.setTextFilterEnabled(true);
		

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHieght = metrics.heightPixels;
		
		// ActiveImageView is reassigned after each lookup below and ends on tooth 38's view.
		// DrowNumbers then points it at each panel in turn.
		final ImageView imageviewtop18 = (ImageView) findViewById(R.id.teeth18toppic);
		ActiveImageView = imageviewtop18;
		final ImageView imageviewtop17 = (ImageView) findViewById(R.id.teeth17toppic);
		ActiveImageView = imageviewtop17;
		final ImageView imageviewtop16 = (ImageView) findViewById(R.id.teeth16toppic);
		ActiveImageView = imageviewtop16;
		final ImageView imageviewtop15 = (ImageView) findViewById(R.id.teeth15toppic);
		ActiveImageView = imageviewtop15;
		final ImageView imageviewtop14 = (ImageView) findViewById(R.id.teeth14toppic);
		ActiveImageView = imageviewtop14;
		final ImageView imageviewtop13 = (ImageView) findViewById(R.id.teeth13toppic);
		ActiveImageView = imageviewtop13;
		final ImageView imageviewtop12 = (ImageView) findViewById(R.id.teeth12toppic);
		ActiveImageView = imageviewtop12;
		final ImageView imageviewtop11 = (ImageView) findViewById(R.id.teeth11toppic);
		ActiveImageView = imageviewtop11;
		final ImageView imageviewtop21 = (ImageView) findViewById(R.id.teeth21toppic);
		ActiveImageView = imageviewtop21;
		final ImageView imageviewtop22 = (ImageView) findViewById(R.id.teeth22toppic);
		ActiveImageView = imageviewtop22;
		final ImageView imageviewtop23 = (ImageView) findViewById(R.id.teeth23toppic);
		ActiveImageView = imageviewtop23;
		final ImageView imageviewtop24 = (ImageView) findViewById(R.id.teeth24toppic);
		ActiveImageView = imageviewtop24;
		final ImageView imageviewtop25 = (ImageView) findViewById(R.id.teeth25toppic);
		ActiveImageView = imageviewtop25;
		final ImageView imageviewtop26 = (ImageView) findViewById(R.id.teeth26toppic);
		ActiveImageView = imageviewtop26;
		final ImageView imageviewtop27 = (ImageView) findViewById(R.id.teeth27toppic);
		ActiveImageView = imageviewtop27;
		final ImageView imageviewtop28 = (ImageView) findViewById(R.id.teeth28toppic);
		ActiveImageView = imageviewtop28;
		final ImageView imageviewtop48 = (ImageView) findViewById(R.id.teeth48toppic);
		ActiveImageView = imageviewtop48;
		final ImageView imageviewtop47 = (ImageView) findViewById(R.id.teeth47toppic);
		ActiveImageView = imageviewtop47;
		final ImageView imageviewtop46 = (ImageView) findViewById(R.id.teeth46toppic);
		ActiveImageView = imageviewtop46;
		final ImageView imageviewtop45 = (ImageView) findViewById(R.id.teeth45toppic);
		ActiveImageView = imageviewtop45;
		final ImageView imageviewtop44 = (ImageView) findViewById(R.id.teeth44toppic);
		ActiveImageView = imageviewtop44;
		final ImageView imageviewtop43 = (ImageView) findViewById(R.id.teeth43toppic);
		ActiveImageView = imageviewtop43;
		final ImageView imageviewtop42 = (ImageView) findViewById(R.id.teeth42toppic);
		ActiveImageView = imageviewtop42;
		final ImageView imageviewtop41 = (ImageView) findViewById(R.id.teeth41toppic);
		ActiveImageView = imageviewtop41;
		final ImageView imageviewtop31 = (ImageView) findViewById(R.id.teeth31toppic);
		ActiveImageView = imageviewtop31;
		final ImageView imageviewtop32 = (ImageView) findViewById(R.id.teeth32toppic);
		ActiveImageView = imageviewtop32;
		final ImageView imageviewtop33 = (ImageView) findViewById(R.id.teeth33toppic);
		ActiveImageView = imageviewtop33;
		final ImageView imageviewtop34 = (ImageView) findViewById(R.id.teeth34toppic);
		ActiveImageView = imageviewtop34;
		final ImageView imageviewtop35 = (ImageView) findViewById(R.id.teeth35toppic);
		ActiveImageView = imageviewtop35;
		final ImageView imageviewtop36 = (ImageView) findViewById(R.id.teeth36toppic);
		ActiveImageView = imageviewtop36;
		final ImageView imageviewtop37 = (ImageView) findViewById(R.id.teeth37toppic);
		ActiveImageView = imageviewtop37;
		final ImageView imageviewtop38 = (ImageView) findViewById(R.id.teeth38toppic);
		ActiveImageView = imageviewtop38;
		// The 16 number panels. DrowTeethNumber labels each one with an upper tooth number at the
		// top and the lower tooth in the same column at the bottom.
		final ImageView mbg1picc = (ImageView) findViewById(R.id.mbg1pic);
		final ImageView mbg2picc = (ImageView) findViewById(R.id.mbg2pic);
		final ImageView mbg3picc = (ImageView) findViewById(R.id.mbg3pic);
		final ImageView mbg4picc = (ImageView) findViewById(R.id.mbg4pic);
		final ImageView mbg5picc = (ImageView) findViewById(R.id.mbg5pic);
		final ImageView mbg6picc = (ImageView) findViewById(R.id.mbg6pic);
		final ImageView mbg7picc = (ImageView) findViewById(R.id.mbg7pic);
		final ImageView mbg8picc = (ImageView) findViewById(R.id.mbg8pic);
		final ImageView mbg9picc = (ImageView) findViewById(R.id.mbg9pic);
		final ImageView mbg10picc = (ImageView) findViewById(R.id.mbg10pic);
		final ImageView mbg11picc = (ImageView) findViewById(R.id.mbg11pic);
		final ImageView mbg12picc = (ImageView) findViewById(R.id.mbg12pic);
		final ImageView mbg13picc = (ImageView) findViewById(R.id.mbg13pic);
		final ImageView mbg14picc = (ImageView) findViewById(R.id.mbg14pic);
		final ImageView mbg15picc = (ImageView) findViewById(R.id.mbg15pic);
		final ImageView mbg16picc = (ImageView) findViewById(R.id.mbg16pic);
		// DrowNumbers runs before the panels are scaled, so each panel already holds the
		// BitmapDrawable that scaleImage casts its drawable to.
		ToothNumber = 18;
		DrowNumbers("18", true);
		// Worked example: a screen 1280 pixels wide gives an 80-pixel bound for the 32 tooth
		// pictures, and later a 160-pixel bound for the 16 panels.
		PicWidth = (screenWidth / 16);
		scaleImage(imageviewtop18, PicWidth);
		scaleImage(imageviewtop17, PicWidth);
		scaleImage(imageviewtop16, PicWidth);
		scaleImage(imageviewtop15, PicWidth);
		scaleImage(imageviewtop14, PicWidth);
		scaleImage(imageviewtop13, PicWidth);
		scaleImage(imageviewtop12, PicWidth);
		scaleImage(imageviewtop11, PicWidth);
		scaleImage(imageviewtop21, PicWidth);
		scaleImage(imageviewtop22, PicWidth);
		scaleImage(imageviewtop23, PicWidth);
		scaleImage(imageviewtop24, PicWidth);
		scaleImage(imageviewtop25, PicWidth);
		scaleImage(imageviewtop26, PicWidth);
		scaleImage(imageviewtop27, PicWidth);
		scaleImage(imageviewtop28, PicWidth);
		scaleImage(imageviewtop48, PicWidth);
		scaleImage(imageviewtop47, PicWidth);
		scaleImage(imageviewtop46, PicWidth);
		scaleImage(imageviewtop45, PicWidth);
		scaleImage(imageviewtop44, PicWidth);
		scaleImage(imageviewtop43, PicWidth);
		scaleImage(imageviewtop42, PicWidth);
		scaleImage(imageviewtop41, PicWidth);
		scaleImage(imageviewtop31, PicWidth);
		scaleImage(imageviewtop32, PicWidth);
		scaleImage(imageviewtop33, PicWidth);
		scaleImage(imageviewtop34, PicWidth);
		scaleImage(imageviewtop35, PicWidth);
		scaleImage(imageviewtop36, PicWidth);
		scaleImage(imageviewtop37, PicWidth);
		scaleImage(imageviewtop38, PicWidth);
		
		PicWidth = (screenWidth / 8);
		scaleImage(mbg1picc, PicWidth);
		scaleImage(mbg2picc, PicWidth);
		scaleImage(mbg3picc, PicWidth);
		scaleImage(mbg4picc, PicWidth);
		scaleImage(mbg5picc, PicWidth);
		scaleImage(mbg6picc, PicWidth);
		scaleImage(mbg7picc, PicWidth);
		scaleImage(mbg8picc, PicWidth);
		scaleImage(mbg9picc, PicWidth);
		scaleImage(mbg10picc, PicWidth);
		scaleImage(mbg11picc, PicWidth);
		scaleImage(mbg12picc, PicWidth);
		scaleImage(mbg13picc, PicWidth);
		scaleImage(mbg14picc, PicWidth);
		scaleImage(mbg15picc, PicWidth);
		scaleImage(mbg16picc, PicWidth);
		
		// Search box that filters the patient list by substring while the user types.
		final EditText edittext = (EditText) findViewById(R.id.SearchTXT);
		edittext.addTextChangedListener(new TextWatcher() {

			// The parameters are (text, start, before, count), so arg2 is the number of characters
			// replaced and arg3 the number inserted. When text shrinks, for example deleting one
			// letter gives arg2 1 and arg3 0, the full list is rebuilt and then filtered by the
			// shorter text. When text grows, findnames alone narrows the list. When the box is
			// empty, the full list returns.
			public void onTextChanged(CharSequence s, int start,
					int arg2, int arg3) {
				String text = edittext.getText().toString();
				if (arg2 > arg3 && text.length() > 0) {
					Resetnames();
					findnames(text);
				} else if (text.length() > 0) {
					findnames(text);
				} else {
					Resetnames();
				}
			}

			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			
			public void afterTextChanged(Editable s) {

			}

		});
		// Each tooth picture selects its own tooth. ToothNumber decides which record the
		// restoration popup opens, and DrowNumbers highlights that number on the panels. The 31
		// listeners after this one do the same for their teeth.
		imageviewtop18.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 18;
				DrowNumbers("18", true);
			}
		});
		imageviewtop17.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 17;
				DrowNumbers("17", true);
			}
		});
		imageviewtop16.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 16;
				DrowNumbers("16", true);
			}
		});
		imageviewtop15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 15;
				DrowNumbers("15", true);
			}
		});
		imageviewtop14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 14;
				DrowNumbers("14", true);
			}
		});
		imageviewtop13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 13;
				DrowNumbers("13", true);
			}
		});
		imageviewtop12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 12;
				DrowNumbers("12", true);
			}
		});
		imageviewtop11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 11;
				DrowNumbers("11", true);
			}
		});

		imageviewtop21.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 21;
				DrowNumbers("21", true);
			}
		});
		imageviewtop22.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 22;
				DrowNumbers("22", true);
			}
		});
		imageviewtop23.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 23;
				DrowNumbers("23", true);
			}
		});
		imageviewtop24.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 24;
				DrowNumbers("24", true);
			}
		});
		imageviewtop25.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 25;
				DrowNumbers("25", true);
			}
		});
		imageviewtop26.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 26;
				DrowNumbers("26", true);
			}
		});
		imageviewtop27.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 27;
				DrowNumbers("27", true);
			}
		});
		imageviewtop28.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 28;
				DrowNumbers("28", true);
			}
		});
		imageviewtop31.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 31;
				DrowNumbers("31", true);
			}
		});
		imageviewtop32.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 32;
				DrowNumbers("32", true);
			}
		});
		imageviewtop33.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 33;
				DrowNumbers("33", true);
			}
		});
		imageviewtop34.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 34;
				DrowNumbers("34", true);
			}
		});
		imageviewtop35.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 35;
				DrowNumbers("35", true);
			}
		});
		imageviewtop36.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 36;
				DrowNumbers("36", true);
			}
		});
		imageviewtop37.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 37;
				DrowNumbers("37", true);
			}
		});
		imageviewtop38.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 38;
				DrowNumbers("38", true);
			}
		});
		imageviewtop41.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 41;
				DrowNumbers("41", true);
			}
		});
		imageviewtop42.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 42;
				DrowNumbers("42", true);
			}
		});
		imageviewtop43.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 43;
				DrowNumbers("43", true);
			}
		});
		imageviewtop44.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 44;
				DrowNumbers("44", true);
			}
		});
		imageviewtop45.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 45;
				DrowNumbers("45", true);
			}
		});
		imageviewtop46.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 46;
				DrowNumbers("46", true);
			}
		});
		imageviewtop47.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 47;
				DrowNumbers("47", true);
			}
		});
		imageviewtop48.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToothNumber= 48;
				DrowNumbers("48", true);
			}
		});
		// Checking the box shows the compare button and unchecking hides it. Either way the grid
		// is given adapter1 again, which redraws its cells, or clears them if no patient has been
		// picked yet.
		CheckBox gridViewCB = (CheckBox) findViewById(R.id.ComparePhoto);
		gridViewCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ImageButton CompareImages = (ImageButton) findViewById(R.id.CompareImages);
				if(isChecked){				
					CompareImages.setVisibility(View.VISIBLE);
				}else{
					CompareImages.setVisibility(View.GONE);
				}
				gridView = (GridView) findViewById(R.id.PhotoGridView);
				gridView.setAdapter(adapter1);
				
			}
		});

		View CompareImages = findViewById(R.id.CompareImages);
		CompareImages.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				gridView = (GridView) findViewById(R.id.PhotoGridView);
				TextView IDTXT = (TextView) findViewById(R.id.ImgIdTXT);
				// Continues only when ImgIdTXT holds exactly two comma-separated ids, such as
				// "5,9"; one id or three ids leave the screen as it is. The ids, patient id and
				// name go to MirroringExampleActivity as extras.
				if(IDTXT.getText().toString()!="" && IDTXT.getText().toString().split(",").length==2){
					Intent i = new Intent(getBaseContext(), MirroringExampleActivity.class);
					i.putExtra("PatientID", Patientid);
					i.putExtra("PatientName", PatientName);
					i.putExtra("ImgIds", IDTXT.getText().toString());					
					startActivity(i);
				}
			}
		});
		// Starts the camera and rebuilds the photo grid for the current patient folder.
		View take_picture = findViewById(R.id.take_picture);
		take_picture.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// The camera uses the same request code as the gallery. Its picture arrives later
				// in onActivityResult, so the grid rebuilt below shows only files already in the
				// folder.
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(i, SELECT_PICTURE);

				// utils is created before InitilizeGridLayout, which reads its screen width to
				// size the columns.
				utils = new Utils(getBaseContext());
				gridView = (GridView) findViewById(R.id.PhotoGridView);
				InitilizeGridLayout();

				// Set before getFilePaths is called. The name matches the per-patient folder that
				// Savefile and onActivityResult write into.
				utils.FolderName = PatientName.trim() + Patientid;
				utils.Pid = Patientid;
				// loading all image paths from SD card
				imagePaths = utils.getFilePaths();
				// Gridview adapter
				adapter1 = new GridViewImageAdapter(MainActivity.this,
						imagePaths, columnWidth);
				// adapter1 is created here, so Savefile can add the new photo's path to it once
				// the camera result comes back.
				adapter1.PatientID = Patientid;
				// setting grid view adapter
				gridView.setAdapter(adapter1);
				((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
			}
		});

		// Opens a picker for any image type with multiple selection allowed. Several picks come
		// back as ClipData, which onActivityResult splits into single picks.
		View galleryLayout = findViewById(R.id.gallery);
		galleryLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

				startActivityForResult(Intent.createChooser(intent,
						"Select Picture"), SELECT_PICTURE);
			}
		});
	
	}

	/**
	 * Resizes the view's bitmap to fit a square of boundBoxInDp, keeping its aspect ratio, and
	 * sizes the view to match; despite the parameter name, the bound is treated as pixels. The
	 * drawable must be a BitmapDrawable and the layout params must be LinearLayout ones, or the
	 * casts throw. Example: a 120×200 bitmap with bound 80 gives xScale 0.667 and yScale 0.4. The
	 * smaller factor, 0.4, wins, so the result is 48×80.
	 */
	public void scaleImage(ImageView view, int boundBoxInDp)
	{
	    // Get the ImageView and its bitmap
	    
	    Drawable drawing = view.getDrawable();
	    Bitmap bitmap = ((BitmapDrawable)drawing).getBitmap();

	    // Get current dimensions

	    int width = bitmap.getWidth();
	    int height = bitmap.getHeight();

	    // Determine how much to scale: the dimension requiring less scaling is
	    // closer to the its side. This way the image always stays inside your
	    // bounding box AND either x/y axis touches it. 

	    float xScale = ((float) boundBoxInDp) / width;
	    float yScale = ((float) boundBoxInDp) / height;
	    // Taking the smaller factor keeps both sides inside the box, with one side touching it
	    // exactly.
	    float scale = (xScale <= yScale) ? xScale : yScale;

	    // Create a matrix for the scaling and add the scaling data

	    Matrix matrix = new Matrix();
	    matrix.postScale(scale, scale);

	    // Create a new bitmap and convert it to a format understood by the ImageView 

	    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	    width = scaledBitmap.getWidth();
	    height = scaledBitmap.getHeight();

	    // Apply the scaled bitmap

	    view.setImageBitmap(scaledBitmap);

	    // Now change ImageView's dimensions to match the scaled image

	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams(); 
	    params.width = width;
	    params.height = height;
	    view.setLayoutParams(params);
	}
	/**
	 * Converts density-independent pixels to pixels, rounded to the nearest pixel: 10 dp at
	 * density 1.5 gives 15.
	 */
	public int dpToPx(int dp)
	{
	  float density = getApplicationContext().getResources().getDisplayMetrics().density;
	  return Math.round(dp*density);
	}

	/**
	 * Redraws all 16 panels. Each panel pairs an upper tooth with the lower tooth in the same
	 * column; for example, panel 1 holds 18 over 48 and panel 9 holds 21 over 31. SNum is the
	 * number to highlight. ActiveImageView is pointed at each panel just before its draw, because
	 * DrowTeethNumber paints into that field.
	 */
	public void DrowNumbers(String SNum,Boolean Scale){
		
		ActiveImageView = (ImageView) findViewById(R.id.mbg1pic);
		DrowTeethNumber(1,"18","48",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg2pic);
		DrowTeethNumber(2,"17","47",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg3pic);
		DrowTeethNumber(3,"16","46",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg4pic);
		DrowTeethNumber(4,"15","45",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg5pic);
		DrowTeethNumber(5,"14","44",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg6pic);
		DrowTeethNumber(6,"13","43",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg7pic);
		DrowTeethNumber(7,"12","42",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg8pic);
		DrowTeethNumber(8,"11","41",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg9pic);
		DrowTeethNumber(9,"21","31",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg10pic);
		DrowTeethNumber(10,"22","32",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg11pic);
		DrowTeethNumber(11,"23","33",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg12pic);
		DrowTeethNumber(12,"24","34",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg13pic);
		DrowTeethNumber(13,"25","35",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg14pic);
		DrowTeethNumber(14,"26","36",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg15pic);
		DrowTeethNumber(15,"27","37",SNum);
		ActiveImageView = (ImageView) findViewById(R.id.mbg16pic);
		DrowTeethNumber(16,"28","38",SNum);
	}
	
	/**
	 * Draws Number1 near the top and Number2 near the bottom of a copy of a panel background, then
	 * puts the result into ActiveImageView. Panels 1–5 and 12–16 use mbg1, and panels 6 through 11
	 * use mbg2 through mbg7 in order. A label matching SelectedNumber is yellow; any other label
	 * is black.
	 */
	public void DrowTeethNumber(int PanelNum,String Number1,String Number2,String SelectedNumber){
		Bitmap BmyBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mbg1);
		if (PanelNum == 0 | PanelNum ==1| PanelNum ==2 | PanelNum ==3 | PanelNum ==4 | PanelNum ==5)
			BmyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbg1);
		if (PanelNum == 6)
			BmyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbg2);
		if (PanelNum == 7)
			BmyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbg3);
		if (PanelNum == 8)
			BmyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbg4);
		if (PanelNum == 9)
			BmyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbg5);
		if (PanelNum == 10)
			BmyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbg6);
		if (PanelNum == 11)
			BmyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbg7);
		if (PanelNum == 12 | PanelNum ==13 | PanelNum == 14 | PanelNum ==15 | PanelNum ==16)
			BmyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mbg1);
		float scale = getResources().getDisplayMetrics().density;
		// Drawing the decoded background onto a new RGB_565 bitmap gives a mutable surface for the
		// text, which a bitmap decoded from resources is not by default.
		Bitmap tempBitmap = Bitmap.createBitmap(	BmyBitmap.getWidth(),BmyBitmap.getHeight(), Bitmap.Config.RGB_565);
		Canvas tempCanvas = new Canvas(tempBitmap);
		tempCanvas.drawBitmap(BmyBitmap, 0, 0, null);
		Paint paint = new Paint(Paint.LINEAR_TEXT_FLAG);				
		if (SelectedNumber==Number1)
			paint.setColor(Color.YELLOW);	
		else
			paint.setColor(Color.BLACK);		
		// Text size is 30 dp in pixels. At density 2 it is 60, so the top baseline sits at y 120
		// and the bottom baseline sits 120 above the lower edge.
		paint.setTextSize((int) (30 * scale));		
		paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
		Rect bounds = new Rect();
		paint.getTextBounds(Number1, 0, Number1.length(), bounds);
		// Centres the label horizontally: on a 200-pixel-wide panel with a 70-pixel-wide label, x
		// is 65.
		int x = (tempBitmap.getWidth() - bounds.width()) / 2;
		int y = (int) (30 * scale) * 2;		
		tempCanvas.drawText(Number1, x, y, paint);
		
		if (SelectedNumber==Number2)
			paint.setColor(Color.YELLOW);
		else
			paint.setColor(Color.BLACK);
		paint.setTextSize((int) (30 * scale));
		paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
		paint.getTextBounds(Number2, 0, Number2.length(), bounds);
		x = (tempBitmap.getWidth() - bounds.width()) / 2;
		// Places the lower label's baseline the same distance above the bottom edge as the upper
		// label's baseline is below the top edge.
		y = tempBitmap.getHeight() - ((int) (30 * scale) * 2);		
		tempCanvas.drawText(Number2, x, y, paint);
		ActiveImageView.setImageDrawable(new BitmapDrawable(getResources(), tempBitmap));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Handles four menu actions: the restoration popup, the patient list toggle, adding a patient,
	 * and the about screen. Any other item goes to the superclass, and flag reports whether the
	 * item was handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		boolean flag = false;
		if (id == R.id.PulpitBtn) {
			flag = true;
			// "-1" means no patient has been picked yet, so a toast asks for one instead of
			// opening the popup.
			if (Patientid == "-1") {
				Toast toast =Toast.makeText(getApplicationContext(), "Please Select Patient First", 4000);
				toast.show();
			} else {
				// Builds the restoration popup for the current tooth and patient, filled with the
				// stored record.
				LayoutInflater RestolayoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				View RestopopupView = RestolayoutInflater.inflate(R.layout.teethresto,null);
				final PopupWindow RestopopupWindow = new PopupWindow(RestopopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				final TextView TeethShadeTXT = (TextView) RestopopupView.findViewById(R.id.TeethShadeTXT);
				RadioGroup group = (RadioGroup) RestopopupView.findViewById(R.id.RestorationTypeRG);
				final RadioButton AmalgamRB = (RadioButton) RestopopupView.findViewById(R.id.AmalgamRB);
				final RadioButton WhiteFillingRB = (RadioButton) RestopopupView.findViewById(R.id.WhiteFillingRB);
				final RadioButton InlayOnlyRB = (RadioButton) RestopopupView.findViewById(R.id.InlayOnlyRB);
				final CheckBox IODCB = (CheckBox) RestopopupView.findViewById(R.id.IODCB);
				final CheckBox IOMCB = (CheckBox) RestopopupView.findViewById(R.id.IOMCB);

				final CheckBox DistalCB = (CheckBox) RestopopupView.findViewById(R.id.DistalCB);
				final CheckBox MesialCB = (CheckBox) RestopopupView.findViewById(R.id.MesialCB);
				final CheckBox ProximalDCB = (CheckBox) RestopopupView.findViewById(R.id.ProximalDCB);
				final CheckBox ProximalMCB = (CheckBox) RestopopupView.findViewById(R.id.ProximalMCB);
				final CheckBox AbfractionVDCB = (CheckBox) RestopopupView.findViewById(R.id.AbfractionVDCB);
				final CheckBox FacicalBuccalCB = (CheckBox) RestopopupView.findViewById(R.id.FacicalBuccalCB);
				final CheckBox PalateLingualCB = (CheckBox) RestopopupView.findViewById(R.id.PalateLingualCB);
				final CheckBox PostCB = (CheckBox) RestopopupView.findViewById(R.id.PostCB);
				final TextView PostTXT = (TextView) RestopopupView.findViewById(R.id.PostTXT);
				final CheckBox RCTCB = (CheckBox) RestopopupView.findViewById(R.id.RCTCB);
				final DatePicker RestorationDateDP = (DatePicker) RestopopupView.findViewById(R.id.RestorationDateDP);
				final TextView NotesTXT = (TextView) RestopopupView.findViewById(R.id.NotesTXT);
				// The tooth number is handed to the data source before reading, because the
				// restoteeth methods leave it on the last tooth they read.
				datasource.SetTableNum(ToothNumber);
				
				cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
				int ColumnInd = cursor.getColumnIndex("TeethShade");
				String CheackValue=cursor.getString(ColumnInd);
				TeethShadeTXT.setText(CheackValue);
				
				// Only the radio button that matches the stored type is checked. A type that
				// matches none leaves all three clear and keeps RestorationType as it was.
				ColumnInd = cursor.getColumnIndex("RestorationType");
				CheackValue=cursor.getString(ColumnInd);
				if (CheackValue.equals("Amalgam")) {
					AmalgamRB.setChecked(true);
					RestorationType = "Amalgam";					
				} else{
					AmalgamRB.setChecked(false);
				}
				if (CheackValue.equals("WhiteFilling")) {
					WhiteFillingRB.setChecked(true);
					RestorationType = "WhiteFilling";					
				}else{
					WhiteFillingRB.setChecked(false);
				}
				if (CheackValue.equals("InlayOnly")) {
					InlayOnlyRB.setChecked(true);
					RestorationType = "InlayOnly";					
				}else{
					InlayOnlyRB.setChecked(false);
				}
				// Sites are stored as one comma-terminated string, so each one is found with
				// contains; "IOD,Distal," checks IOD and Distal only. Restoration is appended to
				// here, but Insert clears it before rebuilding.
				ColumnInd = cursor.getColumnIndex("Restoration");
				CheackValue=cursor.getString(ColumnInd);
				if (CheackValue.contains("IOD")) {
					IODCB.setChecked(true);
					Restoration += "IOD" + ",";					
				}else{
					IODCB.setChecked(false);
				}
				if (CheackValue.contains("IOM")) {
					IOMCB.setChecked(true);
					Restoration += "IOM" + ",";					
				}else{
					IOMCB.setChecked(false);
				}
				if (CheackValue.contains("Distal")) {
					DistalCB.setChecked(true);
					Restoration += "Distal" + ",";					
				}else{
					DistalCB.setChecked(false);
				}
				if (CheackValue.contains("Mesial")) {
					MesialCB.setChecked(true);
					Restoration +="Mesial" + ",";										
				}else{
					MesialCB.setChecked(false);
				}
				
				if (CheackValue.contains("ProximalD")) {
					ProximalDCB.setChecked(true);
					Restoration += "ProximalD" + ",";					
				}else{
					ProximalDCB.setChecked(false);
				}
				if (CheackValue.contains("ProximalM")) {
					ProximalMCB.setChecked(true);
					Restoration += "ProximalM" + ",";					
				}else{
					ProximalMCB.setChecked(false);
				}
				
				if (CheackValue.contains("AbfractionVD")) {
					AbfractionVDCB.setChecked(true);
					Restoration += "AbfractionVD" + ",";					
				}else{
					AbfractionVDCB.setChecked(false);
				}
				if (CheackValue.contains("FacicalBuccal")) {
					FacicalBuccalCB.setChecked(true);
					Restoration += "FacicalBuccal" + ",";					
				}else{
					FacicalBuccalCB.setChecked(false);
				}
				if (CheackValue.contains("PalateLingual")) {
					PalateLingualCB.setChecked(true);
					Restoration += "PalateLingual" + ",";					
				}else{
					PalateLingualCB.setChecked(false);
				}
				
				// Post and RCT are stored as integers, and only 1 checks their boxes.
				ColumnInd = cursor.getColumnIndex("Post");
				int PostValue=cursor.getInt(ColumnInd);
				if (PostValue==1) {
					PostCB.setChecked(true);
				}else{
					PostCB.setChecked(false);
				}
				ColumnInd = cursor.getColumnIndex("PostType");
				CheackValue=cursor.getString(ColumnInd);
				PostTXT.setText(CheackValue);
				ColumnInd = cursor.getColumnIndex("RCT");
				int RCTValue=cursor.getInt(ColumnInd);
				if (RCTValue==1) {
					RCTCB.setChecked(true);
				}else{
					RCTCB.setChecked(false);
				}
				
				ColumnInd = cursor.getColumnIndex("RestorationDate");
				
				CheackValue=cursor.getString(ColumnInd);
				// The stored date is MM/dd/yyyy text. getMonth is zero-based like the DatePicker's
				// month, so only the year is shifted. Text that fails to parse leaves the picker
				// on its default day.
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				Date date;
				
				try {
					date = formatter.parse(CheackValue);
					RestorationDateDP.init(date.getYear() + 1900, date.getMonth(), date.getDate(), null);
				} catch (ParseException e) {					
					e.printStackTrace();
				}
				
				ColumnInd = cursor.getColumnIndex("Notes");
				 String Notes=cursor.getString(ColumnInd);
				 NotesTXT.setText(Notes);
				 // Closed once every control is filled; the listeners below read only the
				 // controls.
				 cursor.close();
				Button RestorationbtnDismiss = (Button) RestopopupView.findViewById(R.id.RestorationbtnDismiss);
				RestorationbtnDismiss.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						RestopopupWindow.dismiss();
					}
				});
				// Saves the popup's controls for this patient and tooth, redraws that tooth's
				// picture, and closes the popup.
				final Button RestorationInsertbtn = (Button) RestopopupView.findViewById(R.id.RestorationInsertbtn);
				RestorationInsertbtn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Both fields are cleared first, so a box unchecked in the popup drops out
						// of the saved string. The type stays empty if no radio button is checked.
						Restoration = "";
						RestorationType = "";
						if (AmalgamRB.isChecked()) {
							RestorationType = "Amalgam";
						}if (WhiteFillingRB.isChecked()) {
							RestorationType = "WhiteFilling";
						}if (InlayOnlyRB.isChecked()) {
							RestorationType = "InlayOnly";
						}if (IODCB.isChecked()) {
							Restoration += "IOD" + ",";
						}
						if (IOMCB.isChecked()) {
							Restoration += "IOM" + ",";
						}
						
						if (DistalCB.isChecked()) {
							Restoration += "Distal" + ",";
						}
						if (MesialCB.isChecked()) {
							Restoration += "Mesial" + ",";
						}
						if (ProximalDCB.isChecked()) {
							Restoration += "ProximalD" + ",";
						}
						if (ProximalMCB.isChecked()) {
							Restoration += "ProximalM" + ",";
						}
						
						if (AbfractionVDCB.isChecked()) {
							Restoration += "AbfractionVD" + ",";
						}
						if (FacicalBuccalCB.isChecked()) {
							Restoration += "FacicalBuccal" + ",";
						}						
						if (PalateLingualCB.isChecked()) {
							Restoration += "PalateLingual" + ",";
						}
						// Date counts years from 1900; the day is stored as MM/dd/yyyy, as the loader reads it.
						Date date = new Date(RestorationDateDP.getYear() - 1900, RestorationDateDP.getMonth(),
								RestorationDateDP.getDayOfMonth());
						// Writes to the table for ToothNumber, which was set when the popup
						// opened. Post and RCT go as booleans and the date as MM/dd/yyyy text.
						datasource.updateResto(Integer.valueOf(Patientid),TeethShadeTXT.getText().toString(),
								 RestorationType,  Restoration,PostCB.isChecked() , 
								 PostTXT.getText().toString(), RCTCB.isChecked(),
								 new SimpleDateFormat("MM/dd/yyyy").format(date), NotesTXT.getText().toString());
						// Only the edited tooth is redrawn. Its restoteeth method, chosen by
						// number, hands that tooth's number to the data source again and rereads
						// the saved record.
						if(ToothNumber==11)
							restoteeth11();
						if(ToothNumber==12)
							restoteeth12();
						if(ToothNumber==13)
							restoteeth13();
						if(ToothNumber==14)
							restoteeth14();
						if(ToothNumber==15)
							restoteeth15();
						if(ToothNumber==16)
							restoteeth16();
						if(ToothNumber==17)
							restoteeth17();
						if(ToothNumber==18)
							restoteeth18();
						if(ToothNumber==21)
							restoteeth21();
						if(ToothNumber==22)
							restoteeth22();
						if(ToothNumber==23)
							restoteeth23();
						if(ToothNumber==24)
							restoteeth24();
						if(ToothNumber==25)
							restoteeth25();
						if(ToothNumber==26)
							restoteeth26();
						if(ToothNumber==27)
							restoteeth27();
						if(ToothNumber==28)
							restoteeth28();
						
						if(ToothNumber==31)
							restoteeth31();
						if(ToothNumber==32)
							restoteeth32();
						if(ToothNumber==33)
							restoteeth33();
						if(ToothNumber==34)
							restoteeth34();
						if(ToothNumber==35)
							restoteeth35();
						if(ToothNumber==36)
							restoteeth36();
						if(ToothNumber==37)
							restoteeth37();
						if(ToothNumber==38)
							restoteeth38();
						
						if(ToothNumber==41)
							restoteeth41();
						if(ToothNumber==42)
							restoteeth42();
						if(ToothNumber==43)
							restoteeth43();
						if(ToothNumber==44)
							restoteeth44();
						if(ToothNumber==45)
							restoteeth45();
						if(ToothNumber==46)
							restoteeth46();
						if(ToothNumber==47)
							restoteeth47();
						if(ToothNumber==48)
							restoteeth48();
						RestopopupWindow.dismiss();

					}
				});
				// The popup view is made at least screenWidth minus 200 pixels wide, for example
				// 1080 on a 1280 screen.
				RestopopupView.setMinimumWidth(screenWidth - 200);
				RestopopupWindow.showAtLocation(RestopopupView, Gravity.CENTER, 0, 10);
				// Focus is set after the popup is shown, so update() is called to apply it to the
				// open window; the focused popup can take text input for its fields.
				RestopopupWindow.setFocusable(true);
				RestopopupWindow.update();
				RestopopupWindow.setOutsideTouchable(false);
			}
		} else if (id == R.id.PNamesBtn) {
			// Toggles the patient list. Each time the list is shown, PatientList rebuilds its rows
			// and side index from the database.
			flag = true;
			LinearLayout PatientList = (LinearLayout) findViewById(R.id.PatientList);
			PatientList.setGravity(Gravity.RIGHT);
			if (PatientList.getVisibility() == View.VISIBLE) {
				PatientList.setVisibility(View.INVISIBLE);
			} else {
				// Raised above its siblings before being shown, so the list draws over the chart.
				PatientList.bringToFront();
				PatientList.setVisibility(View.VISIBLE);
				PatientList();
			}
		}else if (id == R.id.AddPatientBtn) {
			// Opens a popup that asks for a new patient's name and stores the new profile.
			flag = true;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.addpaientname, null);
			final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			popupView.setMinimumWidth(LayoutParams.WRAP_CONTENT);
			popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 10);
			popupWindow.setFocusable(true);
			popupWindow.update();
			popupWindow.setOutsideTouchable(false);

			Button PatientNameDismiss = (Button) popupView.findViewById(R.id.PatientNameDismiss);
			PatientNameDismiss.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			final EditText PatientNameTXT = (EditText) popupView.findViewById(R.id.PatientNameTXT);
			PatientNameTXT.requestFocus();
			Button PatientNameInsertbtn = (Button) popupView.findViewById(R.id.PatientNameInsertbtn);
			PatientNameInsertbtn.setText("Insert");
			PatientNameInsertbtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The list reads each name's first character, so an empty name is not taken.
					if (PatientNameTXT.getText().length() == 0) {
						return;
					}
					// The insert returns a cursor holding the new profile's id; the id is read as
					// text and parsed.
					datasource.open();
					Cursor cursor=datasource.insertPatientProfileData(PatientNameTXT.getText().toString());
					int Patientid=Integer.parseInt(cursor.getString( cursor.getColumnIndex("id")));
					cursor.close();
					// Creates one row for the new id in each of the 32 tooth tables, because the
					// tooth reads and the popup load one row per tooth. This local Patientid
					// shadows the field, so the chosen patient does not change.
					datasource.SetTableNum(18);
					datasource.insertData(Patientid);
					datasource.SetTableNum(17);
					datasource.insertData(Patientid);
					datasource.SetTableNum(16);
					datasource.insertData(Patientid);
					datasource.SetTableNum(15);
					datasource.insertData(Patientid);
					datasource.SetTableNum(14);
					datasource.insertData(Patientid);
					datasource.SetTableNum(13);
					datasource.insertData(Patientid);
					datasource.SetTableNum(12);
					datasource.insertData(Patientid);
					datasource.SetTableNum(11);
					datasource.insertData(Patientid);
					datasource.SetTableNum(28);
					datasource.insertData(Patientid);
					datasource.SetTableNum(27);
					datasource.insertData(Patientid);
					datasource.SetTableNum(26);
					datasource.insertData(Patientid);
					datasource.SetTableNum(25);
					datasource.insertData(Patientid);
					datasource.SetTableNum(24);
					datasource.insertData(Patientid);
					datasource.SetTableNum(23);
					datasource.insertData(Patientid);
					datasource.SetTableNum(22);
					datasource.insertData(Patientid);
					datasource.SetTableNum(21);
					datasource.insertData(Patientid);
					datasource.SetTableNum(38);
					datasource.insertData(Patientid);
					datasource.SetTableNum(37);
					datasource.insertData(Patientid);
					datasource.SetTableNum(36);
					datasource.insertData(Patientid);
					datasource.SetTableNum(35);
					datasource.insertData(Patientid);
					datasource.SetTableNum(34);
					datasource.insertData(Patientid);
					datasource.SetTableNum(33);
					datasource.insertData(Patientid);
					datasource.SetTableNum(32);
					datasource.insertData(Patientid);
					datasource.SetTableNum(31);
					datasource.insertData(Patientid);
					datasource.SetTableNum(48);
					datasource.insertData(Patientid);
					datasource.SetTableNum(47);
					datasource.insertData(Patientid);
					datasource.SetTableNum(46);
					datasource.insertData(Patientid);
					datasource.SetTableNum(45);
					datasource.insertData(Patientid);
					datasource.SetTableNum(44);
					datasource.insertData(Patientid);
					datasource.SetTableNum(43);
					datasource.insertData(Patientid);
					datasource.SetTableNum(42);
					datasource.insertData(Patientid);
					datasource.SetTableNum(41);
					datasource.insertData(Patientid);	
					// notifyDataSetChanged redraws the rows the adapter already has. The new name
					// appears once the rows are rebuilt, for example when the list is shown again
					// or the search text changes.
					adapter.notifyDataSetChanged();
					popupWindow.dismiss();
				}
			});
		}
		else if (id == R.id.AboutUsBtn) {
			flag = true;
			Intent i = new Intent(getApplicationContext(), AboutUs.class);
			startActivity(i);
		}
		else {
			flag = super.onOptionsItemSelected(item);
		}

		return flag;
	}

	/**
	 * Handles camera and gallery results, which both use SELECT_PICTURE. It resolves the image to
	 * a file path, copies it into the patient folder with Savefile, then reopens the copy, stamps
	 * it and writes it back. A cancelled result does nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		switch (requestCode) {
		case SELECT_PICTURE:
			if (resultCode == RESULT_OK) {
				String BitmapPath = "";
				String filename = "";
				if (requestCode == SELECT_PICTURE) {
					Uri selectedImageUri = imageReturnedIntent.getData();
					if (selectedImageUri == null && imageReturnedIntent.getClipData() != null) {
						// Several gallery picks come back as a ClipData with no data Uri. Each is
						// handled as a single pick.
						for (int n = 0; n < imageReturnedIntent.getClipData().getItemCount(); n++) {
							onActivityResult(requestCode, resultCode,
									new Intent().setData(imageReturnedIntent.getClipData().getItemAt(n).getUri()));
						}
						// Returns after the loop so the outer Intent, which has no Uri of its own,
						// does not also go down the camera branch.
						return;
					}
					if (selectedImageUri == null) {
						// The camera hands back only a thumbnail, in the "data" extra. It is written
						// to a file first, so that it is saved like a picked image.
						File shot = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
						try {
							FileOutputStream out = new FileOutputStream(shot);
							((Bitmap) imageReturnedIntent.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// A file Uri for the cache copy; getPath then falls back to the Uri's own
						// path for it.
						selectedImageUri = Uri.fromFile(shot);
					}
					// filename is the last path segment. The copy in the patient folder is named
					// Patientid followed by it, so "shot.jpg" for patient 7 becomes "7shot.jpg".
					BitmapPath = getPath(selectedImageUri);
					File f = new File(BitmapPath);
					 filename = f.getName();					
				} else {
					Uri selectedImage = imageReturnedIntent.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					BitmapPath = cursor.getString(columnIndex);
					File f = new File(BitmapPath);
					 filename = f.getName();
					Toast.makeText(getApplicationContext(),
							"Your Path:" + BitmapPath, 2000).show();
					Toast.makeText(getApplicationContext(),
							"Your Filename:" + filename, 2000).show();
					cursor.close();
				}
				// Copies the image into the patient folder first; the stamping below reads that
				// copy, not the source.
				Savefile(filename,BitmapPath);
				// Capture time, drawn onto the photo as text, not used in any path.
				String timestamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
						.format(new Date());
				try {
					// Reopens the copy Savefile wrote. If the copy was not made, decodeFile
					// returns null and the catch below ends the stamping.
					Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES) +	File.separator + "Denti-Implants" + File.separator + PatientName.trim() + Patientid + File.separator 
							+ Patientid +	filename);
					
					// A mutable RGB_565 copy can back a Canvas. The decoded original is recycled
					// straight away to free its pixels.
					Bitmap newBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
					bitmap.recycle();
					Canvas canvas = new Canvas(newBitmap);
					Paint p = new Paint();
					// The rectangle from (20,30) to (240,240) is stroked in transparent paint, so
					// it leaves no mark; it serves as the path the brand text follows.
					p.setColor(Color.TRANSPARENT);
					Path mPath = new Path();
					RectF mRectF = new RectF(20, 30, 240, 240);
			        mPath.addRect(mRectF, Path.Direction.CCW);
			        p.setStrokeWidth(30);
			        p.setStyle(Paint.Style.STROKE);
			        canvas.drawPath(mPath, p);
			        // Same colour as the action bar. The text then runs along the rectangle's
			        // edge, offset 5 pixels each way.
			        p.setColor(Color.parseColor("#00ABBE"));
			        p.setStrokeWidth(0);
			        p.setStyle(Paint.Style.FILL);
					p.setTextSize(30);
					canvas.drawTextOnPath("Denti-Implants",mPath, 5, 5, p);
					 Bitmap LogoBitmap = BitmapFactory.decodeResource(getResources(),		R.drawable.ic_launcher);
					  Matrix matrix = new Matrix();
					  // Both target sides come from the width, divided as integers. A photo 1000
					  // pixels wide gives 100, so a 72×72 icon scales by about 1.39 to 100×100.
					  float vw = newBitmap.getWidth()/10;
					  float vh = newBitmap.getWidth()/10;
					  float bw = LogoBitmap.getWidth();
					  float bh = LogoBitmap.getHeight();
					  float scaleHDW = vw/bw;
					  float scaleHDH = vh/bh;
					  float scale =  (scaleHDW < scaleHDH) ? scaleHDW : scaleHDH;					  
					  matrix.postScale(scale, scale);
					  LogoBitmap = Bitmap.createBitmap(LogoBitmap, 0, 0, LogoBitmap.getWidth(), LogoBitmap.getHeight(), matrix, false);
					  canvas.drawBitmap(newBitmap, 0, 0, p);
					  // The logo sits at (40,35), and the timestamp's baseline starts at (20,30)
					  // in the brand colour at size 30.
					  canvas.drawBitmap(LogoBitmap, 40, 35, p);
					canvas.drawText(timestamp, 20, 30, p);

					// Rebuilds the name Savefile used, so the stamped JPEG at quality 70 replaces
					// the unstamped copy in place.
					filename=Patientid+filename;
					FileOutputStream out = new FileOutputStream(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES) +	File.separator + "Denti-Implants" + File.separator + PatientName.trim() + Patientid + File.separator 
							+	filename);
					newBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

					out.flush();
					out.close();
					// The grid is redrawn; adapter1 already holds this path, because Savefile
					// added it.
					gridView.invalidateViews();
					gridView.setAdapter(adapter1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Returns the file path for a content Uri from the media DATA column, moving the cursor to its
	 * first row. When the resolver gives no cursor, as for a file Uri, the Uri's own path is used.
	 * A null Uri gives null.
	 */
	public String getPath(Uri uri) {
		if (uri == null) {
			return null;
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
		return uri.getPath();
	}

	/**
	 * Copies SourceFile into the patient folder as Patientid followed by filename, unless that
	 * file already exists. It then adds the path to the grid adapter if one exists.
	 */
	public void Savefile(String filename, String SourceFile) {
		File direct = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES) + "/Denti-Implants/" +
			    File.separator + PatientName.trim() + Patientid) ;

		File file = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES) + File.separator + "Denti-Implants" + File.separator + PatientName.trim() + Patientid + File.separator 
				+Patientid +filename) ;
		// mkdir creates only the last part of a path, so the app folder is made before the patient
		// folder. Both run only when the patient folder is missing.
		if (!direct.exists()) {
			File appDirectory = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/Denti-Implants/");
			appDirectory.mkdir();
			File patientDirectory = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"/Denti-Implants/" + PatientName.trim() + Patientid + "/");
			patientDirectory.mkdir();
		}
		
		if (!file.exists()) {
			try {
				file.createNewFile();
				// Copies the whole source size in a single channel transfer into the new, empty
				// file.
				FileChannel src = new FileInputStream(SourceFile).getChannel();
				FileChannel dst = new FileOutputStream(file).getChannel();
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
			} catch (IOException e) {
			
				e.printStackTrace();
				return;
			}
		}
		// adapter1 exists only after a patient has been picked or the camera button pressed. A
		// copy skipped because the file existed leaves the grid as it is, and a failed copy
		// returns above.
		if (adapter1!=null){
			adapter1.AddImage(file.getAbsolutePath());
		}
	}

	/**
	 * Loads every patient, sorts by name, and builds the section rows and the alphabet table. It
	 * then installs the row click handler and redraws the side index.
	 */
	void PatientList() {
		// The index table is cleared first because the loop below only appends to it.
		alphabet.clear();
		// onTouchEvent forwards to this detector; it stays null until PatientList runs for the
		// first time.
		mGestureDetector = new GestureDetector(this,
				new SideIndexGestureListener());
		List<NewPatient> PatientPro = populatePatients();
		// compareTo orders by character code, so names starting with a capital sort before
		// lower-case ones. "Zoe" comes before "adam", which gets its own "a" header and a second
		// "A" in the index.
		Collections.sort(PatientPro, new Comparator<NewPatient>() {
			public int compare(NewPatient lhs, NewPatient rhs) {

				return lhs.getPatientName().compareTo(rhs.getPatientName());
			}

		});
		List<AlphabetListAdapterNoImage.Row> rows = new ArrayList<AlphabetListAdapterNoImage.Row>();
		int start = 0;
		int end = 0;
		String Patient;
		String previousLetter = null;
		Object[] tmpIndexItem = null;

		// A first character that is a single digit puts the name under a "#" section.
		Pattern numberPattern = Pattern.compile("[0-9]");

		// Builds the list rows and the side-index table in one pass over the sorted names. For
		// Adam, Alice and Bob the rows are [A header, Adam, Alice, B header, Bob]. alphabet gets
		// {A, 0, 2} and {B, 3, 4}, so each range starts at its header row, the row the side index
		// scrolls to.
		for (int i = 0; i < PatientPro.size(); i++) {
			Patient = PatientPro.get(i).getPatientName();			
			String PatientRowid = PatientPro.get(i).getid();
			// Every name has at least one character, as the Insert button takes no empty name:
			// substring(0, 1) would throw on one and end the whole build.
			String firstLetter = Patient.substring(0, 1);
			// Group numbers together in the scroller
			if (numberPattern.matcher(firstLetter).matches()) {
				firstLetter = "#";
			}

			// If we've changed to a new letter, add the previous letter to the
			// alphabet scroller
			if (previousLetter != null && !firstLetter.equals(previousLetter)) {
				end = rows.size() - 1;
				tmpIndexItem = new Object[3];
				tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
				tmpIndexItem[1] = Integer.valueOf(start);
				tmpIndexItem[2] = Integer.valueOf(end);
				alphabet.add(tmpIndexItem);
				start = end + 1;
			}

			// Check if we need to add a header row
			if (!firstLetter.equals(previousLetter)) {
				rows.add(new AlphabetListAdapterNoImage.Section(firstLetter));
			}

			rows.add(new AlphabetListAdapterNoImage.Item(Patient, PatientRowid ));
			previousLetter = firstLetter;
		}

		// Closes the last group, for which the loop never sees a change of letter. An empty list
		// adds nothing and leaves alphabet empty.
		if (previousLetter != null) {
			tmpIndexItem = new Object[3];
			tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
			tmpIndexItem[1] = Integer.valueOf(start);
			tmpIndexItem[2] = Integer.valueOf(rows.size() - 1);
			alphabet.add(tmpIndexItem);
		}

		// The shared adapter gets the new rows and is set on the list again so the list reloads
		// them.
		adapter.setRows(rows);
		mListview.setAdapter(adapter);

		mListview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					// Selects the tapped patient. It clears every row's selection flag, marks this
					// row, stores the name and id, titles the action bar, and hides the list. It
					// then redraws all 32 teeth and builds the photo grid for the patient's
					// folder.
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// A header row fails this cast, and the outer catch then ends the
							// handler with nothing changed.
							AlphabetListAdapterNoImage.Item PationRow=(AlphabetListAdapterNoImage.Item) adapter.getItem(position);

												int itemCount = parent.getCount();
												for (int i = 0; i < itemCount; i++) {
													mListview.setItemChecked(i, false);
													// Any row that throws here, such as a header failing
													// the cast, is skipped so the loop goes on to the
													// next row.
													try {
														
														AlphabetListAdapterNoImage.Item Pation = (AlphabetListAdapterNoImage.Item) (parent
																.getItemAtPosition(i));
														Pation.setItemSelected(false);
														parent.notify();
													} catch (Exception ex) {
													}
												}
												PationRow.setItemSelected(true);
																										
						PatientName = PationRow.text;
						Patientid = PationRow.id;
						
						LinearLayout PatientList = (LinearLayout) findViewById(R.id.PatientList);
						getActionBar().setTitle(PatientName);
						PatientList.setVisibility(View.INVISIBLE);
						
						// Each call hands its own tooth number to the data source and rereads that
						// tooth for the new Patientid.
						restoteeth11();
						restoteeth12();
						restoteeth13();
						restoteeth14();
						restoteeth15();
						restoteeth16();
						restoteeth17();
						restoteeth18();
						restoteeth21();
						restoteeth22();
						restoteeth23();
						restoteeth24();
						restoteeth25();
						restoteeth26();
						restoteeth27();
						restoteeth28();
						restoteeth31();
						restoteeth32();
						restoteeth33();
						restoteeth34();
						restoteeth35();
						restoteeth36();
						restoteeth37();
						restoteeth38();
						restoteeth41();
						restoteeth42();
						restoteeth43();
						restoteeth44();
						restoteeth45();
						restoteeth46();
						restoteeth47();
						restoteeth48();
						// Same order as the camera button: utils first, then the layout that reads
						// its width, then the folder fields before getFilePaths.
						utils = new Utils(getBaseContext());
						gridView = (GridView) findViewById(R.id.PhotoGridView);
						InitilizeGridLayout();
						utils.FolderName =PatientName.trim() +Patientid;
						utils.Pid =  Patientid;
						// loading all image paths from SD card
						imagePaths = utils.getFilePaths();
						// Gridview adapter
						adapter1 = new GridViewImageAdapter(MainActivity.this,
								imagePaths, columnWidth);
						adapter1.PatientID = Patientid;
						adapter1.PatientName = PatientName;
						// setting grid view adapter
						gridView.setAdapter(adapter1);
						((BaseAdapter) gridView.getAdapter())
								.notifyDataSetChanged();						
						}catch (Exception ex) {							
						}
					}
				});

		// Redraws the side index from the alphabet table just built.
		this.updatePatientList();

		// Adding Search Function into the List View
		mListview.setTextFilterEnabled(true);

	}

	/**
	 * Builds side-index letters into the sideIndex field from alphabet. updatePatientList does the
	 * same with the view looked up by id.
	 */
	public void updateList() {
		this.sideIndex.removeAllViews();
		this.indexListSize = this.alphabet.size();
		if (indexListSize < 1) {
			return;
		}

		// Each letter gets about 20 pixels. The shown count is halved until it fits, and delta
		// spaces the letters picked from alphabet.
		int indexMaxSize = (int) Math.floor(this.sideIndex.getHeight() / 20);
		int tmpIndexListSize = this.indexListSize;
		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}
		double delta;
		if (tmpIndexListSize > 0) {
			// Integer division: 26 entries shown as 13 give delta 2, so entries 1, 3, …, 25 are
			// drawn.
			delta = indexListSize / tmpIndexListSize;
		} else {
			delta = 1;
		}

		TextView tmpTV = null;
		for (double i = 1; i <= this.indexListSize; i = i + delta) {
			Object[] tmpIndexItem = alphabet.get((int) i - 1);
			String tmpLetter = tmpIndexItem[0].toString();

			tmpTV = new TextView(this);
			tmpTV.setTextColor(this.getResources().getColor(
					R.color.ProBackgroundColor));
			tmpTV.setText(tmpLetter);
			tmpTV.setGravity(Gravity.CENTER);
			tmpTV.setTextSize(15);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);

		}

		// Kept for the touch mapping, which splits this height into one slot per alphabet entry.
		this.sideIndexHeight = sideIndex.getHeight();

		sideIndex.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// now you know coordinates of touch
				sideIndexX = event.getX();
				sideIndexY = event.getY();

				// and can display the matching list item
				displayListItem();
				return false;
			}
		});

	}

	/**
	 * Maps sideIndexY to an alphabet entry and scrolls PatientItemslistView to that entry's first
	 * row. displayPatientListItem does the same for mListview.
	 */
	public void displayListItem() {
		LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
		// Height is read at touch time, after layout, so it is not zero here the way it can be
		// while building.
		sideIndexHeight = sideIndex.getHeight();
		// compute number of pixels for every side index item
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

		// compute the item index for given event position belongs to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
		// get the item (we can do it since we know item index)
		if (itemPosition < alphabet.size()) {
			// Entry [1] is the group's first row, its header, so the list lands on the letter's
			// heading.
			Object[] indexItem = alphabet.get(itemPosition);
			int subitemPosition = (Integer) indexItem[1];
			PatientItemslistView.setSelection(subitemPosition);
		}
	}

	/**
	 * Keeps the stored side-index point moving while a finger drags, so the list follows the drag.
	 */
	class SideIndexGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// this method is called every time you swipe your finger on the
			// side index, it modifies
			// X and Y positions (by decreasing them with distance) to know
			// where user touches now
			sideIndexX = sideIndexX - distanceX;
			sideIndexY = sideIndexY - distanceY;

			// A point that has moved above or left of the index is not mapped, so the list stays
			// where it is.
			if (sideIndexX >= 0 && sideIndexY >= 0) {
				// after X and Y was updated, it calls listener to display proper
				// item in the list
				displayPatientListItem();
			}

			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	}

	// this method catches touch events happening on the entire activity
	
	public boolean onTouchEvent(MotionEvent event) {
		// Before PatientList has run, the detector is null; the exception is caught and the event
		// is reported as not handled.
		try {
			// just call mGestureDetector onTouchEvent method, it determines what
			// was a gesture and then executes onTouch above
			return mGestureDetector.onTouchEvent(event);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Reads every patient profile's id and Name columns into a list, in the cursor's order.
	 */
	private List<NewPatient> populatePatients() {
		List<NewPatient> PatientPro = new ArrayList<NewPatient>();
		datasource.open();
		Cursor cursor = datasource.GetAllPatientProfileData();
		try {
			// An empty table makes moveToFirst false, and the method returns an empty list.
			if (cursor.moveToFirst()) {
				do {
					NewPatient NP = new NewPatient();					
					NP.setid(cursor.getString( cursor.getColumnIndex("id")));
					NP.setPatientName( cursor.getString( cursor.getColumnIndex("Name")));
					
					PatientPro.add(NP);
				} while (cursor.moveToNext());

			}
		} finally {
			// The cursor is closed even if reading throws, and a failure while closing is ignored.
			try {
				cursor.close();
			} catch (Exception ignore) {
			}
		}
		return PatientPro;
	}

	/**
	 * Rebuilds the side-index letters from alphabet and attaches a touch listener that scrolls
	 * mListview to the touched letter.
	 */
	public void updatePatientList() {
		LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
		sideIndex.removeAllViews();
		indexListSize = alphabet.size();
		if (indexListSize < 1) {
			return;
		}

		// A 400-pixel index holds 20 letters. With 26 entries the count halves once to 13, and
		// delta is 2. With 27 entries, integer division also gives delta 2, so 14 letters are
		// drawn.
		int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
		int tmpIndexListSize = indexListSize;
		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}
		double delta;
		if (tmpIndexListSize > 0) {
			delta = indexListSize / tmpIndexListSize;
		} else {
			delta = 1;
		}

		TextView tmpTV = null;
		for (double i = 1; i <= indexListSize; i = i + delta) {
			// i counts from 1, so (int) i - 1 is the alphabet index.
			Object[] tmpIndexItem = alphabet.get((int) i - 1);
			String tmpLetter = tmpIndexItem[0].toString();

			tmpTV = new TextView(this);
			tmpTV.setTextColor(this.getResources().getColor(
					R.color.ProBackgroundColor));
			tmpTV.setText(tmpLetter);
			tmpTV.setGravity(Gravity.CENTER);
			tmpTV.setTextSize(15);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);

		}

		sideIndexHeight = sideIndex.getHeight();

		// Returns false, so the touch is not consumed here.
		sideIndex.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// now you know coordinates of touch
				sideIndexX = event.getX();
				sideIndexY = event.getY();

				// and can display the matching patient list item
				displayPatientListItem();
				return false;
			}
		});

	}

	/**
	 * The index height is split into indexListSize equal slots, one per alphabet entry, even when
	 * only some letters are drawn. With height 390 and 13 entries, each slot is 30 pixels, so a
	 * touch at y 95 falls in slot 3 and the list jumps to that entry's header row.
	 */
	public void displayPatientListItem() {
		LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
		sideIndexHeight = sideIndex.getHeight();
		// compute number of pixels for every side index item
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

		// compute the item index for given event position belongs to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
		// get the item (we can do it since we know item index)
		if (itemPosition < alphabet.size()) {
			// Reached only when the touch falls inside one of the slots; a touch below the last
			// slot is ignored.
			Object[] indexItem = alphabet.get(itemPosition);
			int subitemPosition = (Integer) indexItem[1];
			mListview.setSelection(subitemPosition);
		}
	}

	/**
	 * Reads tooth 11's record for Patientid and redraws the tooth. The label lists Post and RCT
	 * when their stored values are above zero, and the picture switches to the restored image when
	 * Resto is 1. Both flags give "Post,RCT"; RCT alone gives ",RCT"; neither gives an empty
	 * label.
	 */
	void restoteeth11() {
		datasource.SetTableNum(11);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop11 = (ImageView) findViewById(R.id.teeth11toppic);
		TextView teeth11Plups = (TextView) findViewById(R.id.teeth11Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth11Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop11.setImageResource(R.drawable.restoteeth11topbg);
		} else {
			imageviewtop11.setImageResource(R.drawable.teeth11topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 12: sets table 12, fills teeth12Plups, and shows
	 * restoteeth12topbg or teeth12topbg.
	 */
	void restoteeth12() {
		datasource.SetTableNum(12);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop12 = (ImageView) findViewById(R.id.teeth12toppic);
		TextView teeth12Plups = (TextView) findViewById(R.id.teeth12Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth12Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop12.setImageResource(R.drawable.restoteeth12topbg);
		} else {
			imageviewtop12.setImageResource(R.drawable.teeth12topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 13: sets table 13, fills teeth13Plups, and shows
	 * restoteeth13topbg or teeth13topbg.
	 */
	void restoteeth13() {
		datasource.SetTableNum(13);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop13 = (ImageView) findViewById(R.id.teeth13toppic);
		TextView teeth13Plups = (TextView) findViewById(R.id.teeth13Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth13Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop13.setImageResource(R.drawable.restoteeth13topbg);
		} else {
			imageviewtop13.setImageResource(R.drawable.teeth13topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 14: sets table 14, fills teeth14Plups, and shows
	 * restoteeth14topbg or teeth14topbg.
	 */
	void restoteeth14() {
		datasource.SetTableNum(14);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop14 = (ImageView) findViewById(R.id.teeth14toppic);
		TextView teeth14Plups = (TextView) findViewById(R.id.teeth14Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth14Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop14.setImageResource(R.drawable.restoteeth14topbg);
		} else {
			imageviewtop14.setImageResource(R.drawable.teeth14topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 15: sets table 15, fills teeth15Plups, and shows
	 * restoteeth15topbg or teeth15topbg.
	 */
	void restoteeth15() {
		datasource.SetTableNum(15);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop15 = (ImageView) findViewById(R.id.teeth15toppic);
		TextView teeth15Plups = (TextView) findViewById(R.id.teeth15Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth15Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop15.setImageResource(R.drawable.restoteeth15topbg);
		} else {
			imageviewtop15.setImageResource(R.drawable.teeth15topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 16: sets table 16, fills teeth16Plups, and shows
	 * restoteeth16topbg or teeth16topbg.
	 */
	void restoteeth16() {
		datasource.SetTableNum(16);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop16 = (ImageView) findViewById(R.id.teeth16toppic);
		TextView teeth16Plups = (TextView) findViewById(R.id.teeth16Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth16Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop16.setImageResource(R.drawable.restoteeth16topbg);
		} else {
			imageviewtop16.setImageResource(R.drawable.teeth16topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 17: sets table 17, fills teeth17Plups, and shows
	 * restoteeth17topbg or teeth17topbg.
	 */
	void restoteeth17() {
		datasource.SetTableNum(17);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop17 = (ImageView) findViewById(R.id.teeth17toppic);
		TextView teeth17Plups = (TextView) findViewById(R.id.teeth17Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth17Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop17.setImageResource(R.drawable.restoteeth17topbg);
		} else {
			imageviewtop17.setImageResource(R.drawable.teeth17topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 18: sets table 18, fills teeth18Plups, and shows
	 * restoteeth18topbg or teeth18topbg.
	 */
	void restoteeth18() {
		datasource.SetTableNum(18);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop18 = (ImageView) findViewById(R.id.teeth18toppic);
		TextView teeth18Plups = (TextView) findViewById(R.id.teeth18Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth18Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop18.setImageResource(R.drawable.restoteeth18topbg);
		} else {
			imageviewtop18.setImageResource(R.drawable.teeth18topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 21: sets table 21, fills teeth21Plups, and shows
	 * restoteeth21topbg or teeth21topbg.
	 */
	void restoteeth21() {
		datasource.SetTableNum(21);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop21 = (ImageView) findViewById(R.id.teeth21toppic);
		TextView teeth21Plups = (TextView) findViewById(R.id.teeth21Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth21Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop21.setImageResource(R.drawable.restoteeth21topbg);
		} else {
			imageviewtop21.setImageResource(R.drawable.teeth21topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 22: sets table 22, fills teeth22Plups, and shows
	 * restoteeth22topbg or teeth22topbg.
	 */
	void restoteeth22() {
		datasource.SetTableNum(22);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop22 = (ImageView) findViewById(R.id.teeth22toppic);
		TextView teeth22Plups = (TextView) findViewById(R.id.teeth22Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth22Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop22.setImageResource(R.drawable.restoteeth22topbg);
		} else {
			imageviewtop22.setImageResource(R.drawable.teeth22topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 23: sets table 23, fills teeth23Plups, and shows
	 * restoteeth23topbg or teeth23topbg.
	 */
	void restoteeth23() {
		datasource.SetTableNum(23);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop23 = (ImageView) findViewById(R.id.teeth23toppic);
		TextView teeth23Plups = (TextView) findViewById(R.id.teeth23Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth23Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop23.setImageResource(R.drawable.restoteeth23topbg);
		} else {
			imageviewtop23.setImageResource(R.drawable.teeth23topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 24: sets table 24, fills teeth24Plups, and shows
	 * restoteeth24topbg or teeth24topbg.
	 */
	void restoteeth24() {
		datasource.SetTableNum(24);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop24 = (ImageView) findViewById(R.id.teeth24toppic);
		TextView teeth24Plups = (TextView) findViewById(R.id.teeth24Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth24Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop24.setImageResource(R.drawable.restoteeth24topbg);
		} else {
			imageviewtop24.setImageResource(R.drawable.teeth24topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 25: sets table 25, fills teeth25Plups, and shows
	 * restoteeth25topbg or teeth25topbg.
	 */
	void restoteeth25() {
		datasource.SetTableNum(25);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop25 = (ImageView) findViewById(R.id.teeth25toppic);
		TextView teeth25Plups = (TextView) findViewById(R.id.teeth25Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth25Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop25.setImageResource(R.drawable.restoteeth25topbg);
		} else {
			imageviewtop25.setImageResource(R.drawable.teeth25topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 26: sets table 26, fills teeth26Plups, and shows
	 * restoteeth26topbg or teeth26topbg.
	 */
	void restoteeth26() {
		datasource.SetTableNum(26);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop26 = (ImageView) findViewById(R.id.teeth26toppic);
		TextView teeth26Plups = (TextView) findViewById(R.id.teeth26Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth26Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop26.setImageResource(R.drawable.restoteeth26topbg);
		} else {
			imageviewtop26.setImageResource(R.drawable.teeth26topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 27: sets table 27, fills teeth27Plups, and shows
	 * restoteeth27topbg or teeth27topbg.
	 */
	void restoteeth27() {
		datasource.SetTableNum(27);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop27 = (ImageView) findViewById(R.id.teeth27toppic);
		TextView teeth27Plups = (TextView) findViewById(R.id.teeth27Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth27Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop27.setImageResource(R.drawable.restoteeth27topbg);
		} else {
			imageviewtop27.setImageResource(R.drawable.teeth27topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 28: sets table 28, fills teeth28Plups, and shows
	 * restoteeth28topbg or teeth28topbg.
	 */
	void restoteeth28() {
		datasource.SetTableNum(28);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop28 = (ImageView) findViewById(R.id.teeth28toppic);
		TextView teeth28Plups = (TextView) findViewById(R.id.teeth28Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth28Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop28.setImageResource(R.drawable.restoteeth28topbg);
		} else {
			imageviewtop28.setImageResource(R.drawable.teeth28topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 31: sets table 31, fills teeth31Plups, and shows
	 * restoteeth31topbg or teeth31topbg.
	 */
	void restoteeth31() {
		datasource.SetTableNum(31);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop31 = (ImageView) findViewById(R.id.teeth31toppic);
		TextView teeth31Plups = (TextView) findViewById(R.id.teeth31Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth31Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop31.setImageResource(R.drawable.restoteeth31topbg);
		} else {
			imageviewtop31.setImageResource(R.drawable.teeth31topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 32: sets table 32, fills teeth32Plups, and shows
	 * restoteeth32topbg or teeth32topbg.
	 */
	void restoteeth32() {
		datasource.SetTableNum(32);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop32 = (ImageView) findViewById(R.id.teeth32toppic);
		TextView teeth32Plups = (TextView) findViewById(R.id.teeth32Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth32Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop32.setImageResource(R.drawable.restoteeth32topbg);
		} else {
			imageviewtop32.setImageResource(R.drawable.teeth32topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 33: sets table 33, fills teeth33Plups, and shows
	 * restoteeth33topbg or teeth33topbg.
	 */
	void restoteeth33() {
		datasource.SetTableNum(33);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop33 = (ImageView) findViewById(R.id.teeth33toppic);
		TextView teeth33Plups = (TextView) findViewById(R.id.teeth33Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth33Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop33.setImageResource(R.drawable.restoteeth33topbg);
		} else {
			imageviewtop33.setImageResource(R.drawable.teeth33topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 34: sets table 34, fills teeth34Plups, and shows
	 * restoteeth34topbg or teeth34topbg.
	 */
	void restoteeth34() {
		datasource.SetTableNum(34);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop34 = (ImageView) findViewById(R.id.teeth34toppic);
		TextView teeth34Plups = (TextView) findViewById(R.id.teeth34Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth34Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop34.setImageResource(R.drawable.restoteeth34topbg);
		} else {
			imageviewtop34.setImageResource(R.drawable.teeth34topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 35: sets table 35, fills teeth35Plups, and shows
	 * restoteeth35topbg or teeth35topbg.
	 */
	void restoteeth35() {
		datasource.SetTableNum(35);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop35 = (ImageView) findViewById(R.id.teeth35toppic);
		TextView teeth35Plups = (TextView) findViewById(R.id.teeth35Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth35Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop35.setImageResource(R.drawable.restoteeth35topbg);
		} else {
			imageviewtop35.setImageResource(R.drawable.teeth35topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 36: sets table 36, fills teeth36Plups, and shows
	 * restoteeth36topbg or teeth36topbg.
	 */
	void restoteeth36() {
		datasource.SetTableNum(36);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop36 = (ImageView) findViewById(R.id.teeth36toppic);
		TextView teeth36Plups = (TextView) findViewById(R.id.teeth36Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth36Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop36.setImageResource(R.drawable.restoteeth36topbg);
		} else {
			imageviewtop36.setImageResource(R.drawable.teeth36topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 37: sets table 37, fills teeth37Plups, and shows
	 * restoteeth37topbg or teeth37topbg.
	 */
	void restoteeth37() {
		datasource.SetTableNum(37);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop37 = (ImageView) findViewById(R.id.teeth37toppic);
		TextView teeth37Plups = (TextView) findViewById(R.id.teeth37Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth37Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop37.setImageResource(R.drawable.restoteeth37topbg);
		} else {
			imageviewtop37.setImageResource(R.drawable.teeth37topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 38: sets table 38, fills teeth38Plups, and shows
	 * restoteeth38topbg or teeth38topbg.
	 */
	void restoteeth38() {
		datasource.SetTableNum(38);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop38 = (ImageView) findViewById(R.id.teeth38toppic);
		TextView teeth38Plups = (TextView) findViewById(R.id.teeth38Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth38Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop38.setImageResource(R.drawable.restoteeth38topbg);
		} else {
			imageviewtop38.setImageResource(R.drawable.teeth38topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 41: sets table 41, fills teeth41Plups, and shows
	 * restoteeth41topbg or teeth41topbg.
	 */
	void restoteeth41() {
		datasource.SetTableNum(41);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop41 = (ImageView) findViewById(R.id.teeth41toppic);
		TextView teeth41Plups = (TextView) findViewById(R.id.teeth41Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth41Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop41.setImageResource(R.drawable.restoteeth41topbg);
		} else {
			imageviewtop41.setImageResource(R.drawable.teeth41topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 42: sets table 42, fills teeth42Plups, and shows
	 * restoteeth42topbg or teeth42topbg.
	 */
	void restoteeth42() {
		datasource.SetTableNum(42);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop42 = (ImageView) findViewById(R.id.teeth42toppic);
		TextView teeth42Plups = (TextView) findViewById(R.id.teeth42Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth42Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop42.setImageResource(R.drawable.restoteeth42topbg);
		} else {
			imageviewtop42.setImageResource(R.drawable.teeth42topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 43: sets table 43, fills teeth43Plups, and shows
	 * restoteeth43topbg or teeth43topbg.
	 */
	void restoteeth43() {
		datasource.SetTableNum(43);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop43 = (ImageView) findViewById(R.id.teeth43toppic);
		TextView teeth43Plups = (TextView) findViewById(R.id.teeth43Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth43Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop43.setImageResource(R.drawable.restoteeth43topbg);
		} else {
			imageviewtop43.setImageResource(R.drawable.teeth43topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 44: sets table 44, fills teeth44Plups, and shows
	 * restoteeth44topbg or teeth44topbg.
	 */
	void restoteeth44() {
		datasource.SetTableNum(44);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop44 = (ImageView) findViewById(R.id.teeth44toppic);
		TextView teeth44Plups = (TextView) findViewById(R.id.teeth44Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth44Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop44.setImageResource(R.drawable.restoteeth44topbg);
		} else {
			imageviewtop44.setImageResource(R.drawable.teeth44topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 45: sets table 45, fills teeth45Plups, and shows
	 * restoteeth45topbg or teeth45topbg.
	 */
	void restoteeth45() {
		datasource.SetTableNum(45);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop45 = (ImageView) findViewById(R.id.teeth45toppic);
		TextView teeth45Plups = (TextView) findViewById(R.id.teeth45Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth45Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop45.setImageResource(R.drawable.restoteeth45topbg);
		} else {
			imageviewtop45.setImageResource(R.drawable.teeth45topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 46: sets table 46, fills teeth46Plups, and shows
	 * restoteeth46topbg or teeth46topbg.
	 */
	void restoteeth46() {
		datasource.SetTableNum(46);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop46 = (ImageView) findViewById(R.id.teeth46toppic);
		TextView teeth46Plups = (TextView) findViewById(R.id.teeth46Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth46Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop46.setImageResource(R.drawable.restoteeth46topbg);
		} else {
			imageviewtop46.setImageResource(R.drawable.teeth46topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 47: sets table 47, fills teeth47Plups, and shows
	 * restoteeth47topbg or teeth47topbg.
	 */
	void restoteeth47() {
		datasource.SetTableNum(47);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop47 = (ImageView) findViewById(R.id.teeth47toppic);
		TextView teeth47Plups = (TextView) findViewById(R.id.teeth47Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth47Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop47.setImageResource(R.drawable.restoteeth47topbg);
		} else {
			imageviewtop47.setImageResource(R.drawable.teeth47topbg);
		}
	}

	/**
	 * As restoteeth11, for tooth 48: sets table 48, fills teeth48Plups, and shows
	 * restoteeth48topbg or teeth48topbg.
	 */
	void restoteeth48() {
		datasource.SetTableNum(48);
		cursor = datasource.GetTeethData(Integer.parseInt(Patientid));
		ImageView imageviewtop48 = (ImageView) findViewById(R.id.teeth48toppic);
		TextView teeth48Plups = (TextView) findViewById(R.id.teeth48Plups);
		int ColumnInd = cursor.getColumnIndex("Post");
		Double CheackValue = cursor.getDouble(ColumnInd);
		String TextValue = "";
		if (CheackValue > 0.0) {
			TextValue += "Post";
		}
		ColumnInd = cursor.getColumnIndex("RCT");
		CheackValue = cursor.getDouble(ColumnInd);
		if (CheackValue > 0.0) {
			TextValue += ",RCT";
		}
		teeth48Plups.setText(TextValue);
		ColumnInd = cursor.getColumnIndex("Resto");
		int ResValue = cursor.getInt(ColumnInd);
		if (ResValue == 1) {
			imageviewtop48.setImageResource(R.drawable.restoteeth48topbg);
		} else {
			imageviewtop48.setImageResource(R.drawable.teeth48topbg);
		}
	}

	
	
	/**
	 * Rebuilds the list with every patient, the same way PatientList does, but leaves the click
	 * handler and gesture detector as they are. The search box calls it when text is deleted or
	 * cleared.
	 */
	public void Resetnames() {
		// The index table is cleared first, as in PatientList, because the loop only appends.
		alphabet.clear();
		List<NewPatient> PatientPro = populatePatients();
		Collections.sort(PatientPro, new Comparator<NewPatient>() {
			public int compare(NewPatient lhs, NewPatient rhs) {
				return lhs.getPatientName().compareTo(rhs.getPatientName());
			}
		});
		List<AlphabetListAdapterNoImage.Row> rows = new ArrayList<AlphabetListAdapterNoImage.Row>();
		int start = 0;
		int end = 0;
		String Patient;
		String previousLetter = null;
		Object[] tmpIndexItem = null;
		Pattern numberPattern = Pattern.compile("[0-9]");
		for (int i = 0; i < PatientPro.size(); i++) {
			Patient = PatientPro.get(i).getPatientName();			
			String PatientRowid = PatientPro.get(i).getid();
			String firstLetter = Patient.substring(0, 1);
			// Group numbers together in the scroller
			if (numberPattern.matcher(firstLetter).matches()) {
				firstLetter = "#";
			}
			// If we've changed to a new letter, add the previous letter to the
			// alphabet scroller
			if (previousLetter != null && !firstLetter.equals(previousLetter)) {
				end = rows.size() - 1;
				tmpIndexItem = new Object[3];
				tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
				tmpIndexItem[1] = Integer.valueOf(start);
				tmpIndexItem[2] = Integer.valueOf(end);
				alphabet.add(tmpIndexItem);
				start = end + 1;
			}
			// Check if we need to add a header row
			if (!firstLetter.equals(previousLetter)) {
				rows.add(new AlphabetListAdapterNoImage.Section(firstLetter));
			}
			rows.add(new AlphabetListAdapterNoImage.Item(Patient, PatientRowid ));
			previousLetter = firstLetter;
		}
		if (previousLetter != null) {
			tmpIndexItem = new Object[3];
			tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
			tmpIndexItem[1] = Integer.valueOf(start);
			tmpIndexItem[2] = Integer.valueOf(rows.size() - 1);
			alphabet.add(tmpIndexItem);
		}
		adapter.setRows(rows);
		mListview.setAdapter(adapter);
		this.updatePatientList();
	}
	
	/**
	 * Same rebuild as Resetnames, over only the names that contain keyword; the side index then
	 * lists only the letters still present.
	 */
	public void findnames(String keyword) {
		// The index table is cleared first, as in PatientList, because the loop only appends.
		alphabet.clear();
		// A keyword matching no name gives an empty list, so alphabet stays empty and the side
		// index is cleared.
		List<NewPatient> PatientPro = populatenames(keyword);
		Collections.sort(PatientPro, new Comparator<NewPatient>() {
			public int compare(NewPatient lhs, NewPatient rhs) {
				return lhs.getPatientName().compareTo(rhs.getPatientName());
			}
		});
		List<AlphabetListAdapterNoImage.Row> rows = new ArrayList<AlphabetListAdapterNoImage.Row>();
		int start = 0;
		int end = 0;
		String Patient;
		String previousLetter = null;
		Object[] tmpIndexItem = null;
		Pattern numberPattern = Pattern.compile("[0-9]");
		for (int i = 0; i < PatientPro.size(); i++) {
			Patient = PatientPro.get(i).getPatientName();			
			String PatientRowid = PatientPro.get(i).getid();
			String firstLetter = Patient.substring(0, 1);
			// Group numbers together in the scroller
			if (numberPattern.matcher(firstLetter).matches()) {
				firstLetter = "#";
			}
			// If we've changed to a new letter, add the previous letter to the
			// alphabet scroller
			if (previousLetter != null && !firstLetter.equals(previousLetter)) {
				end = rows.size() - 1;
				tmpIndexItem = new Object[3];
				tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
				tmpIndexItem[1] = Integer.valueOf(start);
				tmpIndexItem[2] = Integer.valueOf(end);
				alphabet.add(tmpIndexItem);
				start = end + 1;
			}
			// Check if we need to add a header row
			if (!firstLetter.equals(previousLetter)) {
				rows.add(new AlphabetListAdapterNoImage.Section(firstLetter));
			}
			rows.add(new AlphabetListAdapterNoImage.Item(Patient, PatientRowid ));
			previousLetter = firstLetter;
		}
		if (previousLetter != null) {
			tmpIndexItem = new Object[3];
			tmpIndexItem[0] = previousLetter.toUpperCase(Locale.UK);
			tmpIndexItem[1] = Integer.valueOf(start);
			tmpIndexItem[2] = Integer.valueOf(rows.size() - 1);
			alphabet.add(tmpIndexItem);
		}
		adapter.setRows(rows);
		mListview.setAdapter(adapter);
		this.updatePatientList();
	}

	
	/**
	 * Like populatePatients, but keeps only names containing keyword. contains is case-sensitive,
	 * so "an" matches "Dan" but not "Anna".
	 */
	private  List<NewPatient> populatenames(String keyword) {
		List<NewPatient> PatientPro = new ArrayList<NewPatient>();
		datasource.open();
		Cursor cursor = datasource.GetAllPatientProfileData();

		try {
			if (cursor.moveToFirst()) {
				do {
					NewPatient NP = new NewPatient();
				
					NP.setid(cursor.getString( cursor.getColumnIndex("id")));
					NP.setPatientName( cursor.getString( cursor.getColumnIndex("Name")));
					if(NP.getPatientName().contains(keyword)){
						PatientPro.add(NP);
					}
				} while (cursor.moveToNext());

			}
		} finally {
			try {
				cursor.close();
			} catch (Exception ignore) {
			}
		}
		return PatientPro;
	}
	/**
	 * Lays out the photo grid as three fixed columns with 8 dp of padding and spacing. Four
	 * padding gaps are taken from the screen width: at 1080 pixels and density 2, padding is 16
	 * and each column is (1080 − 64) / 3 = 338 pixels. utils must be set first, because its screen
	 * width is read.
	 */
	private void InitilizeGridLayout() {
		Resources r = getResources();
		float padding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8,
				r.getDisplayMetrics());
		columnWidth = (int) ((utils.getScreenWidth() -  ((4) * padding)) / 3);
		
		gridView.setNumColumns(3);
		gridView.setColumnWidth(columnWidth);
		// NO_STRETCH keeps every column at exactly columnWidth, the size handed to the adapter for
		// its cells.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding,
				(int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);
		gridView.setTag("0");

		// Multiple-choice mode lets several photos be checked at once. A tap checks the tapped
		// photo and never unchecks it.
		gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				gridView.setItemChecked(position, true);
				return;
			}
		});
	}
}
