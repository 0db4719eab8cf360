/*
 * Activity that connects the cocos2d-x game to the device and to Facebook. It restores an id from
 * a private file, and it passes Facebook login, share and game-request results, gallery picks and
 * rewarded-video completion to dnbendideal's methods. Each result is handed over through
 * runOnGLThread, so the game receives it on the engine's thread. All Facebook dialogs register on
 * the one CallbackManager made in onCreate. picType carries the caller's tag from getLocalPic to
 * onActivityResult.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import brirovan.dnbendideal;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import rewardedvideo.RewardedVideo;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate to the most recently created activity and never cleared here.
	 */
	public static AppActivity instance;

	/**
	 * Matched in onActivityResult to pick out the gallery result from all other results.
	 */
	static final int RC_PICK_IMAGE = 10002;

	private CallbackManager callbackManager;
	private RewardedVideo adVideo = new RewardedVideo();
	/**
	 * A second getLocalPic made before the first pick returns overwrites this tag.
	 */
	private int picType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		dnbendideal.loadChannel(this);
		// "" until createInstallFile() (see dnbendideal.havedivdnUUid)
		dnbendideal.UUID = "";
		try {
			if (installFile().exists()) {
				// Reads the whole file back as the id, using the platform default charset that
				// createInstallFile used to write it.
				dnbendideal.UUID = new String(readBytes(new FileInputStream(installFile())));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// One manager for the activity; the share and invite dialogs made later register on it
		// too.
		callbackManager = CallbackManager.Factory.create();
		// Stays registered for the activity's lifetime. Cancel and error are ignored, so the game
		// hears nothing in those cases.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			public void onSuccess(LoginResult loginResult) {
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					public void onCompleted(final JSONObject me, GraphResponse response) {
						runOnGLThread(new Runnable() {
							public void run() {
								// optString gives an empty string for any field the account lacks,
								// so the game always receives four non-null strings.
								dnbendideal.facebookcalbk(me.optString("id"), me.optString("name"), me.optString("gender"), me.optString("email"));
							}
						});
					}
				});
				Bundle parameters = new Bundle();
				// Requests only the four fields that are read back above.
				parameters.putString("fields", "id,name,gender,email");
				request.setParameters(parameters);
				request.executeAsync();
			}
			public void onCancel() {
			}
			public void onError(FacebookException error) {
			}
		});
		// The first load lets isAdVideoOk report a ready video before anything has been shown.
		adVideo.load();
	}

	private File installFile() {
		return new File(getFilesDir(), "INSTALLATION");
	}

	/**
	 * Replaces any current id with a new random one and writes it to the install file. If the
	 * write fails, the new id exists in memory for this run only.
	 */
	public void createInstallFile() {
		dnbendideal.UUID = UUID.randomUUID().toString();
		try {
			FileOutputStream out = new FileOutputStream(installFile());
			out.write(dnbendideal.UUID.getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void getLocalPic(int type) {
		picType = type;
		// The chosen image comes back through onActivityResult under RC_PICK_IMAGE.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RC_PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other requests and cancelled picks end here, so the game gets no callback when the user
		// backs out.
		if (requestCode != RC_PICK_IMAGE || resultCode != RESULT_OK) return;
		try {
			// The whole image is read into memory, and its length is passed alongside the bytes.
			final byte[] img = readBytes(getContentResolver().openInputStream(data.getData()));
			runOnGLThread(new Runnable() {
				public void run() {
					dnbendideal.dnpassimg(img, picType, img.length);
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads to the end of the stream in 4096-byte chunks, then closes it. For example, a
	 * 10000-byte image takes reads of 4096, 4096 and 1808 bytes.
	 */
	private static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	public void shareToFB(String url, String title, String desc, String imgUrl) {
		// A new dialog is made for each share. All three outcomes reach the game as one word
		// through shareResult.
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			public void onSuccess(Sharer.Result result) {
				shareResult("success");
			}
			public void onCancel() {
				shareResult("cancel");
			}
			public void onError(FacebookException error) {
				shareResult("error");
			}
		});
		shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setContentTitle(title)
				.setContentDescription(desc).setImageUrl(Uri.parse(imgUrl)).build());
	}

	/**
	 * Passes "success", "cancel" or "error" to the game on the GL thread.
	 */
	private void shareResult(final String t) {
		runOnGLThread(new Runnable() {
			public void run() {
				dnbendideal.shareTofbCallBack(t);
			}
		});
	}

	// allinviteid holds the Facebook ids comma-separated; the recipients go back the same way.
	public void inviteFriend(String allinviteid, String msg) {
		// Unlike share, a cancelled or failed invite sends nothing back.
		GameRequestDialog requestDialog = new GameRequestDialog(this);
		requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			public void onSuccess(GameRequestDialog.Result result) {
				// The sender is read from the current access token at the moment the request
				// succeeds.
				final String fromId = AccessToken.getCurrentAccessToken().getUserId();
				// For example, recipients 7 and 9 become "7,9".
				final String toId = TextUtils.join(",", result.getRequestRecipients());
				runOnGLThread(new Runnable() {
					public void run() {
						dnbendideal.retinviterdnn(fromId, toId);
					}
				});
			}
			public void onCancel() {
			}
			public void onError(FacebookException error) {
			}
		});
		// "7,9" becomes the recipients 7 and 9. An empty string gives a single empty id.
		requestDialog.show(new GameRequestContent.Builder().setMessage(msg).setRecipients(Arrays.asList(allinviteid.split(","))).build());
	}

	public boolean isAdVideoOk() {
		// Reports whether the ad object has a video ready. Loads happen in onCreate and after each
		// showing.
		return adVideo.isLoaded();
	}

	// When the video is done the native side is told and the next one loads.
	public void showAdVideo() {
		// The ad is shown on the UI thread, and the completion work then returns to the GL thread
		// for the game.
		runOnUiThread(new Runnable() {
			public void run() {
				adVideo.show(new Runnable() {
					public void run() {
						// The next ad starts loading before the game is told that the video
						// finished.
						adVideo.load();
						runOnGLThread(new Runnable() {
							public void run() {
								dnbendideal.dnadVideodone();
							}
						});
					}
				});
			}
		});
	}
}
