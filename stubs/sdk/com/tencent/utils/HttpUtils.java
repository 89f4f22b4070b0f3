/* Stand-in for the QQ SDK (a sign-in service, not rebuilt): login and reAuth start SignInActivity for a result,
 * which onActivityResult hands to the waiting listener; requestAsync and the shares answer with what they were asked. */
package com.tencent.utils;

public class HttpUtils {
	public static class HttpStatusException extends Exception {
		public HttpStatusException(String message) {
			super(message);
		}
	}

	public static class NetworkUnavailableException extends Exception {
	}
}
