/*
 * Shows a splash screen that paints itself from settings kept in shared preferences, then moves on
 * to PartsActivity. On the first launch it writes default color, name and url values, and _theme
 * then reads them to style the views. One Timer runs two delayed tasks, and each task passes its
 * work to the UI thread. After one second the task saves the displayed text under "ver". After two
 * seconds the other task opens PartsActivity. onDestroy cancels the timer so that neither task
 * fires once the activity is gone.
 */
package com.selbero.almonthery.sawdyat;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	
	/**
	 * Both delayed tasks run on this Timer's single background thread. It is cancelled in
	 * onDestroy.
	 */
	private Timer _timer = new Timer();
	
	private SharedPreferences prefs;
	private Intent launchIntent = new Intent();
	
	/**
	 * This field is reused for each scheduled task, so after initializeLogic it points only at the
	 * two-second one.
	 */
	private TimerTask pendingTask;
	
	private LinearLayout linear1;
	private TextView textview1;
	private ImageView rwayh;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		textview1 = findViewById(R.id.textview1);
		rwayh = findViewById(R.id.rwayh);
		prefs = getSharedPreferences("f", Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		// An empty "color" marks the first launch. Seeding it here matters because _theme passes
		// the stored color to Color.parseColor, which throws on an empty string.
		if (prefs.getString("color", "").equals("")) {
			prefs.edit().putString("color", "#00A3FF").commit();
			prefs.edit().putString("name", "سعوديات في بريطانيا").commit();
			prefs.edit().putString("url", "https://play.google.com/store/apps/details?id=com.example.sawdyat").commit();
			
		}
		_theme();
		// Store the displayed version text once the splash is shown
		pendingTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Comparing before writing skips a synchronous commit when the saved text
						// already matches.
						if (!prefs.getString("ver", "").equals(textview1.getText().toString())) {
							prefs.edit().putString("ver", textview1.getText().toString()).commit();
						}
					}
				});
			}
		};
		_timer.schedule(pendingTask, 1000);
		// Leave the splash screen for the parts list
		pendingTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						launchIntent.setClass(getApplicationContext(), PartsActivity.class);
						startActivity(launchIntent);
						// finishAffinity closes the splash along with the task's other activities,
						// so going back from PartsActivity does not land here.
						finishAffinity();
					}
				});
			}
		};
		_timer.schedule(pendingTask, 2000);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * The empty body ignores back presses, so the user cannot leave before the two-second
	 * redirect.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this cancel, the pending redirect could still start PartsActivity after the
		// splash is destroyed.
		_timer.cancel();
	}
	private void _theme () {
		// Any theme value other than "white", including an unset one, takes the dark branch below.
		if (prefs.getString("theme", "").equals("white")) {
			// The light status bar flag needs API 23, so the white status bar is only set on those
			// versions.
			if (Build.VERSION.SDK_INT >= 23) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				
				getWindow().setStatusBarColor(0xFFFFFFFF); // WHITE STATUS BAR
			}
			GradientDrawable drawable = new GradientDrawable();
			// There are six gradient stops: white at both ends and four copies of the stored
			// color, giving a wide colored band that fades to white at the top and bottom.
			drawable.setColors(new int[]{
			Color.parseColor("#FFFFFF"),
			Color.parseColor(prefs.getString("color", "")),
			Color.parseColor(prefs.getString("color", "")),
			Color.parseColor(prefs.getString("color", "")),
			Color.parseColor(prefs.getString("color", "")),
			Color.parseColor("#FFFFFF")
			});
			drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
			linear1.setBackground(drawable);
			// The icon is tinted white only in the light theme.
			rwayh.setColorFilter(Color.parseColor("#FFFFFF"));
			textview1.setBackgroundColor(0xFFFFFFFF);
		}
		else {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColors(new int[]{
			Color.parseColor("#000000"),
			Color.parseColor(prefs.getString("color", "")),
			Color.parseColor(prefs.getString("color", "")),
			Color.parseColor(prefs.getString("color", "")),
			Color.parseColor(prefs.getString("color", "")),
			Color.parseColor("#000000")
			});
			drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
			linear1.setBackground(drawable);
			textview1.setBackgroundColor(0xFF000000);
		}
		// The text takes the stored color in both themes.
		textview1.setTextColor(Color.parseColor(prefs.getString("color", "")));
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// For min 1 and max 6, nextInt(6) returns 0 to 5, and adding 1 gives 1 to 6 inclusive.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The checked-positions array can hold false entries for items that were unchecked, so
		// only keys whose value is true are collected.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// For example, 16 dp on a screen with density 2.0 gives 32 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
