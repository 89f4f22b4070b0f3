/* Stand-in for the WeChat SDK (the WeChat app and its sign-in and pay service, not rebuilt): no WeChat app is
 * installed here, so requests reach no app; a response that a WeChat app sends comes back through handleIntent. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		/** 0 a chat, 1 the moments. */
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}
}
