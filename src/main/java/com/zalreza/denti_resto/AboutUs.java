/*
 * Shows the about_us layout as a plain screen; it keeps no state and takes no input.
 */
package com.zalreza.denti_resto;

import android.app.Activity;
import android.os.Bundle;

/**
 * Names the app.
 */
public class AboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
	}
}
