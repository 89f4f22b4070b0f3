/* Stand-in for the UnionPay payment SDK (billing, not rebuilt): the payment screen answers unpaid ("cancel"),
 * and only a test's own call to PayActivity.answerWith makes it answer otherwise. */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	private static final int REQUEST_PAY = 10;

	/** Starts the payment screen for a result, with the order number as the extra "tn" and the environment as "mode". */
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String orderInfo, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", orderInfo).putExtra("mode", mode),
				REQUEST_PAY);
		return 0;
	}
}
