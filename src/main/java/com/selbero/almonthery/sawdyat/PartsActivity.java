/*
 * Builds the chapter list, themes the screen, and hands a tapped chapter to the reader.
 * initializeLogic fills the shared list from string resources and wraps it in Listview1Adapter,
 * which draws each heading. The item click listener reads the same list by position, so list order
 * is also row order. Preferences "f" are the shared state: "name", "theme" and "color" are read
 * here, and "numper" and "part" are written for the reader. Both the popup menu and a row tap
 * launch through the one reusable intent field.
 */
package com.selbero.almonthery.sawdyat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the novel's chapters. A tapped chapter is stored under "numper" (heading) and "part"
 * (text) in preferences "f", which RwayhActivity reads.
 */
public class PartsActivity extends Activity {
	
	private LinearLayout tool;
	private LinearLayout button;
	private ImageView menu;
	private LinearLayout lname;
	private ImageView back;
	private TextView name;
	private ListView listview1;
	
	/**
	 * One map per chapter with keys "numper" (heading) and "part" (full text), indexed exactly
	 * like the list rows.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	
	private SharedPreferences f;
	/**
	 * Reused by every launch here; each setClass replaces the target before startActivity.
	 */
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.parts);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		tool = findViewById(R.id.tool);
		button = findViewById(R.id.button);
		menu = findViewById(R.id.menu);
		lname = findViewById(R.id.lname);
		back = findViewById(R.id.back);
		name = findViewById(R.id.name);
		listview1 = findViewById(R.id.listview1);
		f = getSharedPreferences("f", Activity.MODE_PRIVATE);
		
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				PopupMenu pm = new PopupMenu(PartsActivity.this, menu);
				// The title string is also the switch key below, so the two must match exactly.
				pm.getMenu().add("الألوان");
				pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem _item) {
						switch (_item.getTitle().toString()) {
							case "الألوان":
							intent.setClass(getApplicationContext(), ThemeActivity.class);
							startActivity(intent);
							return true;
							default:break;
						}
						// Any other title is reported as not handled.
						return false;
					}
				});
				pm.show();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				// Each value is committed synchronously before the reader starts, so RwayhActivity
				// reads this chapter rather than the previous one.
				f.edit().putString("numper", list.get(_position).get("numper").toString()).commit();
				f.edit().putString("part", list.get(_position).get("part").toString()).commit();
				intent.setClass(getApplicationContext(), RwayhActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initializeLogic() {
		name.setText(f.getString("name", ""));
		// The chapters are the string resources s1 to s7, headed by their number.
		int[] _parts = new int[] { R.string.s1, R.string.s2, R.string.s3, R.string.s4, R.string.s5, R.string.s6, R.string.s7 };
		for (int _i = 0; _i < _parts.length; _i++) {
			HashMap<String, Object> _item = new HashMap<>();
			// Headings are numbered from one: index 2 becomes "الفصل 3", paired with R.string.s3.
			_item.put("numper", "الفصل ".concat(String.valueOf(_i + 1)));
			_item.put("part", getString(_parts[_i]));
			list.add(_item);
		}
		listview1.setAdapter(new Listview1Adapter(list));
		// Runs after the adapter is set; rows parse the same "color" key themselves in getView.
		_theme();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * Applies the white or dark color scheme using the saved accent color.
	 */
	private void _theme() {
		// Any value other than "white", including the empty default when nothing is saved, takes
		// the dark branch.
		if (f.getString("theme", "").equals("white")) {
			// The light status bar flag and status bar color are only applied on API 23 and later;
			// older devices keep the system bar.
			if (Build.VERSION.SDK_INT >= 23) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				getWindow().setStatusBarColor(0xFFFFFFFF);
			}
			menu.setColorFilter(0xFF000000);
			back.setColorFilter(0xFF000000);
			tool.setBackgroundColor(0xFFFFFFFF);
			listview1.setBackgroundColor(0xFFFFFFFF);
		}
		else {
			tool.setBackgroundColor(0xFF000000);
			listview1.setBackgroundColor(0xFF000000);
		}
		// Color.parseColor throws on an empty or malformed string, so "color" must already be
		// saved; the splash screen seeds it on first run.
		name.setTextColor(Color.parseColor(f.getString("color", "")));
	}
	
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			// A recycled row view is reused, and a new one is inflated only when none is passed
			// in.
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.part, null);
			}
			
			// This local shadows the activity's toolbar title field; it is the row's own text
			// view.
			final TextView name = _view.findViewById(R.id.name);
			
			name.setText(_data.get(_position).get("numper").toString());
			// The color string is parsed again for every row drawn, so a changed accent shows on
			// the next redraw.
			name.setTextColor(Color.parseColor(f.getString("color", "")));
			return _view;
		}
	}
}
