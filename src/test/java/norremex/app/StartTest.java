/*
 * Checks the start: the page and all six plugins are loaded, debugging is off, and the ad splash
 * is shown then dismissed. A VIP start shows no ad layout. A stored version different from the
 * app's clears the WebView cache and stores the new version, and a second start leaves the cache
 * alone.
 */
package norremex.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import java.util.List;

import norremex.app.cordova_plugin.QQSDK;
import norremex.app.cordova_plugin.UPPay;
import norremex.app.cordova_plugin.XinGe;
import norremex.app.plugin.webviewPlugin;
import norremex.cordova_plugin.AdPlugin;
import norremex.cordova_plugin.WeiXin;

import org.apache.cordova.Page;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
	/**
	 * The "clear" preferences hold isVIP and the last version the app ran as.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("clear", Context.MODE_PRIVATE);
	}

	@Test
	public void startsThePageBehindTheAdSplash() throws Exception {
		start();
		assertTrue(Page.Urls.loaded.contains("file:///android_asset/www/index.html"));
		assertTrue(page.plugin("XinGe") instanceof XinGe);
		assertTrue(page.plugin("QQSDK") instanceof QQSDK);
		assertTrue(page.plugin("UPPay") instanceof UPPay);
		assertTrue(page.plugin("webviewPlugin") instanceof webviewPlugin);
		assertTrue(page.plugin("WeiXin") instanceof WeiXin);
		assertTrue(page.plugin("AdPlugin") instanceof AdPlugin);
		// a release build
		assertFalse(Page.Urls.debugging);

		// The first dialog shown is the splash, recognised by its ad layout.
		Dialog splash = ShadowDialog.getShownDialogs().get(0);
		assertNotNull(splash.findViewById(R.id.adsRl));
		// shown, then dismissed once the ad stand-in is done
		assertTrue(shadowOf(splash).hasBeenDismissed());
	}

	@Test
	public void theVipStartsWithoutTheAd() throws Exception {
		// Written before start, so MainActivity reads it on its first run.
		prefs().edit().putBoolean("isVIP", true).commit();
		start();
		assertTrue(Page.Urls.loaded.contains("file:///android_asset/www/index.html"));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertNull(dialog.findViewById(R.id.adsRl));
		}
	}

	@Test
	public void aNewVersionClearsTheCache() throws Exception {
		// A stored "0.9" differs from the app's "1.0", so the first start clears the cache and
		// stores "1.0".
		prefs().edit().putString("version", "0.9").commit();
		MainActivity first = start();
		// View 100 is the page's WebView.
		assertTrue(shadowOf((WebView) first.findViewById(100)).wasClearCacheCalled());
		assertEquals("1.0", prefs().getString("version", ""));

		// The second start finds "1.0" already stored and does not clear the cache.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(shadowOf((WebView) again.findViewById(100)).wasClearCacheCalled());
	}
}
