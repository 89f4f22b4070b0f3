/* Stand-in for the QQ SDK (a sign-in service, not rebuilt): login and reAuth start SignInActivity for a result,
 * which onActivityResult hands to the waiting listener; requestAsync and the shares answer with what they were asked. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final int REQUEST_SIGN_IN = 0x2B5D;
	private final String appId;
	private String openId;
	private String accessToken;
	/** When the session ends, in ms. */
	private long expiresIn;
	private IUiListener waiting;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expiresIn;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		return signIn(activity, scope, listener);
	}

	public int reAuth(Activity activity, String scope, IUiListener listener) {
		return signIn(activity, scope, listener);
	}

	private int signIn(Activity activity, String scope, IUiListener listener) {
		waiting = listener;
		activity.startActivityForResult(new Intent(activity, SignInActivity.class).putExtra("app_id", appId)
				.putExtra("scope", scope), REQUEST_SIGN_IN);
		return 0;
	}

	/**
	 * Hands the sign-in screen's result to the waiting listener: OK with the answer as JSON in the extra
	 * "response" (openid, access_token, expires_in in seconds) signs in; cancelled is onCancel; else onError.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SIGN_IN || waiting == null) {
			return false;
		}
		IUiListener listener = waiting;
		waiting = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
			return true;
		}
		try {
			if (resultCode != Activity.RESULT_OK || data == null) {
				throw new JSONException("sign-in failed: " + resultCode);
			}
			JSONObject answer = new JSONObject(data.getStringExtra("response"));
			openId = answer.getString("openid");
			accessToken = answer.getString("access_token");
			expiresIn = System.currentTimeMillis() + answer.getLong("expires_in") * 1000;
			listener.onComplete(answer);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
		return true;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresIn = 0;
	}

	/** Answers from a worker thread: the request as the Open API got it, or HTTP 401 with no valid session. */
	public void requestAsync(final String graphPath, final Bundle params, final String httpMethod,
			final IRequestListener listener, Object state) {
		new Thread(new Runnable() {
			public void run() {
				if (!isSessionValid()) {
					listener.onHttpStatusException(new HttpUtils.HttpStatusException("http status code error:401"));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("graph_path", graphPath)
							.put("method", httpMethod).put("params", toJson(params)));
				} catch (JSONException e) {
					listener.onJSONException(e);
				}
			}
		}).start();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	/** No QQ app here: the share is answered with what was shared. */
	private void share(final Bundle params, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					listener.onComplete(toJson(params));
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
				}
			}
		});
	}

	private static JSONObject toJson(Bundle params) throws JSONException {
		JSONObject json = new JSONObject();
		for (String key : params.keySet()) {
			json.put(key, JSONObject.wrap(params.get(key)));
		}
		return json;
	}
}
