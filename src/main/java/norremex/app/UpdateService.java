/*
 * Runs a download on its own thread for each start command and writes it to the app's external
 * files directory, named after the last segment of the URL's path. A notification with a custom
 * layout shows progress and is updated only when the whole percentage changes. On success the
 * notification is cancelled and the package installer is opened on the file. On an I/O failure the
 * error is logged and a dismissible notice is posted under the same id. The service stops itself
 * after download returns either way; notificationManager is set before the thread starts, so
 * download can rely on it.
 */
package norremex.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update at the extra "downloadUrl" into the app's storage, showing the progress in a
 * notification, then opens the package installer on it.
 */
public class UpdateService extends Service {
	private static final String TAG = "UpdateService";
	/**
	 * The progress and failure notifications share this id, so a failure notice replaces the
	 * progress one.
	 */
	private static final int NOTIFICATION_ID = 1;
	private NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; the service only works through start commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String downloadUrl = intent.getStringExtra("downloadUrl");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The network work runs off the main thread, which Android does not allow to open
		// connections.
		new Thread(new Runnable() {
			public void run() {
				download(downloadUrl);
				stopSelf();
			}
		}).start();
		// The system does not recreate the service after killing it unless start intents are
		// pending.
		return START_NOT_STICKY;
	}

	private void download(String downloadUrl) {
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.upgrade_notification);
		Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_download)
				.setContentTitle(getString(R.string.app_name)).setContent(views).setOngoing(true);
		try {
			URL url = new URL(downloadUrl);
			File file = new File(getExternalFilesDir(null), url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// This is -1 when the server sends no length, and percent then stays 0.
			int length = conn.getContentLength();
			InputStream input = conn.getInputStream();
			FileOutputStream output = new FileOutputStream(file);
			byte[] data = new byte[4096];
			long done = 0;
			// shown starts at -1, so the first chunk always posts a notification.
			int l, shown = -1;
			while ((l = input.read(data)) > 0) {
				output.write(data, 0, l);
				done += l;
				// done is a long, so done * 100 cannot overflow on large files. For example, with
				// length 2,000,000, done 20,480 gives 1.
				int percent = length > 0 ? (int) (done * 100 / length) : 0;
				if (percent != shown) {
					shown = percent;
					views.setProgressBar(R.id.upgrade_progressbar, 100, percent, false);
					views.setTextViewText(R.id.upgrade_progresstext, percent + "%");
					// build() is called again so the notification picks up the RemoteViews just
					// changed.
					notificationManager.notify(NOTIFICATION_ID, builder.build());
				}
			}
			output.close();
			input.close();
			notificationManager.cancel(NOTIFICATION_ID);

			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// The activity is started from a service, not an activity, so it needs a new task.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		} catch (IOException e) {
			Log.e(TAG, "download " + downloadUrl + ": " + e);
			// The failure notice is not ongoing and clears when tapped.
			notificationManager.notify(NOTIFICATION_ID, new Notification.Builder(this).setSmallIcon(R.drawable.icon)
					.setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.download_fail))
					.setAutoCancel(true).build());
		}
	}
}
