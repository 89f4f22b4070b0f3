/*
 * Starts a UnionPay payment from JavaScript and reports the payment screen's result string back.
 * pay launches the payment on the UI thread and keeps the callback in PayCallback;
 * onActivityResult later reads "pay_result" from the returned intent, lowercases it, answers that
 * stored callback once and clears it. Only one payment can be pending, since each new pay replaces
 * the stored callback.
 */
package norremex.app.cordova_plugin;

import android.content.Intent;
import android.util.Log;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class UPPay extends CordovaPlugin {
	private static final String TAG = "UPPay";
	/**
	 * Environment code passed to startPayByJAR; pay always uses this one.
	 */
	protected static final String PAYENV_RELEASE = "00";
	protected static final String PAYENV_DEBUG = "01";
	/**
	 * Pending payment's callback; null when nothing is waiting, so results that arrive without a
	 * pending pay are ignored.
	 */
	private CallbackContext PayCallback = null;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webview) {
		super.initialize(cordova, webview);
		cordova.setActivityResultCallback(this);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		if (action.equals("pay")) {
			return pay(args, callbackContext);
		}
		return false;
	}

	/**
	 * The first argument is the payment's order number; if it is missing, the error goes to the
	 * callback and execute returns false.
	 */
	public boolean pay(JSONArray args, final CallbackContext Callback) {
		boolean ret = false;
		try {
			final String orderNumber = args.getString(0);
			cordova.getActivity().runOnUiThread(new Runnable() {

				private void startPay() {
					UPPayAssistEx.startPayByJAR(cordova.getActivity(),
							PayActivity.class, null, null,
							orderNumber, PAYENV_RELEASE);
				}

				@Override
				public void run() {
					// Re-registered here because QQSDK also calls setActivityResultCallback and
					// Cordova keeps only the latest one.
					cordova.setActivityResultCallback(UPPay.this);
					startPay();
					// Setting this after startPay is still in time: the result comes back through
					// onActivityResult, which also runs on the UI thread and so cannot run before
					// this task ends.
					PayCallback = Callback;
				}
			});
			// True only means the payment was queued for the UI thread, not that it finished.
			ret = true;
		} catch (JSONException e) {
			Callback.error("参数错误");
		}
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data the stored callback stays pending until a later result arrives.
		if (data != null) {
			Log.i(TAG, data.toUri(0));
			String str = data.getExtras().getString("pay_result");
			if (PayCallback != null) {
				// Lowercased before sending, so a result of "SUCCESS" arrives as "success".
				PayCallback.success(str.toLowerCase());
				PayCallback = null;
			}
		}
	}

}
