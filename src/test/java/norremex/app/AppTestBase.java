package norremex.app;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import norremex.app.cordova_plugin.XinGeReceiver;
import norremex.server.WebServer;

import org.apache.cordova.Page;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** MainActivity started as Android starts it, with the web server replacement (serving files) behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Urls.class)
public abstract class AppTestBase {
	@Rule
	public TemporaryFolder files = new TemporaryFolder();
	protected WebServer server;
	protected MainActivity activity;
	protected Page page;

	/** Starts the app against a server whose newest version is newest ("newest.0"), with that minimum and option. */
	protected MainActivity start(int newest, int minimum, boolean updateOption) throws Exception {
		// These static lists survive from test to test in the same JVM, so they are cleared before
		// each start.
		Page.Urls.loaded.clear();
		XinGeReceiver.messages.clear();
		server = new WebServer(files.getRoot(), newest, newest + ".0", minimum, updateOption, "修复了一些问题",
				"norremex.apk").proxy();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Startup is allowed to finish before the Page reads the bridge.
		settle();
		page = new Page(activity);
		return activity;
	}

	protected MainActivity start() throws Exception {
		return start(1, 1, true);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper for a few seconds of its clock while worker threads finish. */
	protected static void settle() {
		for (int i = 0; i < 40; i++) {
			// Each of the 40 rounds waits 10 ms and advances the looper 100 ms: about 0.4 s of
			// wall time and 4 s of looper clock. parkNanos, unlike sleep, throws nothing checked.
			LockSupport.parkNanos(10000000);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Sends a call as the page does and gives its result, as "OK s…", or null when none came. */
	protected String call(String service, String action, String args) {
		String id = page.exec(service, action, args);
		settle();
		// This is null when no result came within one settle.
		return page.result(id);
	}

	/** The javascript: URLs loaded into the page since the start. */
	protected static List<String> scripts() {
		List<String> scripts = new ArrayList<String>();
		// The loop iterates over a copy, because other threads may append to the synchronized list
		// while it runs.
		for (String url : new ArrayList<String>(Page.Urls.loaded)) {
			if (url.startsWith("javascript:")) {
				scripts.add(url);
			}
		}
		return scripts;
	}

	/** Runs what ends in MainActivity's System.exit(0), which here throws instead of ending the JVM. */
	protected static void withoutExit(Runnable run) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			run.run();
		} catch (SecurityException e) {
			// the app's exit
		} finally {
			// The previous manager is restored even when run throws something other than the exit.
			System.setSecurityManager(before);
		}
	}
}
