/* Small working replacement for the XinGe push SDK (its push server can't be had): one token per install kept in
 * SharedPreferences, the account and the tags kept there too, results answered through their callbacks and
 * broadcast to the app's XGPushBaseReceiver, as the push service does. */
package com.tencent.android.tpush;

import android.content.Intent;

/** What was done to a shown notification: the extra action_type, 0 clicked, 2 cleared. */
public class XGPushClickedResult extends XGPushShowedResult {
	private final long actionType;

	XGPushClickedResult(Intent intent) {
		super(intent);
		actionType = intent.getLongExtra("action_type", 0);
	}

	public long getActionType() {
		return actionType;
	}
}
