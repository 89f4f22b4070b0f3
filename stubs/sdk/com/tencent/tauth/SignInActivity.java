/* Stand-in for the QQ SDK (a sign-in service, not rebuilt): login and reAuth start SignInActivity for a result,
 * which onActivityResult hands to the waiting listener; requestAsync and the shares answer with what they were asked. */
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

/** The sign-in screen: with no sign-in service behind it, it answers cancelled. */
public class SignInActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
