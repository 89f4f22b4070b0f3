/*
 * Shows Baidu mobile ads for a Cordova page and records a VIP flag. initialize keeps the web view
 * and MainActivity's root layout, into which the banner is added and from which it is removed.
 * execute checks each action with separate ifs and posts all view work to the UI thread. isVIP
 * writes a boolean to the "clear" SharedPreferences, and close removes the banner. BannerAd,
 * iconAd, interstitialAd and videoInterstitialAd each create an ad for the options' Adid. The
 * banner, the interstitial and the video dialog stay in fields so later calls can replace or reuse
 * them.
 */
package norremex.cordova_plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.IconsAd;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

import norremex.app.MainActivity;
import norremex.app.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 
 * Ad插件  
 * */
public class AdPlugin extends CordovaPlugin {
	/**
	 * The current banner. BannerAd removes it before adding the next one, and close removes it, so
	 * these actions keep at most one banner in root.
	 */
	AdView adView;  //banner 广告
	CordovaWebView appWebview;
    LinearLayout root;
	/**
	 * Replaced on each videoInterstitialAd call and shown inside dialog.
	 */
	AdView videoInterstitialAdView;
	AdView videoPauseAdView;
	/**
	 * Created on the first videoInterstitialAd and reused afterwards, with its content replaced on
	 * each call.
	 */
	Dialog dialog;
	/**
	 * Kept in a field so the listener's onAdReady can show the ad once it has loaded.
	 */
	InterstitialAd interAd;
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webview) {
		super.initialize(cordova, webview);
		appWebview = webview ; 
		// The cast requires the host activity to be MainActivity; its root is where the banner is
		// placed.
		MainActivity activityRef = (MainActivity) cordova.getActivity();
		root = activityRef.root;
	}
	 
	
	@Override
	public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        JSONObject options;
        if(action.equals("isVIP")){
    		SharedPreferences settings = cordova.getActivity().getSharedPreferences("clear", Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor=settings.edit();
            // Stores true only when args[0] has a non-null isVIP that reads as true; a missing or
            // null key stores false.
            if(!args.getJSONObject(0).isNull("isVIP")&& args.getJSONObject(0).getBoolean("isVIP")){
           		editor.putBoolean("isVIP", true);   	
            }else{
           		editor.putBoolean("isVIP", false);   	        }
            // commit writes synchronously before execute continues.
            editor.commit();
        }
		// These are separate ifs, not else-ifs, so isVIP and close still fall through to the code
		// below.
		if(action.equals("close")){
			cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					root.removeView(adView);
				}
	        });
		}
        // Runs for every action, close included, so every call needs an object at args[0] or
        // getJSONObject throws JSONException.
        options = args.getJSONObject(0);

        // 百度广告位 之 BannerAd
        if(action.equals("BannerAd")){
            // Adid is required for each ad action; a missing key throws JSONException before
            // anything is posted to the UI thread.
            String adPlaceId = options.getString("Adid"); 	       
			cordova.getActivity().runOnUiThread(new Runnable(){
	    		public void run(){
			       AdSettings.setKey(new String[] { "baidu", "中 国 " });
				   // The old banner is removed first so repeated BannerAd calls do not stack
				   // views.
				   root.removeView(adView);
				   adView = new AdView(cordova.getActivity(), adPlaceId);
				   // The listener only logs. No result is sent back to JavaScript, and execute has
				   // already returned before the ad loads.
				   adView.setListener(new AdViewListener() {
					    public void onAdSwitch() {
					        Log.w("", "onAdSwitch");
					    }
					 
					    public void onAdShow(JSONObject info) {
					        Log.w("", "onAdShow " + info.toString());
					    }
					 
					    public void onAdReady(AdView adView) {
					        Log.w("", "onAdReady " + adView);
					    }
					 
					    public void onAdFailed(String reason) {
					        Log.w("", "onAdFailed " + reason);  
					    }
					 
					    public void onAdClick(JSONObject info) {
					        Log.w("", "onAdClick " + info.toString());  
					    }

						@Override
						public void onVideoStart() {
					        Log.w("", "onVideoStart");  
						}

						@Override
						public void onVideoFinish() {
					        Log.w("", "onVideoFinish");  
						}

						@Override
						public void onVideoClickAd() {
					        Log.w("", "onVideoFinish");  
						}

						@Override
						public void onVideoClickClose() {
					        Log.w("", "onVideoFinish");  
						}

						@Override
						public void onVideoClickReplay() {
					        Log.w("", "onVideoFinish");  
						}

						@Override
						public void onVideoError() {
					        Log.w("", "onVideoFinish");  
						}
				   });
				   // Full width, with the height taken from the ad's own content.
				   RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
				   rllp.addRule(RelativeLayout.ALIGN_BOTTOM);
				   root.addView(adView, rllp);
			    }
            });
        }

        // 百度广告位 之 图标广告
        if(action.equals("iconAd")){
            String adPlaceId = options.getString("Adid"); 	
			cordova.getActivity().runOnUiThread(new Runnable(){
	    		public void run(){
					// The place id and the two drawables go to the icon ad; the IconsAd object is
					// not kept after loadAd.
					IconsAd iconsAd = new IconsAd(cordova.getActivity(), adPlaceId,
					                   new int[] {R.drawable.music1, R.drawable.music_close});
					iconsAd.loadAd(cordova.getActivity());
			    }
            });
        }
        
        // 百度广告位 之 插屏广告
        if(action.equals("interstitialAd")){
            String adPlaceId = options.getString("Adid");
			cordova.getActivity().runOnUiThread(new Runnable(){
	    		public void run(){
			        // Each call replaces interAd with a new interstitial. loadAd only fetches it,
			        // and it is shown when onAdReady fires.
			        interAd = new InterstitialAd(cordova.getActivity(), adPlaceId);
			        interAd.setListener(new InterstitialAdListener() {
			        
			            public void onAdReady() {
			                Log.i("InterstitialAd", "onAdReady");
			                interAd.showAd(cordova.getActivity());
			            }
			            
			            public void onAdPresent() {
			                Log.i("InterstitialAd", "onAdPresent");
			            }
			            
			            public void onAdFailed(String arg0) {
			                Log.i("InterstitialAd", "onAdFailed");
			            }
			            
			            public void onAdDismissed() {
			                Log.i("InterstitialAd", "onAdDismissed");
			            }
			            
			            public void onAdClick(InterstitialAd arg0) {
			                Log.i("InterstitialAd", "onAdClick");
			            }
			         });
			        interAd.loadAd();
				    
			    }
            });
        }

        // 百度广告位 之 视频插屏广告
        if(action.equals("videoInterstitialAd")){
        	// type picks the video size: 0, the default, gives InterstitialForVideoPausePlay and 1
        	// gives VideoPause. width is a percentage of the screen width and defaults to 100.
        	int type = 0,width=100 ; 
            if(!options.isNull("type")){
            	type = options.getInt("type");
            } 
            if(!options.isNull("width")){
            	width = options.getInt("width");
            }
            // Copied into finals so the Runnable can read them.
            final int  
            	t = type ,
            	w = width;
            String adPlaceId = options.getString("Adid")   ;
			cordova.getActivity().runOnUiThread(new Runnable(){
		            @Override
		            public void run() {
			            Display display = cordova.getActivity().getWindowManager().getDefaultDisplay(); 
			            // The ad is square, with each side w percent of the display width: width
			            // 80 on a 1080-pixel screen gives 80*1080/100 = 864 pixels.
			            int phoneWidth = display.getWidth();
			    		if(dialog ==null){
			    			dialog = new Dialog(cordova.getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
			    		}
			            if (t == 0){
					    	videoInterstitialAdView = new AdView(cordova.getActivity(), AdSize.InterstitialForVideoPausePlay, adPlaceId);
			            }
			            if (t == 1){
						    videoInterstitialAdView = new AdView(cordova.getActivity(), AdSize.VideoPause, adPlaceId);
			            }
						videoInterstitialAdView.setListener(new AdViewListener() {

							@Override
							public void onAdClick(JSONObject arg0) {
							}

							@Override
							public void onAdFailed(String arg0) {
							}

							@Override
							public void onAdReady(AdView arg0) {
							}

							@Override
							public void onAdShow(JSONObject arg0) {
							}

							@Override
							public void onAdSwitch() {
							}

							@Override
							public void onVideoClickAd() {
						        Log.i("Demo", "onVideoClickAd");                    							}

							@Override
							public void onVideoClickClose() {
						        // Close, error and finish all dismiss the shared dialog, which is
						        // kept for the next call.
						        Log.i("Demo", "onVideoClickClose");                    								
						        dialog.dismiss();
							}

							@Override
							public void onVideoClickReplay() {
						        Log.i("Demo", "onVideoClickReplay");                    								
							}

							@Override
							public void onVideoError() {
						        Log.i("Demo", "onVideoError");                    								
						        dialog.dismiss();
							}

							@Override
							public void onVideoFinish() {
						        Log.i("Demo", "onVideoFinish");  
						        dialog.dismiss();
							}

							@Override
							public void onVideoStart() {
						        Log.i("Demo", "onVideoStart");                    								
							}
							
						});
			            Log.d("Jersey",w*phoneWidth/100+"");
						LinearLayout linearLayout = new LinearLayout(cordova.getActivity());
						linearLayout.addView(videoInterstitialAdView, new LinearLayout.LayoutParams(w*phoneWidth/100, w*phoneWidth/100));
						linearLayout.setBackgroundColor(0x7f888888);
						// CENTER keeps the square ad in the middle of the layout.
						linearLayout.setGravity(Gravity.CENTER);
                        // setContentView replaces whatever ad the reused dialog showed before.
                        dialog.setContentView(linearLayout);
                        dialog.show();
		            }
            });
		}
		
		// Returns true for every action name, known or not, and never answers callbackContext.
		return true;
	}

}
