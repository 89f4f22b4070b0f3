/* Small working replacement for the XinGe push SDK (its push server can't be had): one token per install kept in
 * SharedPreferences, the account and the tags kept there too, results answered through their callbacks and
 * broadcast to the app's XGPushBaseReceiver, as the push service does. */
package com.tencent.android.tpush;

import android.content.Intent;

/** A notification that was shown; its id is the extra msg_id of its broadcast. */
public class XGPushShowedResult extends XGPushTextMessage {
	private final long msgId;

	XGPushShowedResult(Intent intent) {
		super(intent);
		msgId = intent.getLongExtra("msg_id", 0);
	}

	public long getMsgId() {
		return msgId;
	}
}
