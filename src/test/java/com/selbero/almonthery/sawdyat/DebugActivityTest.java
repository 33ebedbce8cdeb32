/*
 * Checks that the crash screen shows the "error" extra verbatim, reaching the text view through
 * the view tree that DebugActivity builds in code.
 */
package com.selbero.almonthery.sawdyat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash screen shows the stack trace that SketchApplication hands it under "error". */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
	
	@Test
	public void showsTheErrorExtra() {
		// Also confirms that the test process runs under SketchApplication as its application
		// class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof SketchApplication);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class).putExtra("error", "java.lang.RuntimeException: boom");
		// setup() drives the activity through onCreate, start and resume, so initializeLogic has
		// run.
		DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
		ViewGroup content = debug.findViewById(android.R.id.content);
		// Relies on the content root's first child being the ScrollView and that view's only child
		// being the TextView.
		TextView text = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
		assertEquals("java.lang.RuntimeException: boom", text.getText().toString());
	}
}
