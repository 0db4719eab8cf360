/*
 * No login screen: logInWithReadPermissions signs account in at once, or cancels if it is null.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's LoginManager: signs {@link #account} in, or cancels without one. */
public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	public static JSONObject account;

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		if (account == null) {
			callback.onCancel();
			return;
		}
		AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(), account));
		callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
