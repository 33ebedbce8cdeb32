/*
 * Drives PartsActivity under Robolectric. It checks the rows built from the chapter resources, the
 * preferences written on a tap and the activities started from the row, the menu and the back
 * button.
 */
package com.selbero.almonthery.sawdyat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The chapter list opens the reader on the tapped chapter and the colours screen from its menu. */
@RunWith(RobolectricTestRunner.class)
public class PartsActivityTest {
	
	private final SharedPreferences f = RuntimeEnvironment.getApplication().getSharedPreferences("f", 0);
	
	@Test
	public void tappingAChapterStoresItAndOpensTheReader() {
		// "color" must be present because the title and every row parse it with Color.parseColor.
		f.edit().putString("color", "#00A3FF").putString("name", "رواية").commit();
		PartsActivity parts = Robolectric.buildActivity(PartsActivity.class).setup().get();
		assertEquals("رواية", ((TextView) parts.findViewById(R.id.name)).getText().toString());
		ListView listview1 = parts.findViewById(R.id.listview1);
		// Seven rows, one per string resource from s1 to s7.
		assertEquals(7, listview1.getAdapter().getCount());
		// With a null convertView, getView inflates a fresh row, and position 2 carries the third
		// heading.
		TextView row = listview1.getAdapter().getView(2, null, listview1).findViewById(R.id.name);
		assertEquals("الفصل 3", row.getText().toString());
		// "#00A3FF" parses with full alpha to 0xFF00A3FF.
		assertEquals(0xFF00A3FF, row.getCurrentTextColor());
		// The simulated tap runs the item listener, which stores heading and text and then starts
		// the reader.
		shadowOf(listview1).performItemClick(2);
		assertEquals("الفصل 3", f.getString("numper", ""));
		assertEquals(parts.getString(R.string.s3), f.getString("part", ""));
		assertEquals(RwayhActivity.class.getName(), shadowOf(parts).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void whiteListOpensTheColoursScreenAndBackLeaves() {
		f.edit().putString("color", "#00A3FF").putString("theme", "white").commit();
		PartsActivity parts = Robolectric.buildActivity(PartsActivity.class).setup().get();
		// The white branch of _theme sets the toolbar background as a white ColorDrawable.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) parts.findViewById(R.id.tool).getBackground()).getColor());
		parts.findViewById(R.id.menu).performClick();
		PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("الألوان", pm.getMenu().getItem(0).getTitle().toString());
		// Calls the popup's listener directly with its only item, which starts ThemeActivity
		// through the shared intent.
		shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().getItem(0));
		assertEquals(ThemeActivity.class.getName(), shadowOf(parts).getNextStartedActivity().getComponent().getClassName());
		parts.findViewById(R.id.back).performClick();
		assertTrue(parts.isFinishing());
	}
}
