/* Small working replacement for the XinGe push SDK (its push server can't be had): one token per install kept in
 * SharedPreferences, the account and the tags kept there too, results answered through their callbacks and
 * broadcast to the app's XGPushBaseReceiver, as the push service does. */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		prefs(context).edit().putString("account", account).commit();
		registerPush(context, callback);
	}

	public static void registerPush(final Context context, final XGIOperateCallback callback) {
		String token = XGPushConfig.getToken(context);
		if (token == null) {
			// In this stub the token is a random UUID with its dashes removed, made on the device,
			// unlike the XinGe SDK, which gets it from its push server.
			token = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("token", token).commit();
		}
		final String registered = token;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// In this stub registration always succeeds, unlike the XinGe SDK, which calls
				// onFail when registering fails.
				callback.onSuccess(registered, 0);
			}
		});
		result(context, XGPushBaseReceiver.REGISTER, registered);
	}

	public static void unregisterPush(Context context) {
		prefs(context).edit().remove("token").remove("account").commit();
		result(context, XGPushBaseReceiver.UNREGISTER, null);
	}

	public static void setTag(Context context, String tag) {
		keepTag(context, tag, true);
		result(context, XGPushBaseReceiver.SET_TAG, tag);
	}

	public static void deleteTag(Context context, String tag) {
		keepTag(context, tag, false);
		result(context, XGPushBaseReceiver.DELETE_TAG, tag);
	}

	private static void keepTag(Context context, String tag, boolean kept) {
		Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
		if (kept) {
			tags.add(tag);
		} else {
			tags.remove(tag);
		}
		prefs(context).edit().putStringSet("tags", tags).commit();
	}

	public static void onActivityStarted(Activity activity) {
		Log.d("XGPushManager", "started " + activity.getLocalClassName());
	}

	public static void onActivityStoped(Activity activity) {
		Log.d("XGPushManager", "stopped " + activity.getLocalClassName());
	}

	private static void result(Context context, String operation, String value) {
		context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_RESULT).setPackage(context.getPackageName())
				.putExtra("operation", operation).putExtra("errorCode", 0).putExtra("value", value));
	}
}
