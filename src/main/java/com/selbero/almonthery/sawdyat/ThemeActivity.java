/*
 * Lets the user mix an accent color with three sliders and pick a black or white theme, saving the
 * choice in the private "f" preferences and restarting into MainActivity. onCreate inflates the
 * layout, initialize binds views and listeners, and initializeLogic styles the sliders through
 * _theme and then sets their starting positions. Each slider change stores its value in red, green
 * or blue and calls _applyColor, which runs _setColor to rebuild the "#RRGGBB" string col and
 * repaints the previews from it. The black and white buttons and the restore menu item all write
 * preferences, start MainActivity and close the task with finishAffinity.
 */
package com.selbero.almonthery.sawdyat;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ThemeActivity extends Activity {
	
	/**
	 * Cancelled in onDestroy so its background thread ends with the activity.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout tool;
	private LinearLayout linear1;
	private LinearLayout button;
	private ImageView menu;
	private LinearLayout lname;
	private ImageView back;
	private TextView name;
	private ImageView rwayh;
	private LinearLayout black;
	private LinearLayout white;
	private LinearLayout seek_red;
	private LinearLayout seek_green;
	private LinearLayout seek_blue;
	private LinearLayout lcheck_black;
	private ImageView check_black;
	private TextView button_black;
	private LinearLayout lcheck_white;
	private ImageView check_white;
	private TextView button_white;
	
	/**
	 * Lookup string for _channelToHex, filled on each call; a digit's index equals its value.
	 */
	private String hexDigits = "";
	private String redHex = "";
	private String greenHex = "";
	private String blueHex = "";
	private String extraHex = "";
	/**
	 * The "#RRGGBB" accent built by _setColor and read by every drawable in _applyColor; empty
	 * until _setColor first runs.
	 */
	private String col = "";
	/**
	 * Scratch output of _channelToHex, copied into redHex, greenHex or blueHex right after each
	 * call.
	 */
	private String channelHex = "";
	/**
	 * Last progress of each slider, set by the listeners and passed together to _setColor.
	 */
	int red;
	int green;
	int blue;
	
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	
	private SeekBar seekbar_red;
	private SeekBar seekbar_green;
	private SeekBar seekbar_blue;
	
	/**
	 * One Intent shared by all navigation paths; each path re-targets it with setClass before use.
	 */
	private Intent intent = new Intent();
	private TimerTask timerTask;
	/**
	 * Holds "color", "theme", "red", "green" and "blue", all stored as strings.
	 */
	private SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.theme);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		tool = findViewById(R.id.tool);
		linear1 = findViewById(R.id.linear1);
		button = findViewById(R.id.button);
		menu = findViewById(R.id.menu);
		lname = findViewById(R.id.lname);
		back = findViewById(R.id.back);
		name = findViewById(R.id.name);
		rwayh = findViewById(R.id.rwayh);
		black = findViewById(R.id.black);
		white = findViewById(R.id.white);
		seek_red = findViewById(R.id.seek_red);
		seek_green = findViewById(R.id.seek_green);
		seek_blue = findViewById(R.id.seek_blue);
		lcheck_black = findViewById(R.id.lcheck_black);
		check_black = findViewById(R.id.check_black);
		button_black = findViewById(R.id.button_black);
		lcheck_white = findViewById(R.id.lcheck_white);
		check_white = findViewById(R.id.check_white);
		button_white = findViewById(R.id.button_white);
		seekbar_red = findViewById(R.id.seekbar_red);
		seekbar_green = findViewById(R.id.seekbar_green);
		seekbar_blue = findViewById(R.id.seekbar_blue);
		// Opened here, before any listener or initializeLogic reads it.
		preferences = getSharedPreferences("f", Activity.MODE_PRIVATE);
		
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The popup is anchored to the menu icon and carries a single item.
				final PopupMenu popup = new PopupMenu(ThemeActivity.this, menu);
				popup.getMenu().add("أستعادة أللون الأفتراضي");
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem _item) {
						final String _title = _item.getTitle().toString();
						
						// Matching is by title text, so the case label must equal the string added
						// above exactly.
						switch (_title) {
							case "أستعادة أللون الأفتراضي":intent.setClass(getApplicationContext(), MainActivity.class);
							// A saved "red" marks a custom color; all four color keys are then
							// dropped together.
							if (!preferences.getString("red", "").equals("")) {
								preferences.edit().remove("color").commit();preferences.edit().remove("red").commit();preferences.edit().remove("green").commit();preferences.edit().remove("blue").commit();
							}
							// An empty theme falls into the black branch of _theme, so the black
							// check mark shows after restore.
							preferences.edit().putString("theme", "").commit();
							startActivity(intent);
							// Closes this activity and those below it in the same task, leaving
							// only the new MainActivity.
							finishAffinity();
							return true;
							default:break;
						}
						return false;
					}
				});
				
				popup.show();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), MainActivity.class);
				// Both the hex string and the raw slider positions are saved, so initializeLogic
				// can put the sliders back exactly.
				preferences.edit().putString("color", col).commit();
				preferences.edit().putString("theme", "black").commit();
				preferences.edit().putString("red", String.valueOf(seekbar_red.getProgress())).commit();
				preferences.edit().putString("green", String.valueOf(seekbar_green.getProgress())).commit();
				preferences.edit().putString("blue", String.valueOf(seekbar_blue.getProgress())).commit();
				startActivity(intent);
				finishAffinity();
			}
		});
		
		white.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), MainActivity.class);
				preferences.edit().putString("color", col).commit();
				preferences.edit().putString("theme", "white").commit();
				preferences.edit().putString("red", String.valueOf(seekbar_red.getProgress())).commit();
				preferences.edit().putString("green", String.valueOf(seekbar_green.getProgress())).commit();
				preferences.edit().putString("blue", String.valueOf(seekbar_blue.getProgress())).commit();
				startActivity(intent);
				finishAffinity();
			}
		});
		
		seekbar_red.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _param1, int _param2, boolean _param3) {
				// Also fires for setProgress calls in initializeLogic, so the previews are painted
				// at startup, not just on drag.
				final int _progressValue = _param2;
				red = _progressValue;
				_applyColor();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
				
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar _param1) {
				
			}
		});
		
		// Same pattern as red, for the green channel.
		seekbar_green.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _param1, int _param2, boolean _param3) {
				final int _progressValue = _param2;
				green = _progressValue;
				_applyColor();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
				
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar _param1) {
				
			}
		});
		
		// Same pattern as red, for the blue channel.
		seekbar_blue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _param1, int _param2, boolean _param3) {
				final int _progressValue = _param2;
				blue = _progressValue;
				_applyColor();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
				
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar _param1) {
				
			}
		});
	}
	
	private void initializeLogic() {
		_theme();
		// No saved red means no custom color; defaults 0, 163, 255 give col "#00A3FF".
		if (preferences.getString("red", "").equals("")) {
			seekbar_red.setProgress(0);
			seekbar_green.setProgress(163);
			seekbar_blue.setProgress(255);
		}
		else {
			// Moving red to 1 first makes the next call a real change unless the saved red is also
			// 1, so the red listener fires and _applyColor runs even when the saved red matches
			// the slider's current position.
			seekbar_red.setProgress(1);
			// Values were written by String.valueOf of an int; parsing as double and casting back
			// yields the same integer.
			seekbar_red.setProgress((int)Double.parseDouble(preferences.getString("red", "")));
			seekbar_green.setProgress((int)Double.parseDouble(preferences.getString("green", "")));
			seekbar_blue.setProgress((int)Double.parseDouble(preferences.getString("blue", "")));
		}
	}
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	/**
	 * Turns the three channel fields into col, then builds fresh rounded drawables for both theme
	 * cards, both check frames and both buttons, so every preview follows the sliders live.
	 */
	private void _applyColor() {
		_setColor(red, green, blue);
		GradientDrawable gd = new GradientDrawable();
		// Horizontal gradient black, accent, accent, black: the accent fills the middle of the
		// black card.
		gd.setColors(new int[] {Color.parseColor("#000000"), Color.parseColor(col), Color.parseColor(col), Color.parseColor("#000000")});
		gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		gd.setCornerRadius(50);
		gd.setStroke(2, Color.parseColor("#FFFFFF"));
		black.setBackground(gd);
		GradientDrawable gd2 = new GradientDrawable();
		// White counterpart, with a black outline so the card stands out on light backgrounds.
		gd2.setColors(new int[] {Color.parseColor("#FFFFFF"), Color.parseColor(col), Color.parseColor(col), Color.parseColor("#FFFFFF")});
		gd2.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		gd2.setCornerRadius(50);
		gd2.setStroke(2, Color.parseColor("#000000"));
		white.setBackground(gd2);
		GradientDrawable gd3 = new GradientDrawable();
		gd3.setColor(Color.parseColor("#000000"));
		gd3.setCornerRadius(50);
		// Thicker 4-pixel accent border marks the check frame of the black option.
		gd3.setStroke(4, Color.parseColor(col));
		lcheck_black.setBackground(gd3);
		GradientDrawable gd4 = new GradientDrawable();
		gd4.setColor(Color.parseColor("#FFFFFF"));
		gd4.setCornerRadius(50);
		gd4.setStroke(4, Color.parseColor(col));
		lcheck_white.setBackground(gd4);
		GradientDrawable gd5 = new GradientDrawable();
		// Reverse of the card gradients: accent at the edges and black in the middle.
		gd5.setColors(new int[] {Color.parseColor(col), Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor(col)});
		gd5.setCornerRadius(50);
		gd5.setStroke(2, Color.parseColor(col));
		gd5.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		button_black.setBackground(gd5);
		GradientDrawable gd6 = new GradientDrawable();
		gd6.setColors(new int[] {Color.parseColor(col), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor(col)});
		gd6.setCornerRadius(50);
		gd6.setStroke(2, Color.parseColor(col));
		gd6.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		button_white.setBackground(gd6);
		// The whole content area is tinted with the accent, as are both check icons below.
		linear1.setBackgroundColor(Color.parseColor(col));
		check_black.setColorFilter(Color.parseColor(col));
		check_white.setColorFilter(Color.parseColor(col));
	}
	
	
	// Converts a 0-255 channel value into two hex digits, stored in "channelHex".
	private void _channelToHex(final double _color) {
		hexDigits = "0123456789ABCDEF";
		// High digit is floor(value/16), low digit is value%16; for 163 that is 10 and 3, giving
		// "A3". A value of 256 or more gives a high index of 16, past "F", and substring throws.
		channelHex = hexDigits.substring((int)Math.floor(_color / 16), 1 + (int)Math.floor(_color / 16)).concat(hexDigits.substring((int)Math.floor(_color % 16), 1 + (int)Math.floor(_color % 16)));
	}
	
	
	/**
	 * Each _channelToHex call overwrites the shared "channelHex" field. Its result must be copied
	 * before the next call.
	 */
	private void _setColor(final double _red, final double _green, final double _blue) {
		_channelToHex(_red);
		redHex = channelHex;
		_channelToHex(_green);
		greenHex = channelHex;
		_channelToHex(_blue);
		blueHex = channelHex;
		// For 0, 163, 255 this gives "#" + "00" + "A3" + "FF" = "#00A3FF".
		col = "#".concat(redHex.concat(greenHex.concat(blueHex)));
	}
	
	
	/**
	 * Applies fixed styling: each slider's track and thumb get their channel color, and each
	 * slider box gets a white rounded background with a matching outline. It also shows the check
	 * for the saved theme and adds press feedback to both theme cards.
	 */
	private void _theme() {
		seekbar_red.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
		seekbar_red.getThumb().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
		seekbar_green.getProgressDrawable().setColorFilter(Color.parseColor("#00B400"), PorterDuff.Mode.SRC_IN);
		seekbar_green.getThumb().setColorFilter(Color.parseColor("#00B400"), PorterDuff.Mode.SRC_IN);
		seekbar_blue.getProgressDrawable().setColorFilter(Color.parseColor("#0000FF"), PorterDuff.Mode.SRC_IN);
		seekbar_blue.getThumb().setColorFilter(Color.parseColor("#0000FF"), PorterDuff.Mode.SRC_IN);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor("#FFFFFF"));
		gd.setCornerRadius(50);
		gd.setStroke(2, Color.parseColor("#FF0000"));
		seek_red.setBackground(gd);
		GradientDrawable gd2 = new GradientDrawable();
		gd2.setColor(Color.parseColor("#FFFFFF"));
		gd2.setCornerRadius(50);
		gd2.setStroke(2, Color.parseColor("#00B400"));
		seek_green.setBackground(gd2);
		GradientDrawable gd3 = new GradientDrawable();
		gd3.setColor(Color.parseColor("#FFFFFF"));
		gd3.setCornerRadius(50);
		gd3.setStroke(2, Color.parseColor("#0000FF"));
		seek_blue.setBackground(gd3);
		try {
			// setElevation exists only from API 21, so older devices skip the shadow.
			if (Build.VERSION.SDK_INT >= 21) {
				seek_red.setElevation(5);
				seek_green.setElevation(5);
				seek_blue.setElevation(5);
			}
		} catch(Exception e) {
		}
		setTheme(android.R.style.Theme_Material);
		tool.setBackgroundColor(0xFF000000);
		// Only the exact value "white" selects the white check; "black", empty or a missing key
		// all show the black one.
		if (preferences.getString("theme", "").equals("white")) {
			check_black.setVisibility(View.GONE);
			check_white.setVisibility(View.VISIBLE);
		}
		else {
			check_black.setVisibility(View.VISIBLE);
			check_white.setVisibility(View.GONE);
		}
		// Shrinks the black check frame to 90% on press and restores it on release; returning
		// false lets the click listener still receive the tap.
		black.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View __v, MotionEvent _event) {
				switch (_event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					lcheck_black.setScaleX(0.9f);
					lcheck_black.setScaleY(0.9f);
					break;
					case MotionEvent.ACTION_UP:
					lcheck_black.setScaleX(1);
					lcheck_black.setScaleY(1);
					break;
					default:break;
				}
				return false;
			}
		});
		// Same press feedback for the white option's check frame.
		white.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View __v, MotionEvent _event) {
				switch (_event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					lcheck_white.setScaleX(0.9f);
					lcheck_white.setScaleY(0.9f);
					break;
					case MotionEvent.ACTION_UP:
					lcheck_white.setScaleX(1);
					lcheck_white.setScaleY(1);
					break;
					default:break;
				}
				return false;
			}
		});
	}
	
	
	/**
	 * Shows a short toast using the application context.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, in window coordinates.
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
		// Inclusive on both ends: for 3 and 5, nextInt(3) gives 0 to 2, and adding 3 gives 3 to 5.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold positions whose value is false, so only entries still marked
		// true are returned, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the current display density.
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
