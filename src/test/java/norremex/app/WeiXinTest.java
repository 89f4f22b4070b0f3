package norremex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import norremex.app.wxapi.WXEntryActivity;
import norremex.cordova_plugin.WeiXin;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WeiXinTest extends AppTestBase {
	@After
	public void forget() {
		WXApiStandIn.sent.clear();
		WeiXin.globalweixinresp = "WeiXin";
	}

	private static Bitmap thumb(int request) {
		byte[] data = ((SendMessageToWX.Req) WXApiStandIn.sent.get(request)).message.thumbData;
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	@Test
	public void registersWithTheGivenOrTheManifestsAppId() throws Exception {
		start();
		assertEquals("OK {\"client_installed\":false,\"register_ok\":true}", call("WeiXin", "register", "[\"wx1\"]"));
		assertEquals("wx1", WeiXin.wxAppID);
		call("WeiXin", "register", "[]");
		assertEquals("YOUR_WX_APP_ID", WeiXin.wxAppID);
	}

	@Test
	public void sendsMessagesWithThumbnails() throws Exception {
		start();
		Files.copy(Paths.get("src/main/res/drawable/icon.png"), new File(files.getRoot(), "thumb.png").toPath());
		call("WeiXin", "register", "[\"wx1\"]");
		String text = call("WeiXin", "send", "[\"text\",1,\"你好\"]");
		assertTrue(text, text.matches("OK stext\\d+"));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiStandIn.sent.get(0);
		assertEquals("你好", ((WXTextObject) req.message.mediaObject).text);
		assertEquals(1, req.scene);
		assertEquals(text.substring(4), req.transaction);

		call("WeiXin", "send", "[\"webpage\",0,\"T\",\"D\",\"\",\"http://m.app.example/page\"]");
		assertEquals(64, thumb(1).getWidth());
		call("WeiXin", "send", "[\"webpage\",0,\"T\",\"D\",\"http://m.app.example/thumb.png\",\"http://m.app.example/page\"]");
		assertEquals(150, thumb(2).getWidth());
		assertEquals(150, thumb(2).getHeight());

		assertNull(call("WeiXin", "send", "[\"image\",0,\"/../../../../etc/hosts\",\"file\"]"));
		assertEquals(3, WXApiStandIn.sent.size());
	}

	@Test
	public void paysWithEveryFieldOfTheOrder() throws Exception {
		start();
		call("WeiXin", "pay", "[{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\","
				+ "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}]");
		PayReq req = (PayReq) WXApiStandIn.sent.get(0);
		assertEquals("wx1 p pp Sign=WXPay n 1 s", req.appId + " " + req.partnerId + " " + req.prepayId + " "
				+ req.packageValue + " " + req.nonceStr + " " + req.timeStamp + " " + req.sign);
		assertTrue(call("WeiXin", "pay", "[{\"appid\":\"wx1\"}]").startsWith("JSON_EXCEPTION"));
		assertEquals(1, WXApiStandIn.sent.size());
	}

	@Test
	public void weChatsResponsesReachThePage() throws Exception {
		start();
		call("WeiXin", "weixin@global:event", "[\"wxresp\"]");
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_type", 2).putExtra("wx_errcode", 0)
				.putExtra("wx_transaction", "text1")).create();
		assertEquals("javascript:wxresp.onresp({\"type\":2,\"errcode\":0,\"transaction\":\"text1\"});",
				scripts().get(0));

		call("WeiXin", "login", "[]");
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_type", 1).putExtra("wx_errcode", -4))
				.create();
		assertEquals("javascript:wxresp.onresp({\"type\":\"login\",\"errcode\":-4});", scripts().get(1));
	}
}
