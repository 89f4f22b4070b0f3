/*
 * Receives WeChat SDK callbacks. onCreate hands the launching Intent to the SDK, which calls
 * onResp or onReq here, and each of these calls finish. A login response with errCode 0 builds the
 * token URL from the auth code and runs GetAccessTokenTask, which passes its JSON to the page
 * handler named by WeiXin.globalweixinresp. Every other response goes straight to that handler as
 * {type, errcode, transaction}. State is shared through WeiXin's static fields.
 */
package norremex.app.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import norremex.app.R;
import norremex.cordova_plugin.Constants;
import norremex.cordova_plugin.Util;
import norremex.cordova_plugin.WeiXin;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wx;
    /**
     * Set in onResp just before GetAccessTokenTask starts, and read on the task's background
     * thread.
     */
    private String url;
    private static final String TAG = "WXEntryActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.wxentry);
        wx = WXAPIFactory.createWXAPI(this,WeiXin.wxAppID);
        wx.handleIntent(this.getIntent(), this);
        // The activity only relays one Intent, so it finishes at once; a token task already
        // started still delivers through the static WeiXin.appWebview.
        finish();
    }

	public void onResp(BaseResp baseResp) {
		// Only logs the response type; each case value matches the name in its log message.
		switch (baseResp.getType()) {
		case 1:
			Log.i("WXEntryActivity.onResp", "COMMAND_SENDAUTH");
			break;
		case 2:
			Log.i("WXEntryActivity.onResp", "COMMAND_SENDMESSAGE_TO_WX");
			break;
		case 0:
			Log.i("WXEntryActivity.onResp", "COMMAND_UNKNOWN");
			break;
		default:
			Log.i("WXEntryActivity.onResp", baseResp.getType() + "");
			break;
		}
        JSONObject obj = new JSONObject();
		try {
			// WeiXin.type is reset to "" on first use, so only the response right after a login
			// request takes this path.
			if(WeiXin.type.equals("login")){
				WeiXin.type = "";
				if(baseResp.errCode == 0){
					Bundle bundle = new Bundle();				    
					baseResp.toBundle(bundle);					    	
					// The bundle round-trip turns the generic response into a SendAuth.Resp so its
					// authorization code can be read.
					SendAuth.Resp sp = new SendAuth.Resp(bundle);
					// The code is exchanged for an access token using the app ID and
					// Constants.APPKEY; the request runs in the task because it is network I/O.
					url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+WeiXin.wxAppID+"&secret="+Constants.APPKEY+"&code="+sp.code+"&grant_type=authorization_code";													    	
					new GetAccessTokenTask().execute();
				}else{
					obj.put("type","login");
					obj.put("errcode", baseResp.errCode);
					obj.put("transaction", baseResp.transaction);
				    WeiXin.appWebview.loadUrl("javascript:"+WeiXin.globalweixinresp+".onresp("+obj.toString()+");");
				}
			}else{
				// Non-login responses carry the numeric response type instead of the string
				// "login".
				obj.put("type",baseResp.getType());
				obj.put("errcode", baseResp.errCode);
				obj.put("transaction", baseResp.transaction);
			    WeiXin.appWebview.loadUrl("javascript:"+WeiXin.globalweixinresp+".onresp("+obj.toString()+");");
			}
		} catch (JSONException e) {
			Log.e("WXEntryActivity.onResp", e.getMessage());
		}
		Log.w("WXEntryActivity.onResp", "操作成功");
		
        finish();
	}

	public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
        case 3:
            Log.i("WXEntryActivity.onReq", "COMMAND_GETMESSAGE_FROM_WX");
            break;
        case 4:
            Log.i("WXEntryActivity.onReq", "COMMAND_SHOWMESSAGE_FROM_WX");
            break;
        case 0:
            Log.i("WXEntryActivity.onReq", "COMMAND_UNKNOWN");
            break;
        default:
            Log.i("WXEntryActivity.onReq", baseReq.getType() + "");
            break;
        }
        finish();
	}
	
	
    /**
     * Fetches the token response on a worker thread, then onPostExecute calls the page handler on
     * the UI thread.
     */
    private class GetAccessTokenTask extends AsyncTask<Void, Void, String> { 
    	private ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected void onPostExecute(String result) {
		    JSONObject json;
			try {
				json = new JSONObject(result);
			    // type is added so the page can tell this result from other responses.
			    json.put("type", "login");
			    // A failed exchange keeps the server's own errcode.
			    if (json.isNull("errcode")) {
			    	json.put("errcode", "0");
			    }
			    WeiXin.appWebview.loadUrl("javascript:"+WeiXin.globalweixinresp+".onresp("+json.toString()+");");
			} catch (JSONException e) {
				e.printStackTrace();
				// No answer, or one that is not JSON: the page gets WeChat's common error, -1.
				WeiXin.appWebview.loadUrl("javascript:"+WeiXin.globalweixinresp+".onresp({\"type\":\"login\",\"errcode\":-1});");
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected String doInBackground(Void... params) {
			byte[] buf = Util.httpGet(url);			
			// new String uses the platform default charset, which is UTF-8 on Android.
			String content = buf == null ? "" : new String(buf);
			
			return content;
		}
    }
}
