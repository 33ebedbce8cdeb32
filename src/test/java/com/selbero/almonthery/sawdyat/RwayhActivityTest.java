/*
 * Opens RwayhActivity on a chapter seeded in preferences "f" and checks its display, font sizing,
 * sharing and copying. Menu actions are reached through choose, which clicks the menu button and
 * invokes the popup listener on the item with the given title.
 */
package com.selbero.almonthery.sawdyat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The reader: the chapter from "f", the font size panel, share and copy. */
@RunWith(RobolectricTestRunner.class)
public class RwayhActivityTest {
	
	/**
	 * Expected share and copy text: name, heading and chapter text separated by blank lines, a
	 * dashed separator, then a closing line and the stored url.
	 */
	private static final String SHARED = "رواية\n\nالفصل 1\n\nنص الفصل\n\n--------------------------------------\n\n"
	+ "تم مشاركة الفصل من تطبيق رواية رواية\nhttps://example.com/app";
	
	private final SharedPreferences f = RuntimeEnvironment.getApplication().getSharedPreferences("f", 0);
	
	@Before
	public void storeChapter() {
		// Seeds every key the reader reads; "size" is left unset so the default size applies.
		f.edit().putString("name", "رواية").putString("numper", "الفصل 1").putString("part", "نص الفصل")
		.putString("url", "https://example.com/app").putString("color", "#00A3FF").commit();
	}
	
	private RwayhActivity open() {
		// Each call builds a new activity, so preferences changed since the last call are read
		// again.
		return Robolectric.buildActivity(RwayhActivity.class).setup().get();
	}
	
	private String text(RwayhActivity reader, int id) {
		return ((TextView) reader.findViewById(id)).getText().toString();
	}
	
	private float sp(float size) {
		// Converts scaled points to pixels with the same display metrics, matching what
		// getTextSize reports.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
	}
	
	private void choose(RwayhActivity reader, String title) {
		reader.findViewById(R.id.menu).performClick();
		PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
		// If no item has the title, nothing is invoked and nothing fails here; the caller's later
		// assertions must catch it.
		for (int i = 0; i < pm.getMenu().size(); i++) {
			MenuItem item = pm.getMenu().getItem(i);
			if (item.getTitle().toString().equals(title)) {
				assertTrue(shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(item));
			}
		}
	}
	
	@Test
	public void showsTheStoredChapterAtTheSavedSize() throws Exception {
		RwayhActivity reader = open();
		assertEquals("رواية", text(reader, R.id.name));
		assertEquals("الفصل 1", text(reader, R.id.part));
		assertEquals("نص الفصل", text(reader, R.id.textview1));
		// With no saved "size", the text is 20 sp.
		assertEquals(sp(20), ((TextView) reader.findViewById(R.id.textview1)).getTextSize(), 0.01f);
		// Waits in real time, then drains the main looper so the delayed task that makes the text
		// selectable runs.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) reader.findViewById(R.id.textview1)).isTextSelectable());
		reader.findViewById(R.id.name).performLongClick();
		assertEquals("رواية رواية", ShadowToast.getTextOfLatestToast());
		// A saved "32" applies on the next open to both the text size and the slider position.
		f.edit().putString("size", "32").commit();
		reader = open();
		assertEquals(sp(32), ((TextView) reader.findViewById(R.id.textview1)).getTextSize(), 0.01f);
		assertEquals(32, ((SeekBar) reader.findViewById(R.id.seekbar1)).getProgress());
	}
	
	@Test
	public void fontSizePanelResizesSavesAndCloses() {
		RwayhActivity reader = open();
		choose(reader, "تغيير حجم الخط");
		assertEquals(View.VISIBLE, reader.findViewById(R.id.sizetext).getVisibility());
		// While the panel is open, the heading shows a preview label instead of the chapter
		// heading.
		assertEquals("معاينة حجم الخط", text(reader, R.id.part));
		((SeekBar) reader.findViewById(R.id.seekbar1)).setProgress(28);
		// Setting the progress fires the slider listener, which resizes the text at once and saves
		// the value as the string "28".
		assertEquals(sp(28), ((TextView) reader.findViewById(R.id.textview1)).getTextSize(), 0.01f);
		assertEquals("28", f.getString("size", ""));
		// The first back press only closes the panel, restores the chapter text and shows a toast;
		// the second finishes the activity.
		reader.findViewById(R.id.back).performClick();
		assertEquals(View.GONE, reader.findViewById(R.id.sizetext).getVisibility());
		assertEquals("نص الفصل", text(reader, R.id.textview1));
		assertEquals("تم تغيير حجم الخط", ShadowToast.getTextOfLatestToast());
		reader.findViewById(R.id.back).performClick();
		assertTrue(reader.isFinishing());
	}
	
	@Test
	public void shareSendsTheChapterThroughAChooser() {
		RwayhActivity reader = open();
		choose(reader, "مشاركة الفصل");
		// Sharing starts a chooser that wraps an ACTION_SEND intent of type text/plain.
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(SHARED, send.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void copyPutsTheChapterOnTheClipboard() {
		RwayhActivity reader = open();
		choose(reader, "نسخ الفصل");
		ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying places the same text as sharing on the system clipboard.
		assertEquals(SHARED, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("تم نسخ الفصل", ShadowToast.getTextOfLatestToast());
	}
}
