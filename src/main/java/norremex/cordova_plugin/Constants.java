/*
 * Holds string constants for the WeChat code; APPKEY is sent as the secret when WXEntryActivity
 * exchanges a login code for a token.
 */
package norremex.cordova_plugin;

public class Constants {
	
	// APP_ID 替换为你的应用从官方网站申请到的合法appID
	public static final String APP_ID = "YOUR_WX_APP_ID";	

	// 商户号
	public static final String MCH_ID = "YOUR_MCH_ID";

	// API密钥，在商户平台设置
	public static final String API_KEY = "YOUR_API_KEY";
	
	// appkey
	public static final String APPKEY = "YOUR_APP_SECRET";
}
