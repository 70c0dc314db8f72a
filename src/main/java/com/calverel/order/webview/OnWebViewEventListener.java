/*
 * Callbacks for load progress, load errors with code and failing URL, and page completion.
 */
package com.calverel.order.webview;

import android.webkit.WebView;

public interface OnWebViewEventListener {

	public void onProgressChanged(int newProgress);

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

	public void onPageFinished(WebView webView, String url);

}
