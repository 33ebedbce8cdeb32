/*
 * Exercises MainActivity as the entry screen, first with empty preferences, then with a saved
 * theme, then through its helper methods. It reads the results back from preferences "f", which
 * the app uses too.
 */
package com.selbero.almonthery.sawdyat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the splash seeds the defaults, keeps the version and opens the chapter list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Mode 0 is MODE_PRIVATE, the same file the activities open as "f".
	 */
	private final SharedPreferences f = RuntimeEnvironment.getApplication().getSharedPreferences("f", 0);
	
	@Test
	public void firstRunSeedsDefaultsKeepsVersionAndOpensTheChapterList() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("#00A3FF", f.getString("color", ""));
		assertEquals("سعوديات في بريطانيا", f.getString("name", ""));
		assertTrue(f.getString("url", "").startsWith("https://"));
		// Pressing back during the splash must leave it running.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		// The two timers run on the real clock and post back to the main looper.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		// Only after the delayed tasks run are the version string stored, the chapter list started
		// and the splash finished.
		assertEquals("1.0", f.getString("ver", ""));
		assertEquals(PartsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
	
	@Test
	public void savedWhiteThemeKeepsTheSavedColour() {
		// A saved white theme plus a red accent must survive the splash without being reset to the
		// default.
		f.edit().putString("theme", "white").putString("color", "#FF0000").commit();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("#FF0000", f.getString("color", ""));
		// "#FF0000" parses to opaque red, 0xFFFF0000, on the title text.
		assertEquals(0xFFFF0000, ((TextView) splash.findViewById(R.id.textview1)).getCurrentTextColor());
	}
	
	@Test
	public void helpersKeepRandomWithinBothBoundsAndScaleDips() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Set<Integer> seen = new HashSet<>();
		// Three hundred draws from 3..5 must hit every value, so both bounds are inclusive.
		for (int i = 0; i < 300; i++) {
			seen.add(splash.getRandom(3, 5));
		}
		assertEquals(Set.of(3, 4, 5), seen);
		float density = splash.getResources().getDisplayMetrics().density;
		// getDip scales by display density, for example 16 × 2.0 = 32 pixels, within 0.001.
		assertEquals(16 * density, splash.getDip(16), 0.001f);
	}
}
