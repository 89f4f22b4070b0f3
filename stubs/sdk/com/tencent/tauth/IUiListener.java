/* Stand-in for the QQ SDK (a sign-in service, not rebuilt): login and reAuth start SignInActivity for a result,
 * which onActivityResult hands to the waiting listener; requestAsync and the shares answer with what they were asked. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
