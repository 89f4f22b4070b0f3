/*
 * Bridges the web page to the Tencent QQ SDK: execute maps each action name to login,
 * reauthorization, logout, an SDK request on a named API path, or a share to QQ or Qzone. Every
 * path goes through one static Tencent instance built in initialize, so initialize must run before
 * any action. Login and reauth open SDK screens whose results return through onActivityResult, so
 * the plugin registers itself as Cordova's activity-result callback before starting them. Results
 * reach JavaScript through the CallbackContext captured by each anonymous listener, as success
 * with the SDK's JSON or as error with a message.
 */
package norremex.app.cordova_plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.utils.HttpUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QQSDK extends CordovaPlugin {
	/**
	 * Application id given to Tencent.createInstance; every SDK call in this class goes through
	 * the instance built from it.
	 */
	private static final String APPID = "YOUR_QQ_APP_ID";
	/**
	 * Comma-separated permission list that login requests; reauth asks for its own single scope
	 * instead.
	 */
	private static final String SCOPE = "get_user_info,get_simple_userinfo,get_vip_info,get_vip_rich_info,list_album,upload_pic,add_album,list_photo,get_info,add_t,del_t,add_pic_t,get_repost_list,get_other_info,get_fanslist,get_idollist,add_idol,del_idol";
	/**
	 * Static, so it is shared by all plugin instances; it stays null until initialize runs, which
	 * is why onActivityResult checks it.
	 */
	public static Tencent mTencent;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webview) {
		super.initialize(cordova, webview);
		// Built from the application context rather than the activity, so the shared instance does
		// not hold on to one activity.
		mTencent = Tencent.createInstance(APPID, this.cordova.getActivity()
				.getApplicationContext());
		// Cordova keeps one activity-result callback at a time, so registering here lets SDK
		// screens started later report back to this plugin.
		cordova.setActivityResultCallback(this);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		// Stays false for an unknown action or unreadable arguments, and Cordova treats a false
		// return as an invalid action.
		boolean retvalue = false;
		if (action.equals("qqlogin")) {
			retvalue = true;
			// Returns at once; the callback is answered later from the UI thread.
			login(callbackContext);
		}
		else if (action.equals("qqreauth")){
			retvalue=true;
			// Neither reauth nor logout takes the callback, so JavaScript gets no result from
			// these two actions.
			reauth();
		}	
		else if (action.equals("qqlogout")) {
			retvalue = true;
			logout();
		} else if (action.equals("api")) {
			try {
				// Expects the API path at index 0 and a parameter object at index 1; a missing or
				// mistyped argument throws, and the callback is never answered.
				String apipath = args.getString(0);
				JSONObject obj = args.getJSONObject(1);
				retvalue = true;
				api(apipath, obj, callbackContext);
			} catch (JSONException e) {
				retvalue = false;
				e.printStackTrace();
			}
		} else if (action.equals("apipost")) {
			try {
				String apipath = args.getString(0);
				JSONObject obj = args.getJSONObject(1);
				retvalue = true;
				apiPost(apipath, obj, callbackContext);
			} catch (JSONException e) {
				retvalue = false;
				e.printStackTrace();
			}
		}
		else if (action.equals("qqshare")) {
			try {
				// Four strings in order: title, summary, image URL and target URL; empty strings
				// leave optional fields out of the share.
				String title = args.getString(0);
				String content = args.getString(1);
				String imgurl = args.getString(2);
				String url = args.getString(3);
				retvalue = true;
				shareToQQ(title, content, imgurl, url, callbackContext);
			} catch (JSONException e) {
				retvalue = false;
				e.printStackTrace();
			}
		}
		else if (action.equals("qzoneshare")) {
			try {
				String title = args.getString(0);
				String content = args.getString(1);
				String imgurl = args.getString(2);
				String url = args.getString(3);
				retvalue = true;
				shareToQzone(title, content, imgurl, url, callbackContext);
			} catch (JSONException e) {
				retvalue = false;
				e.printStackTrace();
			}
		}
		return retvalue;
	}

	private void api(String apiname, JSONObject params,
			final CallbackContext callbackContext) {
		// GET variant; apiPost below differs only in the method string.
		api(apiname, params, "GET", callbackContext);
	}

	private void apiPost(String apiname, JSONObject params,
			final CallbackContext callbackContext) {
		api(apiname, params, "POST", callbackContext);
	}

	private void api(String apiname, JSONObject params, String method,
			final CallbackContext callback) {
		// Flattens params into a string-only Bundle; optString gives each value's text form, so
		// {"count":5,"fmt":"json"} becomes count="5" and fmt="json", and nested objects arrive as
		// their JSON text.
		Bundle bundle = new Bundle();
		Iterator<String> keys = params.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			bundle.putString(key, params.optString(key));
		}
		// Each failure kind maps to an error string prefixed with that kind, so JavaScript can
		// tell a timeout from an HTTP status error; a JSON failure passes only the exception
		// message.
		mTencent.requestAsync(apiname, bundle, method,
				new IRequestListener() {
					@Override
					public void onComplete(JSONObject response) {
						callback.success(response);
					}

					@Override
					public void onConnectTimeoutException(
							ConnectTimeoutException e) {
						callback.error("Connect Timeout:" + e.getMessage());
					}

					@Override
					public void onHttpStatusException(
							HttpUtils.HttpStatusException e) {
						callback.error("Http Status Error:" + e.getMessage());
					}

					@Override
					public void onIOException(IOException e) {
						callback.error("IO Error:" + e.getMessage());
					}

					@Override
					public void onJSONException(JSONException e) {
						callback.error(e.getMessage());
					}

					@Override
					public void onMalformedURLException(MalformedURLException e) {
						callback.error("MalformedURL Error:"+e.getMessage());
					}

					@Override
					public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
						callback.error("Network Unavailable:" + e.getMessage());
					}

					@Override
					public void onSocketTimeoutException(SocketTimeoutException e) {
						callback.error("Socket Timeout:" + e.getMessage());
					}

					@Override
					public void onUnknowException(Exception e) {
						callback.error("Unknow Error:" + e.getMessage());
					}
				}, null);
	}

	private void reauth() {
		// Posted to the UI thread because the SDK opens its own screen; the callback is set again
		// inside the runnable since another plugin, such as UPPay, may have claimed it since
		// initialize.
		Runnable r = new Runnable() {
			public void run() {
				cordova.setActivityResultCallback(QQSDK.this);
				// BaseUiListener ignores every outcome, so the reauthorization result is dropped.
				mTencent.reAuth(cordova.getActivity(), "add_topic", new BaseUiListener());
			}
		};
		cordova.getActivity().runOnUiThread(r);
	}
	
	private void login(final CallbackContext callbackContext) {
		// Everything below runs on the UI thread, so the callback is always answered from there.
		final Activity myActivity = cordova.getActivity();
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IUiListener iuilistener = new BaseUiListener() {
					@Override
					public void onComplete(Object response) {
						// Assumes the SDK reports login success as a JSONObject; any other type
						// would throw ClassCastException here.
						JSONObject obj = (JSONObject) response;
						Log.i("QQLogin OK", obj.toString());
						callbackContext.success(obj);
					}

					@Override
					public void onCancel() {
						Log.e("QQLogin Cancel","");
						callbackContext.error("cancel");
					}

					@Override
					public void onError(UiError error) {
						Log.e("QQLogin Error",error.errorMessage);
						callbackContext.error(error.errorMessage);
					}
				};
				// With a valid session no login screen appears; the cached credentials are
				// returned as {"openid", "access_token", "expires_in"} instead.
				if (!mTencent.isSessionValid()) {
					// Re-registered just before launching, because the last plugin to register
					// receives activity results.
					cordova.setActivityResultCallback(QQSDK.this);
					mTencent.login(myActivity, SCOPE, iuilistener);
				} else {
					try {
						JSONObject sobj = new JSONObject();
						sobj.put("openid", mTencent.getOpenId());
						sobj.put("access_token", mTencent.getAccessToken());
						sobj.put("expires_in", mTencent.getExpiresIn());
						callbackContext.success(sobj);
					} catch (JSONException e) {
						callbackContext.error("json error");
					}
				}
			}
		});
	}

	private void logout() {
		// Clears the SDK session; no result is sent back to JavaScript.
		mTencent.logout(cordova.getActivity());
	}

	private void shareToQQ(String title, String content, String image_urls,
			String target_url, final CallbackContext callbackContext) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("targetUrl", target_url);
		if (!title.equals("")) {
			bundle.putString("title", title);
		}
		if (!image_urls.equals("")) {
			bundle.putString("imageUrl", image_urls);
		}
		if (!content.equals("")) {
			bundle.putString("summary", content);
		}
		bundle.putString("appName", "示例应用");
		mTencent.shareToQQ(cordova.getActivity(), bundle, new IUiListener() {
			@Override
			public void onCancel() {
				callbackContext.error("cancel");
			}
			@Override
			public void onComplete(Object response) {
				// Like login, the cast assumes a JSONObject response.
				callbackContext.success((JSONObject) response);
			}
			@Override
			public void onError(UiError error) {
				callbackContext.error(error.errorMessage);
			}
		});

	}

	private void shareToQzone(String title, String content, String image_urls,
			String target_url, final CallbackContext callbackContext) {
		final Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		// Unlike shareToQQ, the title is put even when empty.
		bundle.putString("title", title);
		if (!content.equals("")) {
			bundle.putString("summary", content);
		}
		bundle.putString("targetUrl",target_url);
		// 多张图片以逗号分隔，以ArrayList<String>的类型传入
		if (!image_urls.equals("")) {
			// split does not trim, so "a.png, b.png" yields "a.png" and " b.png" with its space,
			// while "a.png," yields just one entry because split drops trailing empty strings.
			String[] images = image_urls.split(",");
			final ArrayList<String> imgs = new ArrayList<String>(
					images.length);
			for (String image : images) {
				imgs.add(image);
			}
			bundle.putStringArrayList("imageUrl",
					imgs);
		}
		bundle.putString("appName", "示例应用");
		mTencent.shareToQzone(cordova.getActivity(), bundle, new IUiListener(){
			@Override
			public void onCancel() {
				callbackContext.error("cancel");
			}

			@Override
			public void onComplete(Object response) {
				callbackContext.success((JSONObject) response);
			}

			@Override
			public void onError(UiError error) {
				callbackContext.error(error.errorMessage);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("QQSDK", "onActivityResult:" + requestCode + ", resultCode:"
				+ resultCode);
		// Forwards every result without checking requestCode, leaving the SDK to pick out its own
		// requests.
		if (null != mTencent) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Listener whose handlers all do nothing; onComplete casts the response and hands it to
	 * doComplete, so a subclass can override either, and login overrides onComplete directly,
	 * which bypasses doComplete.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
		}

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}
	}
}
