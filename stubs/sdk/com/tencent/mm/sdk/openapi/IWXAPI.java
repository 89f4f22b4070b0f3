/* Stand-in for the WeChat SDK (the WeChat app and its sign-in and pay service, not rebuilt): no WeChat app is
 * installed here, so requests reach no app; a response that a WeChat app sends comes back through handleIntent. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	void unregisterApp();

	boolean isWXAppInstalled();

	boolean openWXApp();

	boolean sendReq(BaseReq req);

	int getWXAppSupportAPI();

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
