/*
 * Robolectric tests that call dnbendideal's static entry points the way the game's native side
 * would, against a real AppActivity built fresh for each test and the stub Facebook, billing and
 * ad classes. NativeSide shadows the native callbacks so that each one is logged as a line in
 * calls, and the assertions compare those lines. start resets the stubs' static state before
 * building the activity, because that state would otherwise carry over between tests. install
 * registers fake apps with the package manager, and started pops the next intent the activity
 * launched.
 */
package brirovan;

import static brirovan.dnbendideal.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.*;

import googlepay.*;

import java.io.ByteArrayInputStream;
import java.util.*;

import org.cocos2dx.cpp.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import rewardedvideo.RewardedVideo;

/** Each call as the game makes it; NativeSide plays the game's native library. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DnbendidealTest.NativeSide.class)
public class DnbendidealTest {

	/**
	 * Static because the shadow's methods are static. Cleared in start, so each test sees only its
	 * own callbacks, in order.
	 */
	static final List<String> calls = new ArrayList<String>();

	/**
	 * Takes the place of dnbendideal's native methods. Each records its name and arguments joined
	 * by spaces, for example "retinviterdnn 42 7,9".
	 */
	@Implements(dnbendideal.class)
	public static class NativeSide {
		@Implementation public static void closedominoApp() { calls.add("closedominoApp"); }
		@Implementation public static void pydnnotify(String s) { calls.add("pydnnotify " + s); }
		@Implementation public static void updatednpros(String s) { calls.add("updatednpros " + s); }
		@Implementation public static void retinviterdnn(String from, String to) { calls.add("retinviterdnn " + from + " " + to); }
		/**
		 * The image bytes are logged as text, so "png" with type 2 logs "dnpassimg png 2 3".
		 */
		@Implementation public static void dnpassimg(byte[] img, int type, int length) { calls.add("dnpassimg " + new String(img) + " " + type + " " + length); }
		@Implementation public static void shareTofbCallBack(String result) { calls.add("shareTofbCallBack " + result); }
		@Implementation public static void dnadVideodone() { calls.add("dnadVideodone"); }
		@Implementation public static void facebookcalbk(String id, String name, String sex, String email) { calls.add("facebookcalbk " + id + " " + name + " " + sex + " " + email); }
	}

	AppActivity activity;

	@Before
	public void start() {
		calls.clear();
		// mHelper comes from the static import of dnbendideal. Nulling it starts each billing test
		// without a helper.
		mHelper = null;
		IabHelper.owned.clear();
		IabHelper.paid = false;
		LoginManager.account = null;
		// Ads fill by default, so the activity built next loads a video.
		RewardedVideo.fill = true;
		// Built after the resets, because onCreate's first ad load reads fill.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	Intent started() {
		// Returns null when the activity has started nothing since the last call.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Adds an activity named Main to pkg that answers filter. A second call for the same package
	 * adds another filter to the same component.
	 */
	ComponentName install(String pkg, IntentFilter filter) throws Exception {
		ComponentName main = new ComponentName(pkg, "Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
		return main;
	}

	@Test
	public void appStart() {
		assertSame(activity, AppActivity.instance);
		// A fresh run has no install file, so UUID keeps the value that onCreate gave it.
		assertSame("", UUID);
		// 1 means a video is ready, from the load in onCreate with fill true.
		assertEquals(1, isdnadvideocanshow());
	}

	@Test
	public void channelComesFromMetaDataAndStaysWhenItDoesNotParse() {
		// Edits the app's manifest meta-data in place, so the next loadChannel reads the new
		// value.
		android.os.Bundle meta = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		meta.putString("DEALER_CHANNEL_VALUE", "GooglePlay_cid_x_pid_y");
		loadChannel(activity);
		// x and y do not parse, so the ids stay at 245 and 8.
		assertEquals(245, havepaid());
		assertEquals(8, haveCneid());
		meta.putString("DEALER_CHANNEL_VALUE", "Other_cid_3_pid_77");
		// A new activity's onCreate runs loadChannel again, so "Other_cid_3_pid_77" gives 77 and
		// 3.
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(77, havepaid());
		assertEquals(3, haveCneid());
	}

	@Test
	public void deviceInfoFallsBackFromModelToBrandToMyPhone() {
		ShadowBuild.setModel("Pixel");
		assertEquals("Pixel", haveponType());
		ShadowBuild.setModel("");
		ShadowBuild.setBrand("acme");
		assertEquals("acme", haveponType());
		ShadowBuild.setBrand("");
		assertEquals("MyPhone", haveponType());
		assertEquals("15", haveopsysver());
		// Expects six lowercase hex pairs joined by colons, the format getAllMac produces.
		assertTrue(haveMacDZ().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
	}

	@Test
	public void languageIsZeroForSimplifiedChineseOnlyAndVersionComesFromTheManifest() {
		// The default locale is not restored afterwards, so tests that run later see traditional
		// Chinese.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals(0, getDominoLan());
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		assertEquals(1, getDominoLan());
		// The name and code are those given in the test manifest.
		assertEquals("2.2.3", haveDominoVer());
		assertEquals(4, haveadroiVercode());
	}

	@Test
	public void networkTypeIsTwoForWifiOneForMobileZeroForNone() {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, null));
		assertEquals(2, haveAdatrType());
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, null));
		assertEquals(1, haveAdatrType());
		// A null active network stands for no connection.
		cm.setActiveNetworkInfo(null);
		assertEquals(0, haveAdatrType());
	}

	@Test
	public void smsAndBrowserGetTheirIntents() {
		gduo("5551234", "hello");
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The number goes into an smsto: URI and the text into the sms_body extra.
		assertEquals("smsto:5551234", sms.getDataString());
		assertEquals("hello", sms.getStringExtra("sms_body"));
		kaiLinkInBroser("https://example.com/news");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/news", view.getDataString());
	}

	@Test
	public void storePageOpensInPlayStoreElseTheUrlItself() throws Exception {
		String url = "https://play.example/details?id=com.other.game";
		// No app handles market: URIs yet, so the link is opened as given.
		dndonlodGxin(url, true);
		assertEquals(url, started().getDataString());
		IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
		market.addDataScheme("market");
		ComponentName store = install("com.android.vending", market);
		dndonlodGxin(url, true);
		Intent opened = started();
		assertEquals(store, opened.getComponent());
		assertEquals("market://details?id=com.other.game", opened.getDataString());
	}

	@Test
	public void pageInsideTheGameLoadsInAWebViewDialog() {
		kailinkInDomino("https://example.com/rules");
		WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's WebView is the first child of its android.R.id.content frame.
		WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.com/rules", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void otherAppIsFoundAndOpenedOnlyWithALaunchIntent() throws Exception {
		// A package counts as installed here even without a launcher activity.
		install("com.other.game", new IntentFilter(Intent.ACTION_VIEW));
		assertTrue(hasExsitApp("com.other.game"));
		assertFalse(hasExsitApp("com.missing.game"));
		openexistApp("com.other.game");
		// Without a launch intent nothing starts. The single closedominoApp checked below shows
		// that this attempt did not close the game.
		assertNull(started());
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName main = install("com.other.game", launcher);
		openexistApp("com.other.game");
		assertEquals(main, started().getComponent());
		assertEquals("[closedominoApp]", calls.toString());
		// Opening the other app also tells the game to close and finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void vibrateVibrates() {
		vibrate();
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void installIdIsMadeOnceAndKeptAfterARestart() {
		String id = havedivdnUUid();
		// 36 characters is a UUID's canonical form: 32 hex digits and 4 dashes.
		assertEquals(36, id.length());
		// assertSame: the second call returns the same String object, not a new id.
		assertSame(id, havedivdnUUid());
		// A restart reads the id back from the install file into a new String, hence assertEquals
		// rather than assertSame.
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(id, havedivdnUUid());
		UUID = new String();
		// A distinct empty String still counts as unset, so a fresh 36-character id is made.
		assertEquals(36, havedivdnUUid().length());
	}

	@Test
	public void productListHasTheSkusOnSaleAndOwnedPurchasesAreConsumed() {
		IabHelper.onSale.put("coins", "$1.00");
		IabHelper.onSale.put("gems", "$2.00");
		IabHelper.owned.put("coins", new Purchase("coins", "order-1"));
		// Mixes a valid SKU, an empty id, an unsold id, an entry with no identifier, and gems. The
		// owned coins purchase is reported through pydnnotify before the product list goes out.
		haveProsFromGoogle("[{'identifier':'coins'},{'identifier':''},{'identifier':'none'},{'name':1},{'identifier':'gems'}]", "key");
		assertTrue(calls.get(0).matches("pydnnotify .*\"order_data\":\"order-1\".*"));
		assertEquals("updatednpros [{\"id\":\"coins\",\"price\":\"$1.00\"}]", calls.get(1));
		// Consuming the owned purchase removed it from the stub's owned map.
		assertTrue(IabHelper.owned.isEmpty());
	}

	@Test
	public void purchaseWithoutHelperOrUnpaidShowsAToastAndSendsNothing() {
		// An empty key makes the stub setup fail, so mHelper stays null and the purchase only
		// shows the failure toast.
		haveProsFromGoogle("[]", "");
		assertNull(mHelper);
		dnpywithpmode("order-2", "coins", "Coins", 1, 1f, 7);
		assertEquals("เปิด Google Play ล้มเหลว", ShadowToast.getTextOfLatestToast());
		haveProsFromGoogle("[]", "key");
		dnpywithpmode("order-2", "coins", "Coins", 1, 1f, 7);
		// With a key but paid false, the toast carries the stub's "not paid" message.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("not paid"));
		// Only the keyed setup sends a product list, and it is empty. Neither purchase reaches the
		// game.
		assertEquals("[updatednpros []]", calls.toString());
	}

	@Test
	public void paidPurchaseIsConsumedAndReachesTheGame() throws Exception {
		IabHelper.paid = true;
		haveProsFromGoogle("[]", "key");
		dnpywithpmode("order-3", "coins", "Coins", 1, 1f, 7);
		// Entry 0 is the empty product list from setup. substring(11) drops the 11-character
		// "pydnnotify " prefix of entry 1, leaving the JSON.
		JSONObject paid = new JSONObject(calls.get(1).substring(11));
		assertEquals("order-3", paid.getString("order_data"));
		assertEquals("coins", new JSONObject(paid.getString("mOriginalJson")).getString("productId"));
		// The stub's signature is a digest of the JSON, so it is never empty.
		assertFalse(paid.getString("mSignature").isEmpty());
	}

	@Test
	public void facebookLoginGivesTheAccountAndATokenUntilLogout() throws Exception {
		loginWithfacebook();
		// With no account the stub login cancels, so nothing is logged and the token stays empty.
		assertEquals("", getFacebookAccessToken());
		LoginManager.account = new JSONObject("{'id':'42','name':'Ann','gender':'female','email':'ann@example.com'}");
		loginWithfacebook();
		assertEquals("[facebookcalbk 42 Ann female ann@example.com]", calls.toString());
		// The token is the random one the stub login set as current.
		assertFalse(getFacebookAccessToken().isEmpty());
		logoutfacebook();
		assertEquals("", getFacebookAccessToken());
	}

	@Test
	public void facebookShareSharesTheLink() {
		shareToFacebook("https://example.com/game", "Domino", "Play", "https://example.com/i.png");
		// The stub share succeeds at once, so its result is logged before the call returns.
		assertEquals("[shareTofbCallBack success]", calls.toString());
		assertEquals("Domino", ShareDialog.posts.get(ShareDialog.posts.size() - 1).getContentTitle());
	}

	@Test
	public void facebookInviteSendsTheRequestFromTheSignedInUser() throws Exception {
		// The inviter's id, 42, comes from the current token's account.
		AccessToken.setCurrentAccessToken(new AccessToken("t", new JSONObject("{'id':'42'}")));
		inviteFriend("7,9", "Come play");
		assertEquals("[retinviterdnn 42 7,9]", calls.toString());
		assertEquals("Come play", GameRequestDialog.sent.get(GameRequestDialog.sent.size() - 1).getMessage());
	}

	@Test
	public void rewardedVideoPlaysTellsTheGameAndLoadsTheNext() {
		showdnadvideo();
		// The stub video plays at once; its onDone reloads and tells the game.
		assertEquals("[dnadVideodone]", calls.toString());
		assertEquals(1, isdnadvideocanshow());
		RewardedVideo.fill = false;
		// The new activity's load finds no fill, so 0 is expected.
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(0, isdnadvideocanshow());
	}

	@Test
	public void pictureFromTheGalleryReachesTheGameUnlessCancelled() {
		havedviceimg(2);
		Intent pick = started();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// onActivityResult drops a cancelled pick before reading anything.
		shadowOf(activity).receiveResult(pick, AppActivity.RESULT_CANCELED, null);
		assertTrue(calls.isEmpty());
		Uri img = Uri.parse("content://media/1");
		// The content resolver serves "png" for this URI, so the game gets 3 bytes with tag 2.
		shadowOf(activity.getContentResolver()).registerInputStream(img, new ByteArrayInputStream("png".getBytes()));
		shadowOf(activity).receiveResult(pick, AppActivity.RESULT_OK, new Intent().setData(img));
		assertEquals("[dnpassimg png 2 3]", calls.toString());
	}
}
