/*
 * Covers ThemeActivity: default slider positions, building the accent from the sliders, saving it
 * with a white or black theme, and restoring the default. Every save must restart the app through
 * MainActivity and finish this screen.
 */
package com.selbero.almonthery.sawdyat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The colours screen: the sliders make the accent, a sample saves it and restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
	
	private final SharedPreferences f = RuntimeEnvironment.getApplication().getSharedPreferences("f", 0);
	
	private ThemeActivity open() {
		return Robolectric.buildActivity(ThemeActivity.class).setup().get();
	}
	
	private SeekBar seekbar(ThemeActivity theme, int id) {
		return theme.findViewById(id);
	}
	
	/**
	 * A restart means MainActivity was the next activity started and this screen is finishing.
	 */
	private void assertRestarted(ThemeActivity theme) {
		assertEquals(MainActivity.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent().getClassName());
		assertTrue(theme.isFinishing());
	}
	
	@Test
	public void defaultSlidersSaveTheDefaultAccentWithWhite() {
		ThemeActivity theme = open();
		// The defaults 0, 163 and 255 are hex 00, A3 and FF, which give "#00A3FF".
		assertEquals(0, seekbar(theme, R.id.seekbar_red).getProgress());
		assertEquals(163, seekbar(theme, R.id.seekbar_green).getProgress());
		assertEquals(255, seekbar(theme, R.id.seekbar_blue).getProgress());
		theme.findViewById(R.id.white).performClick();
		assertEquals("#00A3FF", f.getString("color", ""));
		assertEquals("white", f.getString("theme", ""));
		// Each component is also saved on its own as a decimal string, so the sliders can be
		// restored from it.
		assertEquals("0", f.getString("red", ""));
		assertEquals("163", f.getString("green", ""));
		assertEquals("255", f.getString("blue", ""));
		assertRestarted(theme);
	}
	
	@Test
	public void slidersMakeTheAccentAndAreRestored() {
		ThemeActivity theme = open();
		// Red 5 becomes 05, green 10 becomes 0A, and blue stays FF, giving "#050AFF".
		seekbar(theme, R.id.seekbar_red).setProgress(5);
		seekbar(theme, R.id.seekbar_green).setProgress(10);
		theme.findViewById(R.id.black).performClick();
		assertEquals("#050AFF", f.getString("color", ""));
		assertEquals("black", f.getString("theme", ""));
		assertRestarted(theme);
		// A fresh screen reads the saved components back into the sliders.
		theme = open();
		assertEquals(5, seekbar(theme, R.id.seekbar_red).getProgress());
		assertEquals(10, seekbar(theme, R.id.seekbar_green).getProgress());
		assertEquals(255, seekbar(theme, R.id.seekbar_blue).getProgress());
	}
	
	@Test
	public void restoringTheDefaultClearsTheColourAndTheSplashSeedsItAgain() {
		// Seeds a full custom state so that the reset has something to clear.
		f.edit().putString("color", "#050AFF").putString("theme", "white").putString("red", "5")
		.putString("green", "10").putString("blue", "255").commit();
		ThemeActivity theme = open();
		theme.findViewById(R.id.menu).performClick();
		PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("أستعادة أللون الأفتراضي", pm.getMenu().getItem(0).getTitle().toString());
		shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().getItem(0));
		// The reset removes the color and all three components.
		assertFalse(f.contains("color") || f.contains("red") || f.contains("green") || f.contains("blue"));
		// The theme key is kept but set to an empty string, so the other screens fall into their
		// dark branch.
		assertEquals("", f.getString("theme", null));
		assertRestarted(theme);
		// With "color" missing, the splash writes the default accent again.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("#00A3FF", f.getString("color", ""));
	}
}
