/*
 * Displays the crash report text carried in the launching intent's "error" extra. It builds a
 * scroll view holding one text view, then fills the text view from the intent.
 */
package com.selbero.almonthery.sawdyat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Opened by SketchApplication after a crash; shows the stack trace passed in the extra "error".
 */
public class DebugActivity extends Activity {
	
	/**
	 * Holds the text view so that a long report can scroll.
	 */
	private ScrollView vscroll1;
	private TextView textview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		// There is no layout for this screen, so its one text view is built here.
		vscroll1 = new ScrollView(this);
		textview1 = new TextView(this);
		vscroll1.addView(textview1);
		setContentView(vscroll1);
	}
	
	private void initializeLogic() {
		// If the extra is absent, getStringExtra returns null, which TextView shows as empty text.
		textview1.setText(getIntent().getStringExtra("error"));
	}
}
