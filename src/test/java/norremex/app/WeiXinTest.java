/*
 * Checks the WeiXin plugin against WXApiStandIn, whose sent list records each request handed to
 * the WeChat API, in order. Shares go through send and waitFor, which settle until the page has a
 * result, while register and pay answer at once through call. Responses enter through
 * WXEntryActivity, built with extras, and leave as javascript calls collected in scripts. forget
 * resets the static and system state these tests change.
 */
package norremex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import norremex.app.wxapi.WXEntryActivity;
import norremex.cordova_plugin.WeiXin;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WeiXinTest extends AppTestBase {
	@After
	public void forget() {
		WXApiStandIn.sent.clear();
		WeiXin.globalweixinresp = "WeiXin";
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/** Sends a share as the page does and waits for its result, which comes from a worker thread. */
	private String send(String args) {
		return waitFor(page.exec("WeiXin", "send", args));
	}

	private String waitFor(String id) {
		// Allows at most 50 settle rounds; returns null if the page still has no result.
		for (int i = 0; i < 50 && page.result(id) == null; i++) {
			settle();
		}
		return page.result(id);
	}

	/**
	 * request is an index into the sent list, counted from 0 across the whole test; it must point
	 * at a share, not a pay request, or the cast fails.
	 */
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
		// Before any register the share is refused at once, and nothing is added to the sent list.
		assertEquals("ERROR s应用尚未注册或者没有安装微信", call("WeiXin", "send", "[\"text\",1,\"你好\"]"));
		call("WeiXin", "register", "[\"wx1\"]");
		String text = send("[\"text\",1,\"你好\"]");
		assertTrue(text, text.matches("OK stext\\d+"));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiStandIn.sent.get(0);
		assertEquals("你好", ((WXTextObject) req.message.mediaObject).text);
		assertEquals(1, req.scene);
		// The result is OK s followed by the transaction, so substring(4) drops those four
		// characters: OK stext17 gives text17.
		assertEquals(text.substring(4), req.transaction);

		send("[\"webpage\",0,\"T\",\"D\",\"\",\"http://m.app.example/page\"]");
		// An empty thumbnail address gives a thumbnail 64 wide; the icon fetched from thumb.png
		// comes back 150 by 150.
		assertEquals(64, thumb(1).getWidth());
		send("[\"webpage\",0,\"T\",\"D\",\"http://m.app.example/thumb.png\",\"http://m.app.example/page\"]");
		assertEquals(150, thumb(2).getWidth());
		assertEquals(150, thumb(2).getHeight());

		// SDCARD_ROOT is private and is read by reflection to place a file, with a space in its
		// name, under the root that file shares are resolved against.
		Field root = WeiXin.class.getDeclaredField("SDCARD_ROOT");
		root.setAccessible(true);
		File spaced = new File((String) root.get(null), "my photo.png");
		spaced.getParentFile().mkdirs();
		Files.copy(Paths.get("src/main/res/drawable/icon.png"), spaced.toPath());
		assertTrue(send("[\"image\",0,\"/my photo.png\",\"file\"]").matches("OK simage\\d+"));

		// A path that climbs out of that root is refused. The count of four (text, two webpages,
		// image) shows that it was never sent.
		assertEquals("ERROR sfile outside external storage", send("[\"image\",0,\"/../../../../etc/hosts\",\"file\"]"));
		assertEquals(4, WXApiStandIn.sent.size());
	}

	@Test
	public void aThumbnailIsFetchedWhileTheUiThreadRuns() throws Exception {
		start();
		call("WeiXin", "register", "[\"wx1\"]");
		final CountDownLatch returned = new CountDownLatch(1);
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
		// Port 0 lets the system pick a free loopback port, which is read back to build the
		// thumbnail address.
		HttpServer thumbs = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// the thumbnail comes only once the page's call has returned, while the share waits for it
		thumbs.createContext("/", exchange -> {
			try {
				// If the latch isn't released within 5 s, the exchange is closed with no response.
				if (returned.await(5, TimeUnit.SECONDS)) {
					exchange.sendResponseHeaders(200, png.length);
					exchange.getResponseBody().write(png);
				}
			} catch (InterruptedException e) {
			}
			exchange.close();
		});
		thumbs.start();
		try {
			String id = page.exec("WeiXin", "send", "[\"music\",0,\"T\",\"D\",\"http://localhost:"
					+ thumbs.getAddress().getPort() + "/t.png\",\"http://m.app.example/m.mp3\",false]");
			// The latch is released only after exec has returned. A share that fetched the
			// thumbnail before returning would wait out the 5 s and get no image.
			returned.countDown();
			assertTrue(waitFor(id).matches("OK smusic\\d+"));
		} finally {
			thumbs.stop(0);
		}
	}

	@Test
	public void paysWithEveryFieldOfTheOrder() throws Exception {
		start();
		call("WeiXin", "pay", "[{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\","
				+ "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}]");
		PayReq req = (PayReq) WXApiStandIn.sent.get(0);
		// The seven order fields are joined with spaces in the order appid, partnerid, prepayid,
		// package, noncestr, timestamp, sign.
		assertEquals("wx1 p pp Sign=WXPay n 1 s", req.appId + " " + req.partnerId + " " + req.prepayId + " "
				+ req.packageValue + " " + req.nonceStr + " " + req.timeStamp + " " + req.sign);
		// An order missing fields gives a JSON_EXCEPTION result and sends nothing, so the list
		// still holds only the first request.
		assertTrue(call("WeiXin", "pay", "[{\"appid\":\"wx1\"}]").startsWith("JSON_EXCEPTION"));
		assertEquals(1, WXApiStandIn.sent.size());
	}

	@Test
	public void weChatsResponsesReachThePage() throws Exception {
		start();
		// Names wxresp as the page object that responses are delivered to, as the scripts below
		// show.
		call("WeiXin", "weixin@global:event", "[\"wxresp\"]");
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_type", 2).putExtra("wx_errcode", 0)
				.putExtra("wx_transaction", "text1")).create();
		assertEquals("javascript:wxresp.onresp({\"type\":2,\"errcode\":0,\"transaction\":\"text1\"});",
				scripts().get(0));

		call("WeiXin", "login", "[]");
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_type", 1).putExtra("wx_errcode", -4))
				.create();
		// A login response reports its type as the string login, not a number, with the error code
		// as passed.
		assertEquals("javascript:wxresp.onresp({\"type\":\"login\",\"errcode\":-4});", scripts().get(1));

		// the token exchange finds no server (https goes to the web server replacement, which speaks no TLS)
		System.setProperty("https.proxyHost", System.getProperty("http.proxyHost"));
		System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
		call("WeiXin", "login", "[]");
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_type", 1).putExtra("wx_errcode", 0)
				.putExtra("wx_code", "c")).create();
		// The token exchange answers later, so this allows up to 50 settle rounds for the third
		// script; its failure reaches the page as errcode -1.
		for (int i = 0; i < 50 && scripts().size() < 3; i++) {
			settle();
		}
		assertEquals("javascript:wxresp.onresp({\"type\":\"login\",\"errcode\":-1});", scripts().get(2));
	}
}
