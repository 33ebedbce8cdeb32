/*
 * Shows one chapter of a text kept in the SharedPreferences file "f". The keys "name", "numper"
 * and "part" fill the title, the chapter header and the body. "theme" and "color" set the
 * backgrounds and tints, and "size" holds the chosen text size. onCreate runs initialize, which
 * binds the views and listeners, before initializeLogic reads the saved values, so the seek-bar
 * listener is already active when the saved size is restored. A popup menu opens a font-size
 * panel, shares the chapter or copies it. While that panel is open, the toolbar back button and
 * the system back key close it instead of finishing, and cancel also closes it.
 */
package com.selbero.almonthery.sawdyat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RwayhActivity extends Activity {
	
	/**
	 * Runs the two tasks scheduled in initializeLogic on its own thread; onDestroy cancels it,
	 * which drops any task not yet run.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout ltool;
	private LinearLayout linear1;
	private LinearLayout ads;
	private LinearLayout tool;
	private LinearLayout button;
	private ImageView menu;
	private LinearLayout lname;
	private ImageView back;
	private TextView name;
	private LinearLayout l_;
	private LinearLayout sizetext;
	private ScrollView vscroll1;
	private LinearLayout l__;
	private TextView tnone;
	private TextView size;
	private LinearLayout lseek;
	private TextView numper;
	private SeekBar seekbar1;
	private ImageView cancel;
	private LinearLayout linear;
	private LinearLayout hide;
	private LinearLayout linear_part;
	private LinearLayout hide2;
	private TextView part;
	private TextView textview1;
	private AdView adview1;
	
	/**
	 * Every read and write in this activity uses this preferences file. It must hold a parseable
	 * "color" value, because Color.parseColor throws IllegalArgumentException for an empty or
	 * malformed string.
	 */
	private SharedPreferences f;
	/**
	 * Holds whichever TimerTask was created last; the outer task replaces it with the inner one
	 * when it runs.
	 */
	private TimerTask t;
	
	private String shareText = "";
	/**
	 * Current text size in sp, equal to the seek-bar progress after any move; it is kept as a
	 * double but compared and stored as a whole number.
	 */
	private double fontSize = 0;
	/**
	 * 1 while the font-size panel is shown and 0 otherwise; it decides whether back closes the
	 * panel or finishes the activity.
	 */
	private double sizePanelOpen = 0;
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.rwayh);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		ltool = findViewById(R.id.ltool);
		linear1 = findViewById(R.id.linear1);
		ads = findViewById(R.id.ads);
		tool = findViewById(R.id.tool);
		button = findViewById(R.id.button);
		menu = findViewById(R.id.menu);
		lname = findViewById(R.id.lname);
		back = findViewById(R.id.back);
		name = findViewById(R.id.name);
		l_ = findViewById(R.id.l_);
		sizetext = findViewById(R.id.sizetext);
		vscroll1 = findViewById(R.id.vscroll1);
		l__ = findViewById(R.id.l__);
		tnone = findViewById(R.id.tnone);
		size = findViewById(R.id.size);
		lseek = findViewById(R.id.lseek);
		numper = findViewById(R.id.numper);
		seekbar1 = findViewById(R.id.seekbar1);
		cancel = findViewById(R.id.cancel);
		linear = findViewById(R.id.linear);
		hide = findViewById(R.id.hide);
		linear_part = findViewById(R.id.linear_part);
		hide2 = findViewById(R.id.hide2);
		part = findViewById(R.id.part);
		textview1 = findViewById(R.id.textview1);
		adview1 = findViewById(R.id.adview1);
		f = getSharedPreferences("f", Activity.MODE_PRIVATE);
		
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The menu is built again on each tap, and items are matched later by their title
				// text, so each string added here must equal a case label below exactly.
				PopupMenu pm = new PopupMenu(RwayhActivity.this, menu);
				final Menu m = pm.getMenu();
				m.add("تغيير حجم الخط");
				m.add("مشاركة الفصل");
				m.add("نسخ الفصل");
				pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						boolean _return = false;
						switch(item.getTitle().toString()){
							case "تغيير حجم الخط":
							// Tints the seek bar with the accent color each time the panel opens,
							// so a changed "color" value shows up on the next opening.
							seekbar1.getProgressDrawable().setColorFilter(Color.parseColor(f.getString("color", "")), PorterDuff.Mode.SRC_IN);
							seekbar1.getThumb().setColorFilter(Color.parseColor(f.getString("color", "")), PorterDuff.Mode.SRC_IN);
							// The panel background follows the same rule as _theme: a white fill
							// for "white" and a black fill for any other value, both with a 2 px
							// accent stroke and 50 px corners.
							if (f.getString("theme", "").equals("white")) {
								android.graphics.drawable.GradientDrawable sketch_drawable = new android.graphics.drawable.GradientDrawable();
								sketch_drawable.setColor(Color.parseColor("#FFFFFF"));
								sketch_drawable.setCornerRadius(50);
								sketch_drawable.setStroke(2, Color.parseColor(f.getString("color", "")));
								sizetext.setBackground(sketch_drawable);
							}
							else {
								android.graphics.drawable.GradientDrawable sketch_drawable = new android.graphics.drawable.GradientDrawable();
								sketch_drawable.setColor(Color.parseColor("#000000"));
								sketch_drawable.setCornerRadius(50);
								sketch_drawable.setStroke(2, Color.parseColor(f.getString("color", "")));
								sizetext.setBackground(sketch_drawable);
							}
							// Shows the current progress as a percentage label; for example,
							// progress 24 gives "24%".
							numper.setText(String.valueOf(seekbar1.getProgress()).concat("%"));
							sizetext.setVisibility(View.VISIBLE);
							// Replaces the chapter header and body with a fixed sample text so the
							// size can be previewed; closing the panel restores both from "numper"
							// and "part".
							part.setText("معاينة حجم الخط");
							textview1.setText("سبحان الله\n" + "الحمد لله\n" + "لا اله الا الله\n" + "الله اكبر");
							sizePanelOpen = 1;
							_return = true;
							break;
							case "مشاركة الفصل":
							// The shared text is the title, a blank line, "numper", a blank line,
							// "part", a dashed separator, a fixed attribution line ending with the
							// saved "name", then "url" on its own line; missing keys become empty
							// strings.
							shareText = name.getText().toString().concat("\n\n".concat(f.getString("numper", "").concat("\n\n")))
							.concat(f.getString("part", "").concat("\n\n--------------------------------------\n\n" + "تم مشاركة الفصل من تطبيق رواية ".concat(f.getString("name", "").concat("\n".concat(f.getString("url", ""))))));
							// This local Intent hides the field of the same name; wrapping it in a
							// chooser makes the user pick the receiving app each time.
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_TEXT, shareText);
							startActivity(Intent.createChooser(intent, "مشاركة الفصل"));
							_return = true;
							break;
							case "نسخ الفصل":
							((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", name.getText().toString().concat("\n\n".concat(f.getString("numper", "").concat("\n\n")))
							.concat(f.getString("part", "").concat("\n\n--------------------------------------\n\n" + "تم مشاركة الفصل من تطبيق رواية ".concat(f.getString("name", "").concat("\n".concat(f.getString("url", ""))))))));
							// The copied text is built exactly like the shared text, under the
							// clip label "clipboard".
							SketchwareUtil.showMessage(getApplicationContext(), "تم نسخ الفصل");
							_return = true;
							break;
							// Unknown titles return false, so the menu treats the click as
							// unhandled.
							default:
							break;
						}
						return _return;
					}
				});
				pm.show();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With the panel open, the first tap only closes it and restores the chapter; a
				// second tap finishes the activity.
				if (sizePanelOpen == 1) {
					sizetext.setVisibility(View.GONE);
					part.setText(f.getString("numper", ""));
					textview1.setText(f.getString("part", ""));
					sizePanelOpen = 0;
					// tnone holds the last applied size as whole-number text, and the toast
					// appears only when the seek bar moved away from it. For example, tnone "20"
					// and fontSize 24 show the toast and set tnone to "24".
					if (!tnone.getText().toString().equals(String.valueOf((long)(fontSize)))) {
						SketchwareUtil.showMessage(getApplicationContext(), "تم تغيير حجم الخط");
						tnone.setText(String.valueOf((long)(fontSize)));
					}
				}
				else {
					finish();
				}
			}
		});
		
		seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _param1, int _param2, boolean _param3) {
				// Fires both for user drags and for setProgress in initializeLogic. Each call
				// applies the size to the body, refreshes the label and saves the progress as
				// "size" with commit, which writes synchronously on the UI thread.
				final int _progressValue = _param2;
				fontSize = _progressValue;
				textview1.setTextSize((float)fontSize);
				numper.setText(String.valueOf(seekbar1.getProgress()).concat("%"));
				f.edit().putString("size", String.valueOf(seekbar1.getProgress())).commit();
			}
			
			// Touch start and stop do nothing; every effect happens in onProgressChanged.
			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
				
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar _param1) {
				
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Takes the same closing steps as back and onBackPressed, but cancel never
				// finishes the activity, even when the panel is already hidden.
				sizetext.setVisibility(View.GONE);
				part.setText(f.getString("numper", ""));
				textview1.setText(f.getString("part", ""));
				sizePanelOpen = 0;
				if (!tnone.getText().toString().equals(String.valueOf((long)(fontSize)))) {
					SketchwareUtil.showMessage(getApplicationContext(), "تم تغيير حجم الخط");
					tnone.setText(String.valueOf((long)(fontSize)));
				}
			}
		});
	}
	
	private void initializeLogic() {
		// Requests a banner ad with a registered test device; the ad loads asynchronously while
		// the rest of setup continues.
		AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("088DFF19A6FA9CD070F6D9F8BA38B2CA").build();
		adview1.loadAd(adRequest1);
		name.setText(f.getString("name", ""));
		_theme();
		sizetext.setVisibility(View.GONE);
		textview1.setText(f.getString("part", ""));
		part.setText(f.getString("numper", ""));
		// An empty "size" means no size has been saved yet, so 20 sp is used and the seek bar
		// keeps its layout progress. Otherwise a saved "24" becomes fontSize 24.0, seek bar 24 and
		// tnone "24".
		if (f.getString("size", "").equals("")) {
			textview1.setTextSize(20);
			tnone.setText("20");
			fontSize = 20;
		}
		else {
			fontSize = Double.parseDouble(f.getString("size", ""));
			// setProgress triggers onProgressChanged when the value differs, which saves "size"
			// again and applies the text size.
			seekbar1.setProgress((int)fontSize);
			tnone.setText(String.valueOf((long)(fontSize)));
			textview1.setTextSize((float)fontSize);
		}
		// Both tasks run with no delay. The outer one makes the header selectable on the UI thread
		// and only then schedules the inner one, which does the same for the body, so the header
		// is changed first.
		t = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						part.setTextIsSelectable(true);
						t = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										textview1.setTextIsSelectable(true);
									}
								});
							}
						};
						_timer.schedule(t, 0);
					}
				});
			}
		};
		_timer.schedule(t, 0);
		// Shows the title after a fixed prefix; returning false leaves the long press unconsumed.
		name.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), "رواية ".concat(name.getText().toString()));
				return false;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only forwards to the superclass; no request codes are handled here.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// The system back key behaves like the toolbar back button: it closes the panel if open,
		// otherwise it finishes.
		if (sizePanelOpen == 1) {
			sizetext.setVisibility(View.GONE);
			part.setText(f.getString("numper", ""));
			textview1.setText(f.getString("part", ""));
			sizePanelOpen = 0;
			if (!tnone.getText().toString().equals(String.valueOf((long)(fontSize)))) {
				SketchwareUtil.showMessage(getApplicationContext(), "تم تغيير حجم الخط");
				tnone.setText(String.valueOf((long)(fontSize)));
			}
		}
		else {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling discards tasks that have not run yet and ends the timer thread.
		_timer.cancel();
	}
	
	/**
	 * Applies the white or dark color scheme using the saved accent color.
	 */
	private void _theme() {
		// Any value other than "white", including an empty or missing one, selects the dark
		// branch.
		if (f.getString("theme", "").equals("white")) {
			// The light status-bar flag needs API 23, so older devices keep their default status
			// bar in the white theme.
			if (Build.VERSION.SDK_INT >= 23) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				this.getWindow().setStatusBarColor(0xFFFFFFFF);
			}
			android.graphics.drawable.GradientDrawable sketch_drawable = new android.graphics.drawable.GradientDrawable();
			// Seven stops alternate white and the accent color from top to bottom, giving three
			// accent bands on the main background.
			int[] p_colors = new int[] { 0xFFFFFFFF, Color.parseColor(f.getString("color", "")),
			Color.parseColor("#FFFFFF"), Color.parseColor(f.getString("color", "")),
			Color.parseColor("#FFFFFF"), Color.parseColor(f.getString("color", "")),
			Color.parseColor("#FFFFFF") };
			sketch_drawable.setColors(p_colors);
			sketch_drawable.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM);
			linear1.setBackground(sketch_drawable);
			// The header gets a horizontal accent-white-white-accent gradient with 40 px corners
			// and a 2 px accent stroke.
			android.graphics.drawable.GradientDrawable sketch_drawable2 = new android.graphics.drawable.GradientDrawable();
			int[] p_colors2 = new int[] { Color.parseColor(f.getString("color", "")), 0xFFFFFFFF,
			Color.parseColor("#FFFFFF"), Color.parseColor(f.getString("color", "")) };
			sketch_drawable2.setColors(p_colors2);
			sketch_drawable2.setCornerRadius(40);
			sketch_drawable2.setStroke(2, Color.parseColor(f.getString("color", "")));
			sketch_drawable2.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT);
			part.setBackground(sketch_drawable2);
			android.graphics.drawable.GradientDrawable sketch_drawable3 = new android.graphics.drawable.GradientDrawable();
			sketch_drawable3.setColor(Color.parseColor("#FFFFFF"));
			sketch_drawable3.setCornerRadius(50);
			sketch_drawable3.setStroke(2, Color.parseColor(f.getString("color", "")));
			linear_part.setBackground(sketch_drawable3);
			// One drawable instance, a horizontal white-accent-accent-white fade, is set on both
			// l_ and l__.
			android.graphics.drawable.GradientDrawable sketch_drawable4 = new android.graphics.drawable.GradientDrawable();
			int[] p_colors3 = new int[] { Color.parseColor("#FFFFFF"), Color.parseColor(f.getString("color", "")),
			Color.parseColor(f.getString("color", "")), 0xFFFFFFFF };
			sketch_drawable4.setColors(p_colors3);
			sketch_drawable4.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT);
			l_.setBackground(sketch_drawable4);
			l__.setBackground(sketch_drawable4);
			// Icons and texts are set to black only in this branch; the dark branch leaves them in
			// their layout colors.
			menu.setColorFilter(0xFF000000);
			back.setColorFilter(0xFF000000);
			cancel.setColorFilter(0xFF000000);
			tool.setBackgroundColor(0xFFFFFFFF);
			ads.setBackgroundColor(0xFFFFFFFF);
			name.setTextColor(0xFF000000);
			size.setTextColor(0xFF000000);
			textview1.setTextColor(0xFF000000);
			numper.setTextColor(0xFF000000);
			part.setTextColor(0xFF000000);
		}
		else {
			android.graphics.drawable.GradientDrawable sketch_drawable = new android.graphics.drawable.GradientDrawable();
			int[] p_colors = new int[] { Color.parseColor("#000000"), Color.parseColor(f.getString("color", "")),
			Color.parseColor("#000000"), Color.parseColor(f.getString("color", "")),
			Color.parseColor("#000000"), Color.parseColor(f.getString("color", "")),
			Color.parseColor("#000000") };
			sketch_drawable.setColors(p_colors);
			sketch_drawable.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM);
			linear1.setBackground(sketch_drawable);
			android.graphics.drawable.GradientDrawable sketch_drawable2 = new android.graphics.drawable.GradientDrawable();
			int[] p_colors2 = new int[] { Color.parseColor(f.getString("color", "")), Color.parseColor("#000000"),
			Color.parseColor("#000000"), Color.parseColor(f.getString("color", "")) };
			sketch_drawable2.setColors(p_colors2);
			sketch_drawable2.setCornerRadius(40);
			sketch_drawable2.setStroke(2, Color.parseColor(f.getString("color", "")));
			sketch_drawable2.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT);
			part.setBackground(sketch_drawable2);
			android.graphics.drawable.GradientDrawable sketch_drawable3 = new android.graphics.drawable.GradientDrawable();
			sketch_drawable3.setColor(Color.parseColor("#000000"));
			sketch_drawable3.setCornerRadius(50);
			sketch_drawable3.setStroke(2, Color.parseColor(f.getString("color", "")));
			linear_part.setBackground(sketch_drawable3);
			android.graphics.drawable.GradientDrawable sketch_drawable4 = new android.graphics.drawable.GradientDrawable();
			int[] p_colors3 = new int[] { Color.parseColor("#000000"), Color.parseColor(f.getString("color", "")),
			Color.parseColor(f.getString("color", "")), 0xFF000000 };
			sketch_drawable4.setColors(p_colors3);
			sketch_drawable4.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT);
			l_.setBackground(sketch_drawable4);
			l__.setBackground(sketch_drawable4);
			setTheme(android.R.style.Theme_Material);
			tool.setBackgroundColor(0xFF000000);
			ads.setBackgroundColor(0xFF000000);
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates are relative to the window, not the screen; index 0 holds x and index 1
		// holds y.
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
		// Both bounds are inclusive: min 3 and max 5 give nextInt(3) plus 3, so 3 to 5. A max
		// below min makes the bound non-positive, and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// Only positions whose checked flag is true are returned, converted to doubles, in the
		// array's key order.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the current density; for example, 10 at density 2.0 gives
		// 20.0.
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
