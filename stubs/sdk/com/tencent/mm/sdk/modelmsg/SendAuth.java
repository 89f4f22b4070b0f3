/* Stand-in for the WeChat SDK (the WeChat app and its sign-in and pay service, not rebuilt): no WeChat app is
 * installed here, so requests reach no app; a response that a WeChat app sends comes back through handleIntent. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
	public static final int TYPE = 1;

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	/** The sign-in's answer: the code is under wx_code. */
	public static class Resp extends BaseResp {
		public String code;

		public Resp(Bundle bundle) {
			super(bundle);
			code = bundle.getString("wx_code");
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("wx_code", code);
		}
	}
}
