/*
 * Checks the version check run at start and the UpdateService that fetches and installs a package.
 * The numbers passed to start pick the case: 1,1 shows no dialog, 2,1 shows a dialog that can be
 * refused, and 3,2 shows one whose negative button isn't shown. The service tests build
 * UpdateService directly and poll with sleeps, because its outcome arrives after the command has
 * returned.
 */
package norremex.app;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {
	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void aCurrentVersionIsNotAsked() throws Exception {
		start(1, 1, true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aNewerVersionIsOffered() throws Exception {
		start(2, 1, true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(dialog).getTitle());
		assertEquals("修复了一些问题", shadowOf(dialog).getMessage());
		// Refusing only closes the dialog; start is then run again to get a fresh dialog to
		// accept.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(dialog.isShowing());

		start(2, 1, true);
		final Button ok = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
		withoutExit(new Runnable() {
			public void run() {
				ok.performClick();
				settle();
			}
		});
		// Accepting starts UpdateService with the package's address in the extra downloadUrl.
		Intent update = shadowOf(app()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		assertEquals("http://m.app.example/norremex.apk", update.getStringExtra("downloadUrl"));
	}

	@Test
	public void anOldVersionMustUpdate() throws Exception {
		start(3, 2, true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(dialog).getTitle());
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
	}

	@Test
	public void noNetworkIsAlerted() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, start shows the warning dialog checked below; the network is set
		// before start so the check sees it.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("警告", shadowOf(dialog).getTitle());
		assertEquals(">_<当前网络出现问题，请稍后重试！", shadowOf(dialog).getMessage());
	}

	@Test
	public void theUpdateIsDownloadedAndInstalled() throws Exception {
		start();
		byte[] apk = "a package".getBytes("UTF-8");
		// The package is written under files' root with the name the download address ends in; the
		// final check expects the installed file to hold exactly these bytes.
		Files.write(new File(files.getRoot(), "norremex.apk").toPath(), apk);
		Robolectric.buildService(UpdateService.class,
				new Intent().putExtra("downloadUrl", "http://m.app.example/norremex.apk")).create().startCommand(0, 1);
		Intent install = null;
		// Polls up to 100 times at 50 ms, about 5 s. If nothing has started by then, install stays
		// null and the next line fails.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			install = shadowOf(app()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void aMissingUpdateFails() throws Exception {
		start();
		Robolectric.buildService(UpdateService.class,
				new Intent().putExtra("downloadUrl", "http://m.app.example/missing.apk")).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification failed = null;
		// The failure is looked for as notification id 1, polled on the same 5 s budget; a null
		// result fails the final check.
		for (int i = 0; i < 100 && failed == null; i++) {
			Thread.sleep(50);
			failed = shadowOf(notifications).getNotification(1);
		}
		assertEquals(app().getString(R.string.download_fail), shadowOf(failed).getContentText());
	}
}
