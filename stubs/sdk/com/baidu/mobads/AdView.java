/* Stand-in for the Baidu ad SDK (an ad service, not rebuilt): the ad is a plain solid block, tagged with its
 * ad place id, that reports onAdReady, then onAdShow, posted after the view is made. */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

public class AdView extends View {
	private AdViewListener listener;

	public AdView(Context context, String adPlaceId) {
		this(context, AdSize.Banner, adPlaceId);
	}

	public AdView(Context context, AdSize size, String adPlaceId) {
		super(context);
		setTag(adPlaceId);
		setBackgroundColor(size == AdSize.Banner ? Color.rgb(0xFF, 0xC1, 0x07) : Color.rgb(0x37, 0x47, 0x4F));
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdReady(AdView.this);
					listener.onAdShow(new JSONObject());
				}
			}
		});
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}
}
