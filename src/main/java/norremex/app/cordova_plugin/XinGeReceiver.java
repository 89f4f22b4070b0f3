/*
 * Receives XG push events, namely pass-through messages, shown or clicked notifications, tag
 * results and registration results, and turns all but the registration results into JSON objects
 * with a "type" field. callback either hands each object to XinGe.message at once or appends it to
 * the static messages list, which XinGe drains on read_cached_message, so the list is shared by
 * both classes. Registration and unregistration results are only logged; the page learns of
 * registration through the callback passed in XinGe.start.
 */
package norremex.app.cordova_plugin;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class XinGeReceiver extends XGPushBaseReceiver {
	private static final String TAG = "Receiver";
	/**
	 * Queue of undelivered events, appended at the end here and drained from the front by XinGe,
	 * so the page sees them oldest first.
	 */
	public static ArrayList<JSONObject> messages = new ArrayList<JSONObject>();

	/**
	 * Three outcomes: running and ready sends at once; not ready queues; ready but not running
	 * matches neither branch, so the event is dropped.
	 */
	private void callback(JSONObject jsonobj) {
		if (XinGe.AppIsRunning && XinGe.XingeReady) {
			XinGe.message(jsonobj);
		} else if (!XinGe.XingeReady) {
			XinGeReceiver.messages.add(jsonobj);
		}
	}

	// 透传消息
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// A null context or message is ignored and nothing is queued.
		if (context == null || message == null) {
			return;
		}
		JSONObject msg = new JSONObject();
		// 获取自定义key-value
		try {
			msg.put("type", "text_message");
			msg.put("content", message.getContent());
			String jsoncontent = message.getCustomContent();
			// Custom content becomes "params" only when it is non-empty and parses as JSON, so
			// "{\"id\":3}" gives params {"id":3}; unparsable text is logged and the event still
			// goes out without params.
			if (null != jsoncontent && jsoncontent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(jsoncontent);
					msg.put("params", obj);
				} catch (JSONException e) {
					Log.w(TAG+"[onTextMessage]", e.getMessage());
				}
			}
			callback(msg);
			Log.i(TAG, "收到文本通知" + msg.toString());
		} catch (JSONException e) {
			Log.w(TAG+"[onTextMessage]", e.getMessage());
		}
	}

	// 通知被展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult result) {
		JSONObject msg = new JSONObject();
		// 获取自定义key-value
		try {
			msg.put("type", "notify_show");
			// Shown and clicked notifications carry id, title and content, while a pass-through
			// message carries only content.
			msg.put("id", result.getMsgId());
			msg.put("title", result.getTitle());
			msg.put("content", result.getContent());
			String jsoncontent = result.getCustomContent();
			if (null != jsoncontent && jsoncontent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(jsoncontent);
					msg.put("params", obj);
				} catch (JSONException e) {
					Log.w(TAG+"[onNotifactionClickedResult]", e.getMessage());
				}
			}
			callback(msg);
			Log.i(TAG, "已显示通知 :" + msg.toString());
		} catch (JSONException e) {
			Log.w(TAG+"[onNotifactionShowedResult]", e.getMessage());
		}
	}

	// 通知被点击
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		JSONObject msg = new JSONObject();
		// 获取自定义key-value
		try {
			msg.put("type", "notify_click");
			msg.put("id", message.getMsgId());
			msg.put("title", message.getTitle());
			msg.put("content", message.getContent());
			String jsoncontent = message.getCustomContent();
			if (null != jsoncontent && jsoncontent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(jsoncontent);
					msg.put("params", obj);
				} catch (JSONException e) {
					Log.w(TAG+"[onNotifactionClickedResult]", e.getMessage());
				}
			}
			// Action type 0 is a click on the notification and is forwarded; type 2 is a cleared
			// notification and is only logged; any other value does nothing.
			if (message.getActionType() == 0L) {
				// 通知在通知栏被点击
				callback(msg);
				Log.i(TAG, "单击通知：" + msg.toString());
			} else if (message.getActionType() == 2L) {
				// 通知被清除
				Log.i(TAG, "清空通知：" + msg.toString());
			}
		} catch (JSONException e) {
			Log.w(TAG+"[onNotifactionClickedResult]", e.getMessage());
		}
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		JSONObject msg = new JSONObject();
		try {
			// errorCode is not put into the event, so the page sees only the tag name for both
			// success and failure.
			msg.put("type", "tag_add");
			msg.put("tag", tagName);
			callback(msg);
			Log.i(TAG, "已添加TAG:" + tagName);
		} catch (JSONException e) {
			Log.w(TAG+"[onSetTagResult]", e.getMessage());
		}
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		JSONObject msg = new JSONObject();
		try {
			// Mirrors onSetTagResult with type "tag_del"; errorCode is not included here either.
			msg.put("type", "tag_del");
			msg.put("tag", tagName);
			callback(msg);
			Log.i(TAG, "已删除TAG:" + tagName);
		} catch (JSONException e) {
			Log.w(TAG+"[onDeleteTagResult]", e.getMessage());
		}
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult registerMessage) {
		// Zero means success and the token is logged; any other code logs the code and the result
		// object.
		if (errorCode == 0) {
			Log.i(TAG, "注册成功(token:" + registerMessage.getToken() + ")");
		} else {
			Log.i(TAG, "注册失败(" + errorCode + ":" + registerMessage + ")");
		}
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (errorCode == 0) {
			Log.i(TAG, "注销成功");
		} else {
			Log.i(TAG, "注销失败(" + errorCode + ")");
		}
	}
}
