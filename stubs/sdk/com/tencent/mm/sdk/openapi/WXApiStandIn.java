/* Stand-in for the WeChat SDK (the WeChat app and its sign-in and pay service, not rebuilt): no WeChat app is
 * installed here, so requests reach no app; a response that a WeChat app sends comes back through handleIntent. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class WXApiStandIn implements IWXAPI {
	static final String WECHAT = "com.tencent.mm";
	/** Every request handed to sendReq, in order; with no WeChat app none of them goes further. */
	public static final List<BaseReq> sent = new ArrayList<BaseReq>();
	private final Context context;
	private String appId;

	WXApiStandIn(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return appId != null && appId.length() > 0;
	}

	public void unregisterApp() {
		appId = null;
	}

	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean openWXApp() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
		if (launch == null) {
			return false;
		}
		context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	/**
	 * Always false; the WeChat SDK hands the request to the WeChat app.
	 */
	public boolean sendReq(BaseReq req) {
		sent.add(req);
		Log.i("WXAPI", "request " + req.getType() + " for " + appId + ": no WeChat app to take it");
		return false;
	}

	/**
	 * Always 0; the WeChat SDK gives the installed app's API level.
	 */
	public int getWXAppSupportAPI() {
		return 0;
	}

	/** A WeChat app answers with wx_type and wx_errcode (a response) or wx_type alone (a request). */
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		final Bundle extras = intent == null ? null : intent.getExtras();
		if (extras == null || !extras.containsKey("wx_type")) {
			return false;
		}
		final int type = extras.getInt("wx_type");
		if (extras.containsKey("wx_errcode")) {
			handler.onResp(type == SendAuth.TYPE ? new SendAuth.Resp(extras) : new BaseResp(extras));
		} else {
			BaseReq req = new BaseReq() {
				public int getType() {
					return type;
				}
			};
			req.transaction = extras.getString("wx_transaction");
			handler.onReq(req);
		}
		return true;
	}
}
