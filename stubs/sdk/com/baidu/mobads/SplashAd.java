/* Stand-in for the Baidu ad SDK (an ad service, not rebuilt): the splash ad is a plain solid block put in its
 * parent; it reports onAdPresent, and onAdDismissed once it has shown for SHOW_TIME ms. */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
	private static final int SHOW_TIME = 3000;

	public enum SplashType {
		REAL_TIME
	}

	public SplashAd(Context context, final ViewGroup parent, final SplashAdListener listener, String adPlaceId,
			boolean canClick, SplashType type) {
		final View ad = new View(context);
		ad.setBackgroundColor(Color.rgb(0x00, 0xB2, 0x9E));
		parent.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				listener.onAdPresent();
			}
		});
		handler.postDelayed(new Runnable() {
			public void run() {
				parent.removeView(ad);
				listener.onAdDismissed();
			}
		}, SHOW_TIME);
	}
}
