/* Small working replacement for the XinGe push SDK (its push server can't be had): one token per install kept in
 * SharedPreferences, the account and the tags kept there too, results answered through their callbacks and
 * broadcast to the app's XGPushBaseReceiver, as the push service does. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the push service's broadcasts into calls: ACTION_RESULT carries the result of an operation (extras
 * operation, errorCode, value), ACTION_MESSAGE a pushed message (extra kind: text, showed or clicked).
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE = "com.tencent.android.tpush.MESSAGE";
	public static final String ACTION_RESULT = "com.tencent.android.tpush.RESULT";
	static final String REGISTER = "register", UNREGISTER = "unregister", SET_TAG = "set_tag",
			DELETE_TAG = "delete_tag";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ACTION_RESULT.equals(intent.getAction())) {
			String operation = intent.getStringExtra("operation");
			int errorCode = intent.getIntExtra("errorCode", 0);
			String value = intent.getStringExtra("value");
			if (REGISTER.equals(operation)) {
				onRegisterResult(context, errorCode, new XGPushRegisterResult(value));
			} else if (UNREGISTER.equals(operation)) {
				onUnregisterResult(context, errorCode);
			} else if (SET_TAG.equals(operation)) {
				onSetTagResult(context, errorCode, value);
			} else if (DELETE_TAG.equals(operation)) {
				onDeleteTagResult(context, errorCode, value);
			}
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			String kind = intent.getStringExtra("kind");
			if ("text".equals(kind)) {
				onTextMessage(context, new XGPushTextMessage(intent));
			} else if ("showed".equals(kind)) {
				onNotifactionShowedResult(context, new XGPushShowedResult(intent));
			} else if ("clicked".equals(kind)) {
				onNotifactionClickedResult(context, new XGPushClickedResult(intent));
			}
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);
}
