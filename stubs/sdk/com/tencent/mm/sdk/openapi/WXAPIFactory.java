/* Stand-in for the WeChat SDK (the WeChat app and its sign-in and pay service, not rebuilt): no WeChat app is
 * installed here, so requests reach no app; a response that a WeChat app sends comes back through handleIntent. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * checkSignature is ignored here; the WeChat SDK uses it to check the installed WeChat app's
	 * signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApiStandIn(context, appId);
	}
}
