/*
 * Connects the web page to the XG push service: execute registers or unregisters the device, reads
 * its token and adds or removes tags, while onPause and onResume report the activity's visibility
 * to the push manager. The static web view and the two flags are shared with XinGeReceiver, which
 * passes incoming push events to message when they can be delivered and otherwise keeps them in
 * its list until the page asks for them with read_cached_message. message turns an event into a
 * jQuery event on the page by loading a javascript: URL into the stored web view.
 */
package norremex.app.cordova_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinGe extends CordovaPlugin {
	private static final String TAG = "XinGe";
	/**
	 * Read by XinGeReceiver together with XingeReady to decide whether an event can go straight to
	 * the page.
	 */
	public static boolean AppIsRunning = false;
	/**
	 * Set true by the first successful registration in either start method; while it is false,
	 * XinGeReceiver queues events instead of sending them.
	 */
	public static boolean XingeReady = false; // 信鸽是否就绪
	private Activity activity;
	private Context appcontext;
	/**
	 * Static so the static message method can reach the page; each initialize overwrites it with
	 * its own web view.
	 */
	private static CordovaWebView webview;

	private static Activity sactivity;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webview) {
		super.initialize(cordova, webview);
		XinGe.webview = webview;
		activity = cordova.getActivity();
		appcontext = activity.getApplicationContext();
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		// Only an unrecognized action sets this to false; stop, addtag and deltag return true
		// without ever answering the callback.
		boolean retval = true;
		if (action.equals("start")) {
			try {
				// If no user id is given, getString throws and registration falls back to the form
				// without an account.
				String userid = args.getString(0);
				start(userid, callbackContext);
			} catch (JSONException e) {
				start(callbackContext);
			}
		} else if (action.equals("start")) {
			start(callbackContext);
		} else if (action.equals("stop")) {
			XGPushManager.unregisterPush(appcontext);
		} else if (action.equals("gettoken")) {
			callbackContext.success(XGPushConfig.getToken(appcontext));
		} else if (action.equals("addtag")) {
			// Each argument is treated as one tag; an entry that cannot be read is skipped and the
			// rest still go through.
			for (int i = 0; i < args.length(); i++) {
				try {
					String tag = args.getString(i);
					XGPushManager.setTag(appcontext, tag);
				} catch (JSONException e) {
				}
			}
		} else if (action.equals("deltag")) {
			for (int i = 0; i < args.length(); i++) {
				try {
					String tag = args.getString(i);
					XGPushManager.deleteTag(appcontext, tag);
				} catch (JSONException e) {
				}
			}
		}
		else{
			if (action.equals("read_cached_message")) {
				// The drain runs on the UI thread, so success may reach JavaScript before the
				// queued events fire.
				this.activity.runOnUiThread(new Runnable() {
					public void run() {
						// Takes each message from the front, oldest first; the list is empty
						// afterwards.
						while (!XinGeReceiver.messages.isEmpty()) {
							message(XinGeReceiver.messages.remove(0));
						}
					}
				});
				callbackContext.success();
			} else {
				retval = false;
			}
		}
		return retval;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls on the activity see it instead of the one
		// that started it.
		activity.setIntent(intent);
	}

	@Override
	public void onPause(boolean multitasking) {
		super.onPause(multitasking);
		// Pause and resume are reported as activity stop and start, so the push service can track
		// whether the app is in front.
		XGPushManager.onActivityStoped(activity);
	}

	@Override
	public void onResume(boolean multitasking) {
		super.onResume(multitasking);
		XGPushManager.onActivityStarted(activity);
	}

	private void start(String userid, final CallbackContext callbackContext) {
		// Binds the registration to the given user id; a failure is reported as {"code",
		// "message"}, and success marks the service ready and returns the device token string.
		XGPushManager.registerPush(appcontext, userid, new XGIOperateCallback() {
			@Override
			public void onFail(Object arg0, int errCode, String msg) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("code", errCode);
					obj.put("message", msg);
					callbackContext.error(obj);
				} catch (JSONException e) {
				}
			}
			@Override
			public void onSuccess(Object token, int flag) {
				XingeReady = true;
				callbackContext.success((String) token);
			}
		});
	}

	private void start(final CallbackContext callbackContext) {
		// Same flow as the account form, but registers the device alone.
		XGPushManager.registerPush(appcontext, new XGIOperateCallback() {
			@Override
			public void onFail(Object arg0, int errCode, String msg) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("code", errCode);
					obj.put("message", msg);
					callbackContext.error(obj);
				} catch (JSONException e) {
				}
			}
			@Override
			public void onSuccess(Object token, int flag) {
				XingeReady = true;
				callbackContext.success((String) token);
			}
		});
	}

	/**
	 * Fires a jQuery "message" event on the page's xinge object, carrying the payload as its only
	 * argument; a script error is shown to the user with alert. A percent sign is sent as %25, since
	 * the web view percent-decodes a javascript: URL.
	 */
	public static void message(JSONObject jsonobj) {
		// For {"a":"5%"} the loaded URL contains ...trigger('message',[{"a":"5%25"}])..., so the
		// page receives 5% after decoding.
		String url = "javascript:try{$(xinge).trigger('message',["
				+ jsonobj.toString().replace("%", "%25") + "]);} catch(e) { alert(e.message); }";
		Log.i("Message Callback", url);
		try {
			webview.loadUrl(url);
		} catch (Exception e) {
			// A failure here is only logged, so the event is lost without any notice to the page.
			Log.i("Message Callback", e.getMessage());
		}
	}
}
