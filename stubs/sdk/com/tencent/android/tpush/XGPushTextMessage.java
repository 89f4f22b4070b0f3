/* Small working replacement for the XinGe push SDK (its push server can't be had): one token per install kept in
 * SharedPreferences, the account and the tags kept there too, results answered through their callbacks and
 * broadcast to the app's XGPushBaseReceiver, as the push service does. */
package com.tencent.android.tpush;

import android.content.Intent;

/** A pushed message, read from the extras title, content and custom_content of its broadcast. */
public class XGPushTextMessage {
	private final Intent intent;

	XGPushTextMessage(Intent intent) {
		this.intent = intent;
	}

	public String getTitle() {
		return intent.getStringExtra("title");
	}

	public String getContent() {
		return intent.getStringExtra("content");
	}

	public String getCustomContent() {
		return intent.getStringExtra("custom_content");
	}
}
