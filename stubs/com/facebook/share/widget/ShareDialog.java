/*
 * No dialog: show records the link in posts and always reports success at once.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook SDK's ShareDialog: show posts the link at once to {@link #posts}. */
public class ShareDialog {

	public static final List<ShareLinkContent> posts = new ArrayList<ShareLinkContent>();

	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	public void show(ShareLinkContent content) {
		posts.add(content);
		callback.onSuccess(new Sharer.Result());
	}
}
