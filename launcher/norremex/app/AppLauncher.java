/* The start. Android starts MainActivity; here Robolectric is the host:
 *   mvn test -Dtest=AppLauncher [-Dcalls=FILE] [-Dfiles=DIR] [-Dnewest=CODE] [-Dchangelog=TEXT]
 * starts the web server replacement (serving DIR, the working directory by default, and holding the app's own
 * version, or version CODE named CODE.0 with the changelog TEXT), points the JVM's http proxy at it, builds
 * MainActivity to resumed, runs its looper and prints what the screen shows. Then each line of FILE, "Service
 * action JSON-array", goes to the app's own PluginManager as cordova.exec sends it, and each callback's status
 * and message and each javascript: URL loaded into the page is printed. After the start and after each call,
 * each activity that the app started is started as Android would, and a result that it finishes with goes back
 * to MainActivity. Not a test: surefire's default run leaves it out. */
package norremex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import norremex.server.WebServer;

import org.apache.cordova.Page;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Urls.class)
public class AppLauncher {
	private int urlsShown;
	private int dialogsShown;

	@Test
	public void start() throws Exception {
		// Without -Dnewest the server's newest version is 1, named "1.0". The 1 and true passed
		// below are the minimum version and the update option, in the order AppTestBase.start
		// uses.
		int newest = Integer.getInteger("newest", 1);
		WebServer server = new WebServer(new File(System.getProperty("files", ".")), newest, newest + ".0", 1, true,
				System.getProperty("changelog", ""), "norremex.apk").proxy();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The looper is run before the page is read, so that what startup posts from worker
		// threads has landed.
		settle();
		Page page = new Page(activity);
		print(page);
		runStarted(activity, page);
		String calls = System.getProperty("calls");
		if (calls != null) {
			for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
				// The line is split into at most three parts, so a JSON array holding spaces stays
				// whole. "S a" alone sends "[]", and a blank or one-word line is skipped.
				String[] call = line.trim().split("\\s+", 3);
				if (call.length < 2) {
					continue;
				}
				System.out.println("> " + line);
				page.exec(call[0], call[1], call.length > 2 ? call[2] : "[]");
				settle();
				print(page);
				runStarted(activity, page);
			}
		}
		server.stop();
	}

	/**
	 * Android's part for each activity that the app started: an app's screen is started and printed, and when it
	 * was started for a result and finishes, the result goes back to MainActivity. Any other intent is printed.
	 */
	private void runStarted(MainActivity activity, Page page) throws InterruptedException {
		ShadowActivity.IntentForResult started;
		// This drains only MainActivity's queue of started intents. Each one comes out once, so
		// later rounds see only new ones.
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			Class<? extends Activity> screen;
			try {
				// An intent with no component, a class that can't be found, or one that isn't an
				// Activity all end here and are printed as a plain intent.
				screen = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
			} catch (Exception e) {
				System.out.println("intent: " + started.intent);
				continue;
			}
			System.out.println("activity: " + screen.getName());
			Activity shown = Robolectric.buildActivity(screen, started.intent).setup().get();
			settle();
			print(page);
			// A plain startActivity records request code -1. Only a screen that already finished
			// while being set up has a result to hand back.
			if (started.requestCode >= 0 && shown.isFinishing()) {
				// receiveResult finds the request code by the intent that started the screen, so
				// the original intent must be passed.
				shadowOf(activity).receiveResult(started.intent, shadowOf(shown).getResultCode(),
						shadowOf(shown).getResultIntent());
				settle();
				print(page);
			}
		}
	}

	/** Runs the main looper for a few seconds of its clock while worker threads finish. */
	private static void settle() throws InterruptedException {
		// Each of the 40 rounds sleeps 25 ms and advances the looper 100 ms. That is about 1 s of
		// wall time and 4 s of looper clock.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	private void print(Page page) {
		for (Map.Entry<String, String> result : page.read().entrySet()) {
			System.out.println("callback " + result.getKey() + ": " + result.getValue());
		}
		// Page.Urls.loaded is static and only grows. urlsShown and dialogsShown keep the position
		// across prints, so each entry is printed once.
		List<String> urls = Page.Urls.loaded;
		for (; urlsShown < urls.size(); urlsShown++) {
			String url = urls.get(urlsShown);
			System.out.println((url.startsWith("javascript:") ? "" : "page: ") + url);
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsShown < dialogs.size(); dialogsShown++) {
			Dialog dialog = dialogs.get(dialogsShown);
			if (dialog instanceof AlertDialog) {
				System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + ": "
						+ shadowOf((AlertDialog) dialog).getMessage());
			} else {
				// Only AlertDialogs expose a title and message. Other dialogs report their state
				// at the time of printing.
				System.out.println("dialog (" + (dialog.isShowing() ? "showing" : "dismissed") + ")");
			}
		}
	}
}
