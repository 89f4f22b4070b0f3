/*
 * Two byte helpers: httpGet reads a URL's whole body into memory, and bmpToByteArray encodes a
 * bitmap as PNG bytes, optionally recycling it.
 */
package norremex.cordova_plugin;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {
	private static final String TAG = "Util";

	/**
	 * The body of a GET to url, or null on any failure, an answer other than 200 among them.
	 */
	public static byte[] httpGet(final String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The connect and read timeouts are ten seconds each.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// getResponseCode sends the request and waits for the status line.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "httpGet " + url + ": " + conn.getResponseCode());
				return null;
			}
			InputStream input = conn.getInputStream();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] data = new byte[4096];
			int l;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((l = input.read(data)) > 0) {
				output.write(data, 0, l);
			}
			input.close();
			return output.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "httpGet " + url + ": " + e.getMessage());
			return null;
		}
	}

	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect on it.
		bmp.compress(CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycled only after compress, since the bitmap cannot be drawn or encoded
			// afterwards.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
