/*
 * Downloads an image as a Bitmap on a worker thread while the caller blocks. The two threads share
 * a SyncObject: the worker stores the bitmap or the IOException, then sets done and notifies under
 * the object's lock. The caller waits on that lock until done is set and returns null on error or
 * interruption.
 */
package norremex.cordova_plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SimpleHTTPClient {
	private static class SyncObject<T>{
		public int err = 0;
		public T obj = null;
		public Exception eobj = null;
		// set once the loader thread has finished, so a notify sent before wait() is not lost
		public boolean done = false;
	}
	public static Bitmap getBitmap(final String url){
		final SyncObject<Bitmap> bmpsobj = new SyncObject<Bitmap>();
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
			        InputStream input = new URL(url).openStream();
			        // decodeStream returns null for data it cannot decode, and that null is
			        // returned as is with err still 0.
			        Bitmap bmp = BitmapFactory.decodeStream( input );
			        input.close();
					bmpsobj.obj = bmp;
				} catch (IOException e) {
					e.printStackTrace();
					bmpsobj.err = 1; 
					bmpsobj.eobj = e;
				}
				synchronized(bmpsobj){
					bmpsobj.done = true;
					bmpsobj.notify();
				}
			}

		}).start();
		synchronized(bmpsobj){
			try {
				while(!bmpsobj.done){
					bmpsobj.wait();
				}
				if(bmpsobj.err != 0){
					return null;
				}else{
					return bmpsobj.obj;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
