/* Stand-in for the Xiaomi market update SDK (an app store, not rebuilt): the market has no update for the app. */
package com.xiaomi.market.sdk;

import android.content.Context;
import android.util.Log;

public class XiaomiUpdateAgent {
	/**
	 * Only logs; the Xiaomi agent asks the market for a newer version.
	 */
	public static void update(Context context) {
		Log.i("XiaomiUpdateAgent", "no update for " + context.getPackageName());
	}
}
