/*
 * Starts a Cordova web app. onCreate shows either a timed image splash (when the stored isVIP flag
 * is set) or a non-cancelable ad splash dialog. It clears the cache when the installed version
 * name differs from the stored one and loads a start URL taken from manifest meta-data, falling
 * back to Cordova's configured start URL. It then sets XinGe's static flags and, when a network is
 * connected, runs CheckUpdateTask in the background. That task shows a forced or an optional
 * update dialog, and its confirm button starts UpdateService with the download URL and finishes.
 * finish() and onDestroy() call System.exit(0), so every path that finishes ends the whole
 * process.
 */
package norremex.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import norremex.app.cordova_plugin.XinGe;
import norremex.cordova_plugin.Util;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CordovaActivity {
	private static final String TAG = "MainActivity";
	/**
	 * onCreate appends the installed version code once, so the request ends with that number.
	 */
	private String updateUrl = "http://m.app.example/Ver3/client_update.php?client_system=ANDROID&version_code=";
	
	private String loadUrl; 
	/**
	 * Compared against the server's minversioncode to decide whether an update is forced.
	 */
	private int versionCode;
	
	/**
	 * Message for the alert shown when offline or when the update response has an unexpected
	 * shape.
	 */
	private final static String CONTENT = ">_<当前网络出现问题，请稍后重试！";
    private final static String TITLE = "警告";
    private static final String APP_CACHE_DIRNAME = "/webcache"; 
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "clear" preferences file holds the isVIP flag and the last seen version name.
		SharedPreferences pref = getSharedPreferences("clear", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();	
		BaiduManager.init(this);
		if(pref.getBoolean("isVIP",false)) {
			// VIP users get a 6000 ms image splash instead of the ad dialog.
			splashscreenTime = 6000;
			splashscreen = R.drawable.norremex_splash;
			init();
			super.showSplashScreen(splashscreenTime);
		} else {
			Adsplash();
		}
		
		
		versionCode =getVersionCode();
		// If the package lookup fails, getVersionCode returns 0 and the query ends with 0.
		updateUrl += versionCode;
		// On first run the stored value is "", so the cache is cleared and the name saved. For
		// example, stored "1.0" and installed "1.1" clears the cache and stores "1.1".
		if(!pref.getString("version", "").equals(getVersionName())) {
			Log.d("Jersey", "clear:" + getVersionName());
			clearCache();
			editor.putString("version", getVersionName());
			editor.commit();
		} 
		
		
	    try { 
		    ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA); 
		    // If the manifest has no meta-data, metaData is null. The resulting exception falls to
		    // the catch, which uses Cordova's start URL.
		    loadUrl = appInfo.metaData.getString("loadUrl"); 
	 
		    Log.d("Jersey", "loadUrl＝" + loadUrl);

		} catch (Exception e) {
			loadUrl = Config.getStartUrl();
		} 
	    
		// getString returns null when the loadUrl key is absent, which gives the same fallback.
		if(loadUrl == null) {
			loadUrl = Config.getStartUrl();
		}
		
		super.loadUrl(loadUrl);
		
		XinGe.AppIsRunning =true;
		XinGe.XingeReady = false;
		// The update check runs only when connected. Otherwise the alert's only button finishes
		// the app.
		if (isConnect(this)) {
			
	    	  new CheckUpdateTask().execute();
	         
	      } else {
	    	  alert(TITLE, CONTENT);
	      }
		
		// 调试版才启用webview调试
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
	            appView.setWebContentsDebuggingEnabled(true);
	    }
		
		Log.d("Jersey", getFilesDir().getAbsolutePath());
		
		// This update check runs whether or not a network is connected.
		XiaomiUpdateAgent.update(this);
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

	@Override
    public void onPause() {
	    super.onPause();
        Log.d(TAG, "onPause");
    }
	
	@Override
    public void onResume() {
	    super.onResume();
        Log.d(TAG, "onResume");
    }
        
    
    @Override
    public final void onDestroy() {
    	
    	// The flags are reset before System.exit(0) ends the process.
    	XinGe.AppIsRunning = false;
    	XinGe.XingeReady= false;
    	System.exit(0);
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }
    
    @Override
    public void finish() {
        // Alert and update dialogs call finish(), so each of them ends the whole process, not just
        // this activity.
        System.exit(0);
        super.finish();
    }
    
    /**
     * doInBackground fetches on a worker thread, and onPostExecute handles the reply on the UI
     * thread.
     */
    private class CheckUpdateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(final String result) {
        	Log.d("Jersey", result);
        	// Only the literal "null" or a body starting with a versionName key is accepted. Any
        	// other body, including the "" returned after a failed fetch, shows the network alert.
        	// For "null", the JSONObject constructor throws because the value is not an object, so
        	// the catch prints it and no dialog appears.
        	if(result.equals("null") || result.startsWith("{\"versionName\":")) {
        		//返回正常
            	try {
					final JSONObject json = new JSONObject(result);
					// Both the Jersey and versionName keys must be present and non-null, or no
					// dialog is shown.
					if (!json.isNull("Jersey") && !json.isNull("versionName")) {  
						// For example, versionCode 5 with minversioncode 7 gives a forced update,
						// and versionCode 8 with min 7 and updateOption true gives the optional
						// one. A missing minversioncode or updateOption throws, and the catch
						// skips the dialog.
						if (versionCode < json.getInt("minversioncode") || !json.getBoolean("updateOption")) {
							//强制更新
							Log.d("Jersey", "强制更新");
							new AlertDialog.Builder(MainActivity.this)
							.setTitle("更新提示") 
							.setCancelable(false)  
		                    .setMessage(json.getString("changelog"))
		                    .setPositiveButton("好", new DialogInterface.OnClickListener() {
		                                @Override  
		                                public void onClick(DialogInterface dialog, int which) { 
		                                	// onClick already runs on the UI thread, so
		                                	// runOnUiThread runs this at once and startService is
		                                	// called before finish().
		                                	runOnUiThread(new Runnable(){
		                                        public void run(){
		                                        	Intent updateIntent = new Intent(MainActivity.this,UpdateService.class);
		                                        	try {
														// If downurl is missing, the error is printed and
														// the service starts without a downloadUrl extra.
														updateIntent.putExtra("downloadUrl", json.getString("downurl"));
		                                        	} catch (JSONException e) {
		                                        		e.printStackTrace();
		                                        	}
		                                	     	startService(updateIntent);
		                                        }
		                                    });
		                                	// Through the finish() override, this exits the
		                                	// process.
		                                	finish();
		                                }  
		                            }).show();   
						} else {
							Log.d("Jersey", "普通更新");
							new AlertDialog.Builder(MainActivity.this)
	                        .setTitle("更新提示")  
	                        .setMessage(json.getString("changelog"))  
	                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                            @Override  
	                            public void onClick(DialogInterface dialog, int which) {  
	                               // Cancelling only closes the dialog, and the app keeps running.
	                               dialog.dismiss();  
	                            }  
	                        }) 
	                        .setCancelable(false)
	                        .setPositiveButton("好", new DialogInterface.OnClickListener() {
	
		                        @Override  
		                        public void onClick(DialogInterface dialog, int which) { 
		                        	runOnUiThread(new Runnable(){
		                                public void run(){
		                                	Intent updateIntent = new Intent(MainActivity.this,UpdateService.class);
		                                	try {
												updateIntent.putExtra("downloadUrl", json.getString("downurl"));
		                                	} catch (JSONException e) {
		                                		e.printStackTrace();
		                                	}
		                                	startService(updateIntent);
		                                }
		                            });
		                        	finish();
		                        }  
	                        	}).show(); 
						}
					}
            	} catch (JSONException e) {
            		e.printStackTrace();
            	}
            } else {
            	alert(TITLE, CONTENT);
            }
        }

        @Override
        protected String doInBackground(final Void... params) {
        	// If buf is null, new String throws, the catch swallows it and "" is returned, so
        	// onPostExecute never gets null. Bytes are decoded with the platform default charset.
        	byte[] buf = Util.httpGet(updateUrl);
			String content = "";
			try {
				content = new String(buf);
			} catch (Exception e) {
			}
			return content;
        }

    }
    
    private void alert(String title, String body) {
        // The dialog cannot be cancelled, and its only button calls finish(), which exits the
        // process.
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(body)
                .setPositiveButton("好", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      finish();
                  }
                }).show();
    }
    
    /**
     * Returns true only when an active network exists, reports connected and is in state
     * CONNECTED. Any exception is logged and gives false.
     */
    public static boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }
	
	private String getVersionName() {
		  // Returns "" when the package lookup fails.
		  String str = "";
		  try {
		   PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(),
		     0);
		   str = pi.versionName;
		  } catch (PackageManager.NameNotFoundException e) {
		  }
		  return str;
		 }

		 //获得应用程序的versionCode
		 private int getVersionCode() {
		  // Returns 0 when the package lookup fails.
		  int versionCode = 0;
		  try {

		   PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(),
		     0);
		   versionCode = pi.versionCode;
		  } catch (PackageManager.NameNotFoundException e) {
		  }
		  return versionCode;
	}
	
	
	
	/**
	 * Set in Adsplash before the ad is created. The ad listener dismisses it when the ad fails or
	 * is dismissed.
	 */
	private Dialog splash_Dialog;
	
	private void Adsplash() {
		SplashAdListener listener = new SplashAdListener() {
			
			@Override
			public void onAdPresent() {
				Log.i("RSplashActivity", "onAdPresent");
			}
			
			@Override
			public void onAdFailed(String arg0) {
				Log.i("RSplashActivity", "onAdFailed");
				splash_Dialog.dismiss();
			}
			
			@Override
			public void onAdDismissed() {
				Log.i("RSplashActivity", "onAdDismissed");
				splash_Dialog.dismiss();
			}
			
			@Override
			public void onAdClick() {
				Log.i("RSplashActivity", "onAdClick");
			}
		};
		
		// The dialog is translucent and not cancelable, so the back key cannot close it. Only the
		// ad callbacks dismiss it.
		splash_Dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);	
		splash_Dialog.setContentView(R.layout.splash);
		splash_Dialog.setCancelable(false);
		splash_Dialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
		RelativeLayout adsParent = (RelativeLayout) splash_Dialog.findViewById(R.id.adsRl);
		String adPlaceId = "YOUR_AD_PLACE_ID";
		// The ad is drawn into the adsRl layout inside the dialog, and the SplashAd instance is
		// not stored.
		new SplashAd(this, adsParent, listener, adPlaceId, true, SplashAd.SplashType.REAL_TIME);
		splash_Dialog.show();
		
	}

	
}
