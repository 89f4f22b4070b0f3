/* Small working replacement for the XinGe push SDK (its push server can't be had): one token per install kept in
 * SharedPreferences, the account and the tags kept there too, results answered through their callbacks and
 * broadcast to the app's XGPushBaseReceiver, as the push service does. */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
