/* Stand-in for the QQ SDK (a sign-in service, not rebuilt): login and reAuth start SignInActivity for a result,
 * which onActivityResult hands to the waiting listener; requestAsync and the shares answer with what they were asked. */
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
