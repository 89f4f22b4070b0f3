/* Stand-in for the UnionPay payment SDK (billing, not rebuilt): the payment screen answers unpaid ("cancel"),
 * and only a test's own call to PayActivity.answerWith makes it answer otherwise. */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	private static String answer = "cancel";

	/** For a test only: the pay_result that the next payment screens give. */
	public static void answerWith(String result) {
		answer = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
		finish();
	}
}
