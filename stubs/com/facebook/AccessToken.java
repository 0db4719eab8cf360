package com.facebook;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's AccessToken. */
public final class AccessToken {

	/**
	 * Kept only in memory; the SDK also caches the current token on disk.
	 */
	private static AccessToken current;

	private final String token;
	final JSONObject user;

	public AccessToken(String token, JSONObject user) {
		this.token = token;
		this.user = user;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return user.optString("id");
	}
}
