/*
 * Drives the UPPay plugin from the page and checks what comes back. pay runs one whole round trip:
 * the page's call starts PayActivity for a result, and the test builds that screen from the same
 * intent. It then hands the screen's result code and intent back to the activity, and only then
 * does the page get an answer. The card-list test checks ItemListLayout alone, with no page.
 */
package norremex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unionpay.mobile.android.model.CardEntry;
import com.unionpay.mobile.android.nocard.views.listview.ItemListLayout;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UnionPayTest extends AppTestBase {
	/** Starts a payment, runs the payment screen and hands its result back; gives what the page got. */
	private String pay(String order) {
		String id = page.exec("UPPay", "pay", "[\"" + order + "\"]");
		settle();
		ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(order, pay.intent.getStringExtra("tn"));
		// Nothing reaches the page while the payment screen is open; the answer comes only from
		// the result handed back below.
		assertNull(page.result(id));
		Activity screen = Robolectric.buildActivity(PayActivity.class, pay.intent).create().get();
		shadowOf(activity).receiveResult(pay.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		return page.result(id);
	}

	@Test
	public void eachPaymentResultComesBackLowerCased() throws Exception {
		start();
		assertEquals("OK scancel", pay("201612120001"));
		// PayActivity's answer is static and is cancel by default, as the first payment shows; the
		// finally puts it back so later tests see that default.
		PayActivity.answerWith("SUCCESS");
		try {
			assertEquals("OK ssuccess", pay("201612120002"));
		} finally {
			PayActivity.answerWith("cancel");
		}
	}

	@Test
	public void aPaymentWithoutAnOrderIsRefused() throws Exception {
		start();
		assertEquals("ERROR s参数错误", call("UPPay", "pay", "[]"));
	}

	@Test
	public void theCardListReportsRowsByIndex() throws Exception {
		final List<String> actions = new ArrayList<String>();
		ItemListLayout list = new ItemListLayout(Robolectric.setupActivity(Activity.class),
				Arrays.asList(new CardEntry(0, "卡一"), new CardEntry(1, "卡二"), new CardEntry(1, "卡三")),
				new ItemListLayout.OnItemActionListener() {
					public void onItemDelete(int index) {
						actions.add("delete " + index);
					}

					public void onItemClick(int index) {
						actions.add("click " + index);
					}
				});
		list.populate();
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(new String[] { "卡一", "卡二", "卡三" }[i],
					((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		// The second and third entries share the number 1, so these events show that rows are
		// reported by position: clicking row 1 gives click 1 and deleting row 2 gives delete 2.
		list.getChildAt(1).performClick();
		ViewGroup third = (ViewGroup) list.getChildAt(2);
		// The last child of a row is taken as its delete control.
		third.getChildAt(third.getChildCount() - 1).performClick();
		assertEquals(Arrays.asList("click 1", "delete 2"), actions);
	}
}
