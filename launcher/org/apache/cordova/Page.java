/* The page's side of the Cordova bridge, for the start (AppLauncher) and the tests, where no JavaScript runs:
 * calls go through the app's own PluginManager as cordova.exec sends them, and what the plugins send back is
 * read from the bridge's queue as cordova.js reads it. */
package org.apache.cordova;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

public class Page {
	/** Keeps every URL that is loaded into a web view, javascript: URLs among them, and whether debugging is on. */
	@Implements(WebView.class)
	public static class Urls extends ShadowWebView {
		/**
		 * This is synchronized because loads may come from worker threads. Being static, it
		 * outlives a test, so AppTestBase clears it before each start.
		 */
		public static final List<String> loaded = Collections.synchronizedList(new ArrayList<String>());
		public static boolean debugging;

		@Implementation
		public static void setWebContentsDebuggingEnabled(boolean enabled) {
			debugging = enabled;
		}

		@Override
		@Implementation
		protected void loadUrl(String url) {
			loaded.add(url);
			super.loadUrl(url);
		}
	}

	private final CordovaWebView view;
	private final Map<String, String> results = new LinkedHashMap<String, String>();
	private int calls;

	/**
	 * The activity must already be set up, because appView and its bridge are read here.
	 */
	public Page(CordovaActivity activity) {
		view = activity.appView;
		// the polling mode, in which cordova.js fetches the results itself
		view.bridge.getMessageQueue().setBridgeMode(0);
	}

	public CordovaPlugin plugin(String service) {
		return view.pluginManager.getPlugin(service);
	}

	/** Sends a call as cordova.exec does; returns its callback id. */
	public String exec(String service, String action, String args) {
		// Ids are the service name plus a running count, e.g. "QQSDK1", then "QQSDK2". They are
		// unique only within one Page.
		String callbackId = service + ++calls;
		view.pluginManager.exec(service, action, callbackId, args);
		return callbackId;
	}

	/**
	 * The results sent since the last read, each callback id with its status and its payload as the bridge
	 * encodes it (s text, n number, t or f, N null, or the JSON itself), as in "OK sdone".
	 */
	public Map<String, String> read() {
		Map<String, String> fresh = new LinkedHashMap<String, String>();
		String packed;
		// Each popped string may pack several messages. The loop runs until the queue is empty.
		while ((packed = view.bridge.getMessageQueue().popAndEncode(false)) != null) {
			for (int i = 0; i < packed.length();) {
				int space = packed.indexOf(' ', i);
				// Each message is prefixed by its length and a space. For example, "16 S01 QQSDK1
				// sdone" gives "S01 QQSDK1 sdone", which becomes QQSDK1 → "OK sdone": status 1 is
				// OK, and the character after S or F is skipped.
				int end = space + 1 + Integer.parseInt(packed.substring(i, space));
				String message = packed.substring(space + 1, end);
				i = end;
				// Messages that start with anything other than S or F are not callback results and
				// are skipped.
				if (message.charAt(0) == 'S' || message.charAt(0) == 'F') {
					int id = message.indexOf(' ') + 1, payload = message.indexOf(' ', id) + 1;
					int status = Integer.parseInt(message.substring(2, id - 1));
					fresh.put(message.substring(id, payload - 1),
							PluginResult.Status.values()[status] + " " + message.substring(payload));
				}
			}
		}
		// A later result for the same id replaces the earlier one, both within fresh and in
		// results. Keeping every result lets result() find one that an earlier read() already
		// returned.
		results.putAll(fresh);
		return fresh;
	}

	/** The result of a call, or null while it has none. */
	public String result(String callbackId) {
		// Reading first pulls in anything still queued before the lookup.
		read();
		return results.get(callbackId);
	}
}
