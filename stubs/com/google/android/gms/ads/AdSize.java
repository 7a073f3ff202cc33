// Stand-in for Google Mobile Ads' AdSize: only the banner's size is named.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
