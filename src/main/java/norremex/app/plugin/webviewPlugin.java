/*
 * Serves three Cordova actions from JavaScript. "test" downloads a file on a background thread
 * while a round progress bar in a dialog shows the percentage. "start" reads an options object and
 * opens WebviewPluginActivity with the page URL and title-bar settings as Intent extras. "stop"
 * finishes the host activity on the UI thread. execute stores the latest CallbackContext in a
 * field, and onMessage and onActivityResult later answer through it, so those replies go to the
 * most recent call.
 */
package norremex.app.plugin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import norremex.app.R;
import norremex.app.WebviewPluginActivity;
import norremex.cordova_plugin.RoundProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class webviewPlugin  extends CordovaPlugin {
	public final String TAG = "Jersey";
	/**
	 * Written by every execute and read by onMessage and onActivityResult; onActivityResult sets
	 * it to null after answering.
	 */
	private CallbackContext callbackContext;
	/**
	 * Title-bar settings for the next WebviewPluginActivity. start resets them to defaults before
	 * reading options, so they hold only the last start's values.
	 */
	private Boolean header;
	private String title;
	private Boolean backButton;
	private String background;
	private Boolean refreshButton;
	private String titleColor;
	/*
	 * 默认有一个标题栏  默认标题栏有一个返回按钮
	 */
    private static final int REQUEST_CODE_OPEN = 1000;
	/**
	 * Every branch returns true, including an unknown action, except a start whose url is empty,
	 * which reports an error and returns false; a JSONException from reading args propagates to
	 * Cordova.
	 */
	@Override
	public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {  
	    this.callbackContext = callbackContext;
        JSONObject options;
		if(action.equals("test")){
	        Context c = cordova.getActivity().getApplicationContext();

	        LayoutInflater inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        Dialog dialog;
	        View Viewlayout = inflater.inflate(R.layout.cricle_progress, null);
	        final RoundProgressBar roundProgressBar=(RoundProgressBar)Viewlayout.findViewById(R.id.roundProgressBar);
	        // The dialog is built on the activity, while the inflater above came from the
	        // application context.
	        dialog = new AlertDialog.Builder(cordova.getActivity()).setView(Viewlayout).show();
	        // The download runs on its own thread because Android refuses network I/O on the main
	        // thread.
	        new Thread(new Runnable() {
	        	public void run() {
	                // 测试下载的文件地址
	                String rUrl = "http://www.technifor.cn/pdf/LeafletTF-general_CN_web.pdf";
	 
	                try {
	                	URL url = new URL(rUrl);
	                	HttpURLConnection conection = (HttpURLConnection) url.openConnection();
	                    int lenghtOfFile = conection.getContentLength(); 
	                    // The file goes into the app's private "Document" directory under the
	                    // URL's last path segment; substring keeps the leading slash, so a path
	                    // ending in /pdf/a.pdf gives <dir>/a.pdf.
	                    String path = cordova.getActivity().getDir("Document",  Context.MODE_PRIVATE).getPath();
	                    path = path + url.getPath().substring(url.getPath().lastIndexOf("/"));
	                    Log.d(TAG, path+"--"+lenghtOfFile);
	                    FileOutputStream output = new FileOutputStream(new File(path));
	                    InputStream input = conection.getInputStream();
	                    byte data[] = new byte[1024] ; 
	                    long len = 0 ;
	                    int l ; 
	                    // Reads in 1 KB chunks until read returns -1. Progress is bytes so far
	                    // over the total: 512 of 2048 gives 512*100/2048 = 25. len is a long so
	                    // len*100 stays exact past about 21 MB.
	                    while( (l=input.read(data)) > 0){
	                    	len = len +l ; 
	                        Log.d(TAG, len+"--"+lenghtOfFile);
	                        roundProgressBar.setProgress((int) (len*100/lenghtOfFile));  
	                        output.write(data, 0, l);    
	                    }
	                    output.close();
	                    input.close();
	                    conection.disconnect();
	        			// The dialog is dismissed here on success and again in the catch on any
	        			// exception.
	        			dialog.dismiss();
	                } catch (Exception e) {
	                    Log.d(TAG, e.toString());
	                    dialog.dismiss();
	                }
	        	}
	        }).start();
	        

		}else if(action.equals("start")){
            Intent i = new Intent();
            // Each start begins from the defaults; an option of an earlier start does not stay.
            header = true; title = ""; backButton = true; background = "#00b29e"; refreshButton = false; titleColor = "#000000";
            // Only the first element of args is read; url is required, and getString throws
            // JSONException when the key is absent.
            options = args.getJSONObject(0);
	        if (options.getString("url") == null || options.getString("url").equals("")) {
	        	callbackContext.error("url不能为空！");
	            return false;
	        }
	       
	        // Flags arrive as strings. header and backButton are switched off only by "0", and
	        // refreshButton is switched on only by "1"; any other value keeps the default.
	        if (!options.isNull("header") && options.getString("header").equals("0")) {
	        	header = false;
	        }
	        if (!options.isNull("title") && !options.getString("title").equals("")) {
	        	title = options.getString("title");
	        }
	        if (!options.isNull("backButton") && options.getString("backButton").equals("0")) {
	        	backButton = false;
	        }
	        // A colour is taken only when it is exactly seven characters, such as "#FF0000"; any
	        // other length keeps the default.
	        if (!options.isNull("background")&& options.getString("background").length()==7) {
	        	background = options.getString("background");
	        }
	        if (!options.isNull("refreshButton") && options.getString("refreshButton").equals("1")) {
	        	refreshButton = true;
	        }
	        if (!options.isNull("titleColor") && options.getString("titleColor").length()==7) {
	        	titleColor = options.getString("titleColor");
	        }
        	i.putExtra("url",options.getString("url")); //  显示网页的url
            i.putExtra("header", header);  // 是否显示标题栏
            i.putExtra("title", title); // 标题栏的显示内容
            i.putExtra("backButton", backButton); //  是否显示返回按钮
            i.putExtra("background", background); // 标题栏背景颜色
            i.putExtra("refreshButton", refreshButton);  //是否显示刷新按钮
            i.putExtra("titleColor", titleColor);  //标题文字颜色    #FFFFFF 6位颜色值
            // setClass makes the Intent explicit, so the extras above reach WebviewPluginActivity
            // in this app.
            i.setClass(cordova.getActivity(), WebviewPluginActivity.class);
        	cordova.getActivity().startActivity(i);
        }else if(action.equals("stop")){
				// finish is posted to the UI thread and closes the activity that hosts the
				// plugin's web view.
				cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
        		    cordova.getActivity().finish();
				}
        	});
		}		
		return true;
		}
	/* 
	onMessage 的作用类似于事件处理或回调函数机制，当某个事件（消息）发生的方式就会调用到这里
	在这里的作用为：收到 wxpay 消息时发送成功结果数据到js*/
	public Object onMessage(String id, Object data) { 
		Log.d(TAG,"wxpay");
		if(id.equals("wxpay")){
	        // Answers whichever callback the most recent execute stored, sending data's toString;
	        // any other id is ignored.
	        callbackContext.success(data.toString()); // Thread-safe.
		}
        return null;
	}  
	/*用于调用完返回结果时候触发，向插件返回jsonobject*/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when no callback is pending, for example after an earlier result already
        // cleared it.
        if (callbackContext == null)
            return;
    	if (callbackContext != null && requestCode == REQUEST_CODE_OPEN) {
            try {
            	JSONObject successObj = new JSONObject();
            	// The payload {"status": ordinal of NO_RESULT} is sent as a success, not as a
            	// NO_RESULT plugin result.
            	successObj.put("status", PluginResult.Status.NO_RESULT.ordinal());
                callbackContext.success(successObj); // Thread-safe.
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Cleared so a second result cannot answer the same callback twice.
            callbackContext = null;
        }
    }

}
