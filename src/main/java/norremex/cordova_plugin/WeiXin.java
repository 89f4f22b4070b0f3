/*
 * Connects a Cordova web view to the WeChat SDK. execute picks each JS action by name and routes
 * it to registration, login, payment, opening the client or sharing. "register" creates the wx API
 * object and sets the installed and registered flags. "open" and "send" need that object, so
 * register must come first, while login and pay each build their own API object. Sending moves to
 * a worker thread, parses the arguments for its type and calls one send method, which builds a
 * media message, usually with a 150 by 150 thumbnail, and answers the callback with a transaction
 * id before posting the request.
 */
package norremex.cordova_plugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXFileObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import norremex.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiXin extends CordovaPlugin {
	private static final String TAG = "CordovaPlugin_WeiXin";
	/**
	 * Read once at class load. File paths from JS are appended to it with no separator, so they
	 * must start with one: "/Pictures/a.png" works, while "Pictures/a.png" gives a path like
	 * "/storage/emulated/0Pictures/a.png".
	 */
	private static final String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Set only by the "weixin@global:event" action. It is static, so every instance of the plugin
	 * shares one value.
	 */
	public static String globalweixinresp="WeiXin";
	/**
	 * Set to true only in register, and nothing here ever sets it back to false.
	 */
	private boolean installed = false;
	/**
	 * Set to true in register and back to false in unregister.
	 */
	private boolean registered = false;
	private Activity activity = null;
	/**
	 * Static copy of the web view from initialize; if more than one instance is initialized, the
	 * last one wins.
	 */
	public static CordovaWebView appWebview;
	/**
	 * Replaced by a new API object on each login action, while wx keeps the object created by
	 * register.
	 */
	private IWXAPI api;
	private IWXAPI wx;
	/**
	 * Static app id chosen by the last "register" action. login reads it, so before any register
	 * it is still null.
	 */
	public static String wxAppID;
	/**
	 * Thumbnails are always forced to this size without keeping the aspect ratio, so a 300 by 150
	 * image becomes 150 by 150.
	 */
	private static final int thum_width=150,thum_height=150;
	/**
	 * Reads "weixin_appid" from the application meta-data into APPID. If there is no meta-data
	 * block, getString is called on null and throws, and the catch leaves APPID as the empty
	 * string.
	 */
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		this.activity = this.cordova.getActivity();
		appWebview=webView;
	    try {
      		ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(
      			activity.getPackageName(), PackageManager.GET_META_DATA);
            APPID        =   appInfo.metaData.getString("weixin_appid");
            //获取在AndroidManifest.Xml里配置weixin_appid的值
            Log.d("Jersey","微信appid＝"+APPID);
            } catch (Exception e) {
                APPID=""; 
            } 
	} 
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		
		// If args has no string at index 0, the app id from the manifest is used instead, which
		// may be "".
		if (action.equals("register")) {
			try{
				wxAppID = args.getString(0);
			}catch(JSONException e){
				wxAppID = APPID;
			}
			register(wxAppID,callbackContext);
			return true;
		} else if (action.equals("unregister")) {
			unregister();
			callbackContext.success();
			return true;
		}else if(action.equals("weixin@global:event")){
			try{
				globalweixinresp = args.getString(0);
			}catch(JSONException e){
				return false;
			}
			callbackContext.success();
			return true;
		}
		else if (action.equals("login")) {
			// Sets the static type to "login" and sends an auth request with wxAppID. No callback
			// is answered on this path.
			type="login";
			api = WXAPIFactory.createWXAPI(cordova.getActivity(), wxAppID);                      
            api.registerApp(wxAppID);                      //将该app注册到微信
            SendAuth.Req req = new SendAuth.Req();  
            req.scope = "snsapi_userinfo";
            req.state = "norremex_login";
            api.sendReq(req);
			return true;
		} else if (action.equals("pay")) {
			// All seven keys must be present. A missing key throws a JSONException out of execute
			// before any request is sent.
			JSONObject jsonData = args.getJSONObject(0);
				IWXAPI msgApi = WXAPIFactory.createWXAPI(cordova.getActivity(), null);
				msgApi.registerApp(jsonData.getString("appid"));
				PayReq req = new PayReq();
				 req.appId =jsonData.getString("appid");
				 req.partnerId =jsonData.getString("partnerid");
				 req.prepayId =jsonData.getString("prepayid");
				 req.packageValue =jsonData.getString("package");
				 req.nonceStr = jsonData.getString("noncestr");
				 req.timeStamp =jsonData.getString("timestamp");
				 req.sign =jsonData.getString("sign");
				msgApi.sendReq(req);
			return true;
		}
		// This only warns, on the UI thread, which the Toast requires. Execution continues, so "open"
		// and "send" still reach wx even when not installed; before register there is no wx, and they
		// answer with an error.
		if (!installed) {
			Log.d(TAG, "应用尚未注册或者没有安装微信");
			toast("应用尚未注册或者没有安装微信");
		}
		if (wx == null && (action.equals("open") || action.equals("send"))) {
			callbackContext.error("应用尚未注册或者没有安装微信");
			return true;
		}
		// Any action not matched above falls through with result still false, which tells Cordova
		// the action is not handled.
		if (action.equals("open")) {
			open();
			callbackContext.success();
			result = true;
		} else if (action.equals("send")) {
			send(args, callbackContext);
			result = true;
		}
		return result;
	}

	private void register(String app_id,CallbackContext callbackContext) {
		wx = WXAPIFactory.createWXAPI(activity, app_id,true);
		// Registers with the static wxAppID rather than app_id. The two are equal when called from
		// execute, which assigns wxAppID just before.
		if (wx.registerApp(wxAppID)) {
			registered = true;
			if (wx.isWXAppInstalled()) {
				installed = true;
			}
		}
		// The callback gets both flags. Because installed is never reset, a failed register after
		// an earlier success still reports the client as installed.
		try {
			JSONObject obj = new JSONObject();
			obj.put("client_installed", installed);
			obj.put("register_ok", registered);
			callbackContext.success(obj);
		} catch (JSONException e) {
			Log.e(TAG + ".register", e.getMessage());
		}
	}

	/**
	 * Only registered is cleared; wx stays set, so "open" and "send" still pass the null check in
	 * execute afterwards.
	 */
	private void unregister() {
		if (wx != null) {
			wx.unregisterApp();
		}
		registered = false;
	}

	/**
	 * execute has already checked that wx is not null before this is called.
	 */
	private void open() {
		wx.openWXApp();
	}

	/**
	 * Uses the text as both the message body and its description.
	 */
	private void sendText(String text, int wxscene,
			CallbackContext callbackContext) {
		try {
			WXTextObject textObj = new WXTextObject();
			textObj.text = text;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = text;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			// Success carries the transaction id and is sent before sendReq. An exception after
			// this point is only logged and no error callback is sent.
			callbackContext.success(req.transaction);
			req.message = msg;
			req.scene = wxscene;
			wx.sendReq(req);
		} catch (Exception e) {
			Log.e(TAG + ".sendText", e.getMessage());
		}
	}
	
	/**
	 * "url" stores the URL in the image object and also fetches the bitmap for the thumbnail. Any
	 * other type leaves bmp null, createScaledBitmap then throws, and the catch sends the message
	 * to the error callback.
	 */
	private void sendImage(String image, String type, int wxscene,
			CallbackContext callbackContext) {
		Bitmap bmp = null;
		try {
			WXImageObject imgObj = new WXImageObject();
			if (type.equals("url")) {
				imgObj.imageUrl = image;
				bmp = SimpleHTTPClient.getBitmap(image);
			} else if (type.equals("file")) {
				Log.d(TAG, "file path: " + SDCARD_ROOT + image);
				// The root and existence checks and setImagePath all see the literal path, spaces
				// and all.
				String str = SDCARD_ROOT + image;
				File file = new File(str);
				// A path outside external storage, or a missing file, answers the JS side with an
				// error.
				if (!isUnderSdcardRoot(str)) {
					Log.d(TAG, "file outside external storage");
					callbackContext.error("file outside external storage");
					return;
				}
				if (!file.exists()) {
					Log.d(TAG, "file not exists");
					callbackContext.error("file not exists");
					return;
				}
				Log.d("WeChat Plugin", "get file @" + str);
				imgObj.setImagePath(str);
				FileInputStream fis = new FileInputStream(str);
				bmp = BitmapFactory.decodeStream(fis);
				fis.close();
			}
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// Every image is reduced to a fixed 150 by 150 thumbnail, and only that thumbnail is
			// stored in thumbData.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thum_width, thum_height, true);
			bmp.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("image");
			callbackContext.success(req.transaction);
			req.message = msg;
			req.scene = wxscene;
			wx.sendReq(req);
		} catch (Exception e) {
			Log.e(TAG + ".sendImage", e.getMessage());
			callbackContext.error(e.getMessage());
		}
	}
	
	/**
	 * One URL fills exactly one field: musicLowBandUrl when weixinLowbandUrl is true, otherwise
	 * musicUrl.
	 */
	private void sendMusic(final String title, final String description,
			final String thumbUrl, final String contentUrl,
			final boolean weixinLowbandUrl, int scene,
			CallbackContext callbackContext) {
		WXMusicObject music = new WXMusicObject();
		if (!weixinLowbandUrl) {
			music.musicUrl = contentUrl;
		} else {
			music.musicLowBandUrl = contentUrl;
		}
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = music;
		msg.title = title;
		msg.description = description;
		try {
			if(thumbUrl.equals("")){
				Context appContext = this.cordova.getActivity().getApplicationContext();
				msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.file), true);
			}else{
				Bitmap bmp;
				if(thumbUrl.startsWith("file:///android_asset/")){
					InputStream thumb = activity.getAssets().open(thumbUrl.substring(22));
					bmp = BitmapFactory.decodeStream(thumb);
					thumb.close();
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thum_width, thum_height, true);
					bmp.recycle();
					msg.thumbData =Util.bmpToByteArray(thumbBmp, true);
				}else{
					bmp = SimpleHTTPClient.getBitmap(thumbUrl);
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thum_width, thum_height, true);
					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				}
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("music");
			callbackContext.success(req.transaction);
			req.message = msg;
			req.scene = scene;
			wx.sendReq(req);
		} catch (Exception e) {
			Log.e(TAG + ".sendMusic", e.getMessage());
			callbackContext.error(e.getMessage());
		}
	}
	
	/**
	 * Same thumbnail and callback steps as sendMusic, but for a video object. The flag picks
	 * videoLowBandUrl or videoUrl.
	 */
	private void sendVideo(final String title, final String description,
			final String thumbUrl, final String contentUrl,
			final boolean weixinLowbandUrl,int scene, CallbackContext callbackContext) {
		WXVideoObject video = new WXVideoObject();
		if (!weixinLowbandUrl) {
			video.videoUrl = contentUrl;
		} else {
			video.videoLowBandUrl = contentUrl;
		}
		WXMediaMessage msg = new WXMediaMessage(video);
		msg.title = title;
		msg.description = description;
		try {
			// An asset that cannot be opened throws an IOException, which the catch turns into an
			// error callback.
			if(thumbUrl.equals("")){
				Context appContext = this.cordova.getActivity().getApplicationContext();
				msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.file), true);
			}else{
				Bitmap bmp;
				if(thumbUrl.startsWith("file:///android_asset/")){
					InputStream thumb = activity.getAssets().open(thumbUrl.substring(22));
					bmp = BitmapFactory.decodeStream(thumb);
					thumb.close();
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thum_width, thum_height, true);
					bmp.recycle();
					msg.thumbData =Util.bmpToByteArray(thumbBmp, true);
				}else{
					bmp = SimpleHTTPClient.getBitmap(thumbUrl);
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thum_width, thum_height, true);
					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				}
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("video");
			callbackContext.success(req.transaction);
			req.message = msg;
			req.scene = scene;
			wx.sendReq(req);
		} catch (Exception e) {
			Log.e(TAG + ".sendVideo", e.getMessage());
			callbackContext.error(e.getMessage());
		}
	}
	
	/**
	 * Same thumbnail rules as sendMusic, but the message carries a single web page URL.
	 */
	private void sendWebPage(final String title, final String description,
			final String thumbUrl, final String webpageUrl, int scene,
			CallbackContext callbackContext) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		try {
			if(thumbUrl.equals("")){
				Context appContext = this.cordova.getActivity().getApplicationContext();
				msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.file), true);
			}else{
				Bitmap bmp;
				if(thumbUrl.startsWith("file:///android_asset/")){
					InputStream thumb = activity.getAssets().open(thumbUrl.substring(22));
					bmp = BitmapFactory.decodeStream(thumb);
					thumb.close();
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thum_width, thum_height, true);
					bmp.recycle();
					msg.thumbData =Util.bmpToByteArray(thumbBmp, true);
				}else{
					bmp = SimpleHTTPClient.getBitmap(thumbUrl);
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thum_width, thum_height, true);
					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				}
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			callbackContext.success(req.transaction);
			req.message = msg;
			req.scene = scene;
			wx.sendReq(req);
		} catch (Exception e) {
			Log.e(TAG + ".sendWebPage", e.getMessage());
			callbackContext.error(e.getMessage());
		}
	}
	
	/**
	 * filePath is relative to external storage, like the file case in sendImage. Only the path is
	 * checked; whether the file exists is not.
	 */
	private void sendFile(final String title, final String description,
			final String thumbUrl, final String filePath, int scene,
			CallbackContext callbackContext) {
		// The root check runs before any message is built. A rejected path answers with an
		// error.
		if (!isUnderSdcardRoot(SDCARD_ROOT + filePath)) {
			Log.d(TAG, "file outside external storage");
			callbackContext.error("file outside external storage");
			return;
		}
		WXFileObject appdata = new WXFileObject();
		appdata.filePath = SDCARD_ROOT + filePath;
		WXMediaMessage msg = new WXMediaMessage(appdata);
		
		try {
			if(thumbUrl.equals("")){
				Context appContext = this.cordova.getActivity().getApplicationContext();
				msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.file), true);
			}else{
				Bitmap bmp;
				if(thumbUrl.startsWith("file:///android_asset/")){
					InputStream thumb = activity.getAssets().open(thumbUrl.substring(22));
					bmp = BitmapFactory.decodeStream(thumb);
					thumb.close();
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thum_width, thum_height, true);
					bmp.recycle();
					msg.thumbData =Util.bmpToByteArray(thumbBmp, true);
				}else{
					bmp = SimpleHTTPClient.getBitmap(thumbUrl);
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thum_width, thum_height, true);
					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				}
			}
			// Title, description and mediaObject are set only after the thumbnail succeeds, since
			// a thumbnail failure jumps to the catch first.
			msg.title = title;
			msg.description = description;
			msg.mediaObject = appdata;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("file");
			callbackContext.success(req.transaction);
			req.message = msg;
			req.scene = scene;
			wx.sendReq(req);
		} catch (Exception e) {
			Log.e(TAG + ".sendFile", e.getMessage());
			callbackContext.error(e.getMessage());
		}
	}
	/**
	 * Static, set to "login" by the login action and never changed elsewhere in this class.
	 */
	public static String type="";
	/**
	 * Only logs the message id and returns null for every message.
	 */
	@Override
	public Object onMessage(String id, Object resp) {
		Log.d(TAG + ".onMessage:" + id, "");
		return null;
	}

	/**
	 * The intent is logged with toUri(1), which is Intent.URI_INTENT_SCHEME.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG + ".onActivityResult", "requestCode="
				+ String.valueOf(requestCode) + ", resultCode="
				+ String.valueOf(resultCode) + "(" + intent.toUri(1) + ")");

	}
    /**
     * Instance field filled by initialize. It is null until then and "" when the meta-data lookup
     * fails.
     */
    private String     APPID;

	/**
	 * Compares canonical paths, so ".." and symlinks are resolved first. With root "/sdcard",
	 * "/sdcard/../etc" becomes "/etc" and fails. "/sdcardx/a" also fails, because the root must be
	 * followed by a separator, and the root itself passes.
	 */
	private static boolean isUnderSdcardRoot(String path) {
		try {
			String root = new File(SDCARD_ROOT).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(root) || target.startsWith(root + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/** Shows the text as a short Toast, on the UI thread, which a Toast requires. */
	private void toast(final String text) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Adds the current time in milliseconds to the type, e.g. "image" plus 123456 gives
	 * "image123456". With a null type, only the digits are returned.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	private void send(final JSONArray args, final CallbackContext callbackContext) {
		// The send runs on a worker thread, so the thumbnail downloads in the send methods keep off
		// the UI thread; the Toast goes to the UI thread, which it requires.
		cordova.getThreadPool().execute(new Runnable() {
			public void run() {
				// If the first two arguments fail to parse, the callback gets the error and
				// nothing is sent.
				String type = "";
				// Stays 0 only when parsing fails, and in that case the method returns before
				// sending.
				int wxscene=0;
				try {
					type = args.getString(0);
					wxscene=args.getInt(1);
				} catch (JSONException e) {
					callbackContext.error(e.getMessage());
					return;
				}
				// 分享到朋友圈需要较新的微信客户端
				if(wx.getWXAppSupportAPI()<0x21020001&&wxscene==1)
					toast("微信客户端版本不支持分享到朋友圈");
				// Arguments from index 2 onward depend on type. A JSONException in any branch
				// goes to the callback as an error.
				if (type.equals("text")) {
					try {
						String text = args.getString(2);
						sendText(text,wxscene,callbackContext);
					} catch (JSONException e) { callbackContext.error(e.getMessage()); }
				}else if (type.equals("image")) {
					try {
						String image = args.getString(2);
						String image_type = args.getString(3);
						sendImage(image,image_type,wxscene,callbackContext);
					} catch (JSONException e) { callbackContext.error(e.getMessage()); }
				}else if (type.equals("music")) {
					try {
						String title = args.getString(2);
						String description = args.getString(3);
						String thumbUrl = args.getString(4);
						String contentUrl = args.getString(5);
						// org.json's getBoolean accepts a JSON boolean or the strings "true" and
						// "false" in any case; any other value throws.
						Boolean weixinLowbandUrl = args.getBoolean(6);
						sendMusic(title,description,thumbUrl,contentUrl,weixinLowbandUrl,wxscene,callbackContext);
					} catch (JSONException e) { callbackContext.error(e.getMessage()); }
				}else if (type.equals("video")) {
					try {
						String title = args.getString(2);
						String description = args.getString(3);
						String thumbUrl = args.getString(4);
						String contentUrl = args.getString(5);
						Boolean weixinLowbandUrl = args.getBoolean(6);
						sendVideo(title,description,thumbUrl,contentUrl,weixinLowbandUrl,wxscene,callbackContext);
					} catch (JSONException e) { callbackContext.error(e.getMessage()); }
				}else if (type.equals("webpage")) {
					try {
						String title = args.getString(2);
						String description = args.getString(3);
						String thumbUrl = args.getString(4);
						String webpageUrl = args.getString(5);
						sendWebPage(title,description,thumbUrl,webpageUrl,wxscene,callbackContext);
					} catch (JSONException e) { callbackContext.error(e.getMessage()); }
				}else if (type.equals("file")) {
					try {
						String title = args.getString(2);
						String description = args.getString(3);
						String thumbUrl = args.getString(4);
						String filePath = args.getString(5);
						sendFile(title,description,thumbUrl,filePath,wxscene,callbackContext);
					} catch (JSONException e) { callbackContext.error(e.getMessage()); }
				}
			}
		});
	}
	
	
	/**
	 * Fetches a payment JSON document in the background and then sends the same PayReq fields as
	 * the "pay" action. Nothing in this class starts it.
	 */
	private class GetPrepayIdTask extends AsyncTask<Void, Void, String> {

		private ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread with the fetched text. Invalid JSON or a missing key is only
			// printed, and no request is sent.
			Log.d("Jersey", result);
			try {
				JSONObject jsonData = new JSONObject(result);
				IWXAPI msgApi = WXAPIFactory.createWXAPI(cordova.getActivity(), null);  
				            msgApi.registerApp(jsonData.getString("appid"));
				PayReq req = new PayReq();
				 req.appId = jsonData.getString("appid");
				 req.partnerId = jsonData.getString("partnerid");
				 req.prepayId = jsonData.getString("prepayid");
				 req.packageValue = jsonData.getString("package");
				 req.nonceStr = jsonData.getString("noncestr");
				 req.timeStamp = jsonData.getString("timestamp");
				 req.sign = jsonData.getString("sign");
				 Log.d("Jersey",req.appId+req.partnerId+req.prepayId+req.packageValue+req.nonceStr+req.timeStamp+req.sign);
				msgApi.sendReq(req);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String doInBackground(Void... params) {

			// new String uses the platform default charset to decode the response bytes.
			byte[] buf = Util.httpGet("http://203.0.113.5/wxpay3/demo/js_api_call.php");

			String content = new String(buf);
			return content;
		
		}
	}
}
