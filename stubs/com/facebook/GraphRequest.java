/*
 * Fields are ignored, and executeAsync answers synchronously, where the SDK makes a background
 * network request.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's GraphRequest: "me" answers at once with the token's account. */
public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
	}

	public void executeAsync() {
		callback.onCompleted(accessToken.user, new GraphResponse());
	}
}
