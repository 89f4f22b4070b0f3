/* Small working replacement for the XinGe push SDK (its push server can't be had): one token per install kept in
 * SharedPreferences, the account and the tags kept there too, results answered through their callbacks and
 * broadcast to the app's XGPushBaseReceiver, as the push service does. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	/** The install's token, or null while it is not registered. */
	public static String getToken(Context context) {
		return XGPushManager.prefs(context).getString("token", null);
	}
}
