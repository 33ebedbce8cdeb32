// Stand-in for Google's ads SDK, which no registry here serves: it requests and loads no ads.
package com.google.android.gms.ads;

public class AdRequest {
	
	public static class Builder {
		
		/**
		 * Ignores the id, unlike the SDK builder, which records it.
		 */
		public Builder addTestDevice(String _device) {
			return this;
		}
		
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
