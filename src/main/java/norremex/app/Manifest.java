/*
 * Holds two custom permission name strings, each prefixed with the app package.
 */
package norremex.app;

public final class Manifest {
	public static final class permission {
		public static final String MMOAUTH_CALLBACK = "norremex.app.permission.MMOAUTH_CALLBACK";
		public static final String MM_MESSAGE = "norremex.app.permission.MM_MESSAGE";
	}
}
