/* Stand-in for the Baidu ad SDK (an ad service, not rebuilt): the icon ad shows its first drawable at the top
 * of the activity, with its second drawable as the close button. */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconsAd {
	private final String adPlaceId;
	private final int[] drawables;

	public IconsAd(Context context, String adPlaceId, int[] drawables) {
		this.adPlaceId = adPlaceId;
		this.drawables = drawables;
	}

	public void loadAd(final Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				final LinearLayout ad = new LinearLayout(activity);
				ad.setTag(adPlaceId);
				ImageView icon = new ImageView(activity);
				icon.setImageResource(drawables[0]);
				ImageView close = new ImageView(activity);
				close.setImageResource(drawables[1]);
				close.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						((ViewGroup) ad.getParent()).removeView(ad);
					}
				});
				ad.addView(icon);
				ad.addView(close);
				activity.addContentView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			}
		});
	}
}
