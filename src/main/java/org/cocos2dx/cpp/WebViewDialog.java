/*
 * Puts one WebView into a dialog and loads the given URL while the dialog is built. The caller
 * still has to show the dialog.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows a page inside the game; its WebViewClient keeps links in the dialog. */
public class WebViewDialog extends Dialog {

	public WebViewDialog(Context context, String url) {
		super(context);
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		setContentView(webView);
	}
}
