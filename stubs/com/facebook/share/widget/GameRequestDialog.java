/*
 * No dialog: show records the content in sent and reports success at once with its recipients.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook SDK's GameRequestDialog: show sends the request at once to {@link #sent}. */
public class GameRequestDialog {

	public static final List<GameRequestContent> sent = new ArrayList<GameRequestContent>();

	public static final class Result {

		private final List<String> recipients;

		Result(List<String> recipients) {
			this.recipients = recipients;
		}

		public List<String> getRequestRecipients() {
			return recipients;
		}
	}

	private FacebookCallback<Result> callback;

	public GameRequestDialog(Activity activity) {
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		this.callback = callback;
	}

	public void show(GameRequestContent content) {
		sent.add(content);
		callback.onSuccess(new Result(content.getRecipients()));
	}
}
