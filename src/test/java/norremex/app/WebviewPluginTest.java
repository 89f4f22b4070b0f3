/*
 * Checks the webviewPlugin calls. start opens WebviewPluginActivity with the page's options, and
 * test downloads a document behind a progress dialog. After each start the test builds the
 * activity from the intent the plugin started, so the screen is set up from exactly what the
 * plugin sent. The three starts in the first test cover full options, a hidden header and bare
 * defaults.
 */
package norremex.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import norremex.cordova_plugin.RoundProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebviewPluginTest extends AppTestBase {
	@Test
	public void opensTheUrlUnderItsTitleBar() throws Exception {
		start();
		page.exec("webviewPlugin", "start", "[{\"url\":\"http://m.app.example/news\",\"title\":\"新闻\","
				+ "\"background\":\"#112233\",\"refreshButton\":\"1\",\"titleColor\":\"#FFFFFF\",\"backButton\":\"0\"}]");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebviewPluginActivity.class.getName(), intent.getComponent().getClassName());
		WebviewPluginActivity screen = Robolectric.buildActivity(WebviewPluginActivity.class, intent).setup().get();

		assertEquals("http://m.app.example/news", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
		View bar = screen.findViewById(R.id.titlelayout);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The colour string #112233 comes back with full alpha added, 0xFF112233; titleColor
		// #FFFFFF likewise gives 0xFFFFFFFF on the title.
		assertEquals(0xFF112233, ((ColorDrawable) bar.getBackground()).getColor());
		TextView title = (TextView) screen.findViewById(R.id.title);
		assertEquals("新闻", title.getText().toString());
		assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
		// backButton 0 hides the button but keeps its space (INVISIBLE), while header 0 further
		// down removes the whole bar (GONE).
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.backButton).getVisibility());

		screen.findViewById(R.id.refreshButton).performClick();
		assertEquals(1, shadowOf((WebView) screen.findViewById(R.id.webView)).getReloadInvocations());
		// performClick still fires on an invisible view, so the back action can be checked here;
		// it finishes the screen.
		screen.findViewById(R.id.backButton).performClick();
		assertTrue(screen.isFinishing());

		page.exec("webviewPlugin", "start", "[{\"url\":\"http://m.app.example/news\",\"header\":\"0\"}]");
		screen = Robolectric.buildActivity(WebviewPluginActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.titlelayout).getVisibility());

		// With only a url, the defaults are a shown bar, an empty title and a shown back button.
		page.exec("webviewPlugin", "start", "[{\"url\":\"http://m.app.example/news\"}]");
		screen = Robolectric.buildActivity(WebviewPluginActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.titlelayout).getVisibility());
		assertEquals("", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.backButton).getVisibility());
	}

	@Test
	public void anEmptyUrlIsRefused() throws Exception {
		start();
		// An empty url is refused at once with an error rather than opening a screen.
		assertEquals("ERROR surl不能为空！", call("webviewPlugin", "start", "[{\"url\":\"\"}]"));
	}

	@Test
	public void testDownloadsTheFileWithProgress() throws Exception {
		start();
		// The document's content doesn't matter; the saved copy only has to match it byte for
		// byte.
		byte[] pdf = new byte[10000];
		new File(files.getRoot(), "pdf").mkdir();
		Files.write(new File(files.getRoot(), "pdf/LeafletTF-general_CN_web.pdf").toPath(), pdf);
		page.exec("webviewPlugin", "test", "[]");
		// The progress bar is taken from the latest dialog right after the call, while the
		// download dialog is still showing.
		RoundProgressBar bar = (RoundProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.roundProgressBar);
		File saved = new File(RuntimeEnvironment.getApplication().getDir("Document", Context.MODE_PRIVATE),
				"LeafletTF-general_CN_web.pdf");
		// Allows up to 50 settle rounds for the dialog to close; its closing marks the end of the
		// download.
		for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			settle();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
		// progress is private, so it is read by reflection; 100 means the bar reached its end.
		Field progress = RoundProgressBar.class.getDeclaredField("progress");
		progress.setAccessible(true);
		assertEquals(100, progress.get(bar));
	}
}
