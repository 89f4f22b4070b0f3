/* Stand-in for the WeChat SDK (the WeChat app and its sign-in and pay service, not rebuilt): no WeChat app is
 * installed here, so requests reach no app; a response that a WeChat app sends comes back through handleIntent. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** A WeChat app's answer, carried in a Bundle under wx_type, wx_errcode and wx_transaction. */
public class BaseResp {
	public int errCode;
	public String transaction;
	private final int type;

	public BaseResp(Bundle bundle) {
		type = bundle.getInt("wx_type");
		errCode = bundle.getInt("wx_errcode");
		transaction = bundle.getString("wx_transaction");
	}

	public int getType() {
		return type;
	}

	public void toBundle(Bundle bundle) {
		bundle.putInt("wx_type", type);
		bundle.putInt("wx_errcode", errCode);
		bundle.putString("wx_transaction", transaction);
	}
}
