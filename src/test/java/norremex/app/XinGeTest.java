/*
 * Checks the XinGe plugin: start returns a push token, tags are added and deleted, and pushed
 * messages become trigger scripts on the page. push sends the message broadcast to the app's own
 * package and settles so that the receiver has run. event builds the script expected for one
 * message. Messages that arrive before start are held until read_cached_message replays them.
 */
package norremex.app;

import android.content.Intent;
import android.net.Uri;

import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.List;

import norremex.app.cordova_plugin.XinGeReceiver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XinGeTest extends AppTestBase {
	private void push(String kind, String customContent, long actionType) {
		activity.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_MESSAGE).setPackage(activity.getPackageName())
				.putExtra("kind", kind).putExtra("msg_id", 7L).putExtra("title", "标题").putExtra("content", "内容")
				.putExtra("custom_content", customContent).putExtra("action_type", actionType));
		settle();
	}

	private static String event(String json) {
		return "javascript:try{$(xinge).trigger('message',[" + json + "]);} catch(e) { alert(e.message); }";
	}

	@Test
	public void registersOneTokenAndTags() throws Exception {
		start();
		String token = call("XinGe", "start", "[\"user\"]");
		assertTrue(token.matches("OK s\\w+"));
		// A second start, even without an account, returns the same token.
		assertEquals(token, call("XinGe", "start", "[]"));
		assertEquals(token, call("XinGe", "gettoken", "[]"));

		call("XinGe", "addtag", "[\"a\",\"b\"]");
		call("XinGe", "deltag", "[\"a\"]");
		// There are three scripts in all: two tag_add events, whose order isn't checked, then
		// tag_del last.
		assertEquals(3, scripts().size());
		assertTrue(scripts().contains(event("{\"type\":\"tag_add\",\"tag\":\"a\"}")));
		assertTrue(scripts().contains(event("{\"type\":\"tag_add\",\"tag\":\"b\"}")));
		assertEquals(event("{\"type\":\"tag_del\",\"tag\":\"a\"}"), scripts().get(2));

		call("XinGe", "stop", "[]");
		// After stop there is no token, so gettoken answers OK N.
		assertEquals("OK N", call("XinGe", "gettoken", "[]"));
	}

	@Test
	public void pushedMessagesReachThePage() throws Exception {
		start();
		call("XinGe", "start", "[]");
		push("text", "{\"k\":1}", 0);
		push("text", "not json", 0);
		push("showed", "", 0);
		push("clicked", "", 0);
		// A click with action_type 2 produces no script, so six pushes give five scripts.
		push("clicked", "", 2);
		push("text", "{\"k\":\"50%22\"}", 0);
		List<String> scripts = scripts();
		assertEquals(5, scripts.size());
		assertEquals(event("{\"type\":\"text_message\",\"content\":\"内容\",\"params\":{\"k\":1}}"), scripts.get(0));
		// Custom content that isn't JSON leaves params out of the message.
		assertEquals(event("{\"type\":\"text_message\",\"content\":\"内容\"}"), scripts.get(1));
		assertEquals(event("{\"type\":\"notify_show\",\"id\":7,\"title\":\"标题\",\"content\":\"内容\"}"), scripts.get(2));
		assertEquals(event("{\"type\":\"notify_click\",\"id\":7,\"title\":\"标题\",\"content\":\"内容\"}"), scripts.get(3));
		// as the web view reads a javascript: URL
		assertEquals(event("{\"type\":\"text_message\",\"content\":\"内容\",\"params\":{\"k\":\"50%22\"}}"),
				Uri.decode(scripts.get(4)));
	}

	@Test
	public void messagesBeforeTheStartAreCached() throws Exception {
		start();
		// Without XinGe start, the messages are kept in XinGeReceiver's static list instead of
		// reaching the page.
		push("text", "", 0);
		push("showed", "", 0);
		assertEquals(2, XinGeReceiver.messages.size());
		assertTrue(scripts().isEmpty());

		// Reading the cache replays both messages as scripts and empties the list.
		assertEquals("OK sOK", call("XinGe", "read_cached_message", "[]"));
		assertTrue(XinGeReceiver.messages.isEmpty());
		assertEquals(2, scripts().size());
		assertTrue(scripts().contains(event("{\"type\":\"text_message\",\"content\":\"内容\"}")));
	}
}
