/*
 * Tests the QQSDK plugin against the server. A login starts the sign-in screen for a result, and
 * its answer is handed back. The session is then kept, so a second login returns at once. api and
 * apipost report their method and their parameters as strings. Logout makes later api calls fail.
 * A cancelled sign-in fails without harming the next one. Shares drop or keep empty fields.
 */
package norremex.app;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.SignInActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QQSDKTest extends AppTestBase {
	/**
	 * The sign-in screen's answer. expires_in is a relative count of seconds.
	 */
	private static final String ANSWER = "{\"openid\":\"o1\",\"access_token\":\"t1\",\"expires_in\":7776000}";

	/** Starts qqlogin and hands the sign-in screen's result back; gives the call's id. */
	private String login(int resultCode, Intent data) {
		// The call makes the plugin start the sign-in screen. Its result is then delivered as
		// Android would on return.
		String id = page.exec("QQSDK", "qqlogin", "[]");
		settle();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(signIn.intent, resultCode, data);
		settle();
		return id;
	}

	private static JSONObject json(String result) throws Exception {
		assertTrue(result, result.startsWith("OK {"));
		// substring(3) drops the "OK " status before the JSON payload.
		return new JSONObject(result.substring(3));
	}

	@Test
	public void signsInOnceAndOut() throws Exception {
		start();
		String id = login(Activity.RESULT_OK, new Intent().putExtra("response", ANSWER));
		assertEquals("t1", json(page.result(id)).getString("access_token"));

		// The second login returns the kept session and starts no screen.
		JSONObject session = json(call("QQSDK", "qqlogin", "[]"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("o1", session.getString("openid"));
		assertEquals("t1", session.getString("access_token"));
		// 7,776,000 is far below the current time in milliseconds, so passing shows the plugin
		// stored an absolute expiry.
		assertTrue(session.getLong("expires_in") > System.currentTimeMillis());

		JSONObject get = json(call("QQSDK", "api", "[\"user/get_user_info\",{\"n\":5,\"b\":true}]"));
		assertEquals("GET", get.getString("method"));
		// Numbers and booleans in params reach the request as strings.
		assertEquals("5", get.getJSONObject("params").get("n"));
		assertEquals("true", get.getJSONObject("params").get("b"));
		assertEquals("POST", json(call("QQSDK", "apipost", "[\"t/add_t\",{\"content\":\"hi\"}]")).getString("method"));
		// Without a params object the action is rejected as INVALID_ACTION.
		assertEquals("INVALID_ACTION sInvalid action", call("QQSDK", "api", "[\"user/get_user_info\"]"));

		call("QQSDK", "qqlogout", "[]");
		// After logout the server answers api with 401, which comes back as ERROR.
		assertEquals("ERROR sHttp Status Error:http status code error:401",
				call("QQSDK", "api", "[\"user/get_user_info\",{}]"));
	}

	@Test
	public void aCancelledSignInSaysSoAndTheNextGetsItsOwnResult() throws Exception {
		start();
		// A cancelled sign-in fails with "cancel" on its own id.
		assertEquals("ERROR scancel", page.result(login(Activity.RESULT_CANCELED, null)));
		// The next login gets a fresh id, and its answer lands there, not on the cancelled call.
		String id = login(Activity.RESULT_OK, new Intent().putExtra("response", ANSWER));
		assertEquals("o1", json(page.result(id)).getString("openid"));
	}

	@Test
	public void sharesLeaveOutWhatIsEmpty() throws Exception {
		start();
		// Empty title, summary and image are left out of a qqshare.
		JSONObject qq = json(call("QQSDK", "qqshare", "[\"\",\"\",\"\",\"http://m.app.example/a\"]"));
		assertFalse(qq.has("title") || qq.has("imageUrl") || qq.has("summary"));
		assertEquals("http://m.app.example/a", qq.getString("targetUrl"));
		JSONObject qq2 = json(call("QQSDK", "qqshare", "[\"T\",\"S\",\"http://m.app.example/i.png\",\"\"]"));
		assertEquals("T S http://m.app.example/i.png",
				qq2.getString("title") + " " + qq2.getString("summary") + " " + qq2.getString("imageUrl"));

		// qzoneshare keeps an empty title. It splits the images on commas and drops the empty
		// tail.
		JSONObject qzone = json(call("QQSDK", "qzoneshare", "[\"\",\"\",\"a.png,b.png,\",\"http://m.app.example/a\"]"));
		assertEquals("", qzone.getString("title"));
		assertEquals("[\"a.png\",\"b.png\"]", qzone.getJSONArray("imageUrl").toString());
	}
}
