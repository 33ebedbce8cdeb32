// Stand-in for Google's ads SDK, which no registry here serves: an empty view that loads and
// shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
	
	public AdView(Context _context) {
		super(_context);
	}
	
	public AdView(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);
	}
	
	/**
	 * Does nothing here, whereas the SDK's AdView requests and shows an ad.
	 */
	public void loadAd(AdRequest _request) {
	}
}
