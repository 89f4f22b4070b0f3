/* Stand-in for the Baidu ad SDK (an ad service, not rebuilt): loadAd reports onAdReady; showAd shows a plain
 * solid block in a dialog and reports onAdPresent, and onAdDismissed when the dialog goes. */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String adPlaceId;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String adPlaceId) {
		this.adPlaceId = adPlaceId;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			public void run() {
				listener.onAdReady();
			}
		});
	}

	public void showAd(Activity activity) {
		View ad = new View(activity);
		ad.setBackgroundColor(Color.rgb(0x5C, 0x6B, 0xC0));
		ad.setTag(adPlaceId);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				listener.onAdDismissed();
			}
		});
		dialog.show();
		handler.post(new Runnable() {
			public void run() {
				listener.onAdPresent();
			}
		});
	}
}
