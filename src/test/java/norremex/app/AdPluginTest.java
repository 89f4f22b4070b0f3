/*
 * Drives AdPlugin through the bridge. It checks that the VIP flag lands in the "clear"
 * preferences, that a banner is added to the window under its id and removed by close, that a
 * missing id fails, and that interstitial and video ads open dialogs, the video one closing
 * through its listener.
 */
package norremex.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdPluginTest extends AppTestBase {
	/**
	 * A depth-first search for an AdView whose tag equals the ad id, or null.
	 */
	private static View findAd(View view, String adPlaceId) {
		if (view instanceof AdView && adPlaceId.equals(view.getTag())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View ad = findAd(((ViewGroup) view).getChildAt(i), adPlaceId);
			if (ad != null) {
				return ad;
			}
		}
		return null;
	}

	@Test
	public void isVipIsKeptForTheNextStart() throws Exception {
		start();
		call("AdPlugin", "isVIP", "[{\"isVIP\":true}]");
		// The flag goes to the "clear" preferences, where the next start reads it.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("clear", Context.MODE_PRIVATE)
				.getBoolean("isVIP", false));
		// An object without isVIP stores false; the default of true proves something was written.
		call("AdPlugin", "isVIP", "[{}]");
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("clear", Context.MODE_PRIVATE)
				.getBoolean("isVIP", true));
	}

	@Test
	public void aBannerIsAddedAndClosed() throws Exception {
		start();
		// The search starts from the root, so a banner added anywhere in the window is found.
		View root = activity.findViewById(100).getRootView();
		call("AdPlugin", "BannerAd", "[{\"Adid\":\"2015351\"}]");
		View banner = findAd(root, "2015351");
		assertNotNull(banner);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
		call("AdPlugin", "close", "[{}]");
		assertNull(findAd(root, "2015351"));

		// Without "Adid" the call fails with status JSON_EXCEPTION.
		assertTrue(call("AdPlugin", "BannerAd", "[{}]").startsWith("JSON_EXCEPTION"));
	}

	@Test
	public void interstitialsAreShown() throws Exception {
		start();
		call("AdPlugin", "interstitialAd", "[{\"Adid\":\"2403633\"}]");
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());
		assertEquals("2403633", interstitial.getWindow().getDecorView().findViewWithTag("2403633").getTag());

		call("AdPlugin", "videoInterstitialAd", "[{\"Adid\":\"1\",\"type\":1,\"width\":50}]");
		Dialog video = ShadowDialog.getLatestDialog();
		assertTrue(video.isShowing());
		View ad = findAd(video.getWindow().getDecorView(), "1");
		int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		// With width 50 the video ad is square at half the screen width. A 480-pixel screen gives
		// 240 × 240.
		assertEquals(screenWidth / 2, ad.getLayoutParams().width);
		assertEquals(screenWidth / 2, ad.getLayoutParams().height);

		// the user closes the video
		Field listener = AdView.class.getDeclaredField("listener");
		// Calls the listener the plugin set on the ad, as a tap on the video's close control
		// would.
		listener.setAccessible(true);
		((AdViewListener) listener.get(ad)).onVideoClickClose();
		assertFalse(video.isShowing());
	}
}
