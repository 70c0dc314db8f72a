/*
 * Lets other code act on the activity held as its context: closing it, opening the home screen,
 * asking it for a picture popup, or showing a toast. The activity actions run only when the
 * context is a CommMyWebViewActivity, while showMessage works with any context.
 */
package com.calverel.order.webview;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calverel.order.CommMyWebViewActivity;
import com.calverel.order.HomeActivity;
import com.google.gson.JsonObject;

public class JsObject {

	private Context mContext;
	private static JsObject jsObject;

	public JsObject(Context cpontext) {
		this.mContext = cpontext;
	}

	/**
	 * Returns the one shared instance; only the context from the first call is kept, and later
	 * arguments are ignored.
	 */
	public static synchronized JsObject getInstance(Context cpontext) {
		if(null == jsObject){
			jsObject = new JsObject(cpontext);
		}
		return jsObject;
	}

	public void back2LoginActivity() {
		if (mContext != null && mContext instanceof CommMyWebViewActivity) {
			((CommMyWebViewActivity) mContext).finish();
		}
	}

	public void back2ShopInfoActivity() {
		if (mContext != null && mContext instanceof CommMyWebViewActivity) {
			((CommMyWebViewActivity) mContext).finish();
		}
	}

	/**
	 * Starts HomeActivity without finishing the current activity.
	 */
	public void back2HomeActivity() {
		if (mContext != null && mContext instanceof CommMyWebViewActivity) {
			Intent intent = new Intent(mContext, HomeActivity.class);
			mContext.startActivity(intent);
		}
	}

	public void uploadPicture(JsonObject json) {
		// Gson's get returns null for a missing key, so an absent imgType throws here even when no
		// popup would be shown.
		int imgType = json.get("imgType").getAsInt();
		if (mContext != null && mContext instanceof CommMyWebViewActivity) {
			((CommMyWebViewActivity) mContext).showPopWindow(imgType);
		}
	}
	
	public void showMessage(JsonObject json){
		String message = json.get("message").getAsString();
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

}
