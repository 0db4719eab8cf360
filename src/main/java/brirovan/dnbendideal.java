/*
 * Bridges the cocos2d-x native game and the Android side. The native layer calls these static
 * methods to read device and app details, open links, other apps or the SMS composer, run Google
 * Play billing and drive Facebook login and sharing. Work that needs the UI thread is posted with
 * runOnUiThread. Results go back to native code through the native methods, which this class calls
 * via runOnGLThread. State is shared through AppActivity.instance, the lazily built mHelper, the
 * cid/pid pair and UUID; haveProsFromGoogle must have set up mHelper before dnpywithpmode can
 * start a purchase.
 */
package brirovan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import googlepay.IabHelper;
import googlepay.IabResult;
import googlepay.Inventory;
import googlepay.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.WebViewDialog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dnbendideal {

	/**
	 * Read by havedivdnUUid, which asks AppActivity to create the install file while this is null
	 * or empty.
	 */
	public static String UUID;

	// request code for purchases
	static final int RC_REQUEST = 10001;
	/**
	 * The pmode value that dnpywithpmode routes to Google Play billing.
	 */
	private static final int GOOGLE_PAY = 1;
	
	// The helper object
	public static IabHelper mHelper = null;
	
	/**
	 * Defaults used until loadChannel replaces them from the manifest metadata.
	 */
	private static int cid = 8; 	
	private static int pid =245; 


	// Google play consume callback
	private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Shared by the purchase flow and the inventory query, so both new purchases and owned
		// purchases found during a query are reported here once consumed. Failed consumes are
		// dropped without a report.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null) return;
			if (result.isSuccess()) {
				JSONObject temp = new JSONObject();
				try {
					// If a put fails, the exception is only printed and the partly filled object
					// is still sent.
					temp.put("mSignature", purchase.getSignature());
					temp.put("mOriginalJson", purchase.getOriginalJson());
					temp.put("order_data", purchase.getDeveloperPayload());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The native pydnnotify is always invoked on the GL thread, never on the billing
				// callback thread.
				AppActivity.instance.runOnGLThread(new Runnable() {			
					@Override
					public void run() {
						pydnnotify(temp.toString());	
					}
				});
			}
		}
	};

	/**
	 * Parses the DEALER_CHANNEL_VALUE metadata by splitting on "_". Any failure, such as a missing
	 * key, too few parts or a non-numeric part, is caught, leaving the defaults.
	 */
	public static void loadChannel(Context context){

		try {
			ApplicationInfo ai = AppActivity.instance.getPackageManager().getApplicationInfo(AppActivity.instance.getPackageName(), PackageManager.GET_META_DATA);
			String value = ai.metaData.getString("DEALER_CHANNEL_VALUE");   
			String [] temp=value.split("_");
			int len=temp.length;
			// For a value shaped like x_cid_8_pid_245, the split gives five parts, so pid =
			// parts[4] = 245 and cid = parts[2] = 8. pid is assigned first, so a bad cid part
			// still leaves the new pid in place.
			pid=Integer.parseInt(temp[len-1]);
			cid=Integer.parseInt(temp[len-3]);	 
		} catch (Exception e) {
			e.printStackTrace(); 
		}   
	}
	
	/**
	 * Throws instead of returning -1, so the native caller never gets that value as a real id.
	 */
	public static int havepaid() { 
		if (pid == -1){
			throw new RuntimeException("Invalid pid " + pid + "!");
		} else{
			return pid;	
		}
	}

	public static int haveCneid() { 
		if (cid == -1){
			throw new RuntimeException("Invalid cid " + cid + "!");
		} else{
			return cid;	
		}
	}
	
	/**
	 * Compares the whole locale string, so only exactly zh_CN gives 0; zh_TW or plain zh gives 1.
	 */
	public static int getDominoLan(){
		String languagetxt= Locale.getDefault().toString();
		if(languagetxt.equals("zh_CN")){
			return 0;     //中文
		}else{
			return 1;
		}
	}

	public static String havednIMSI() {
		return "";
	}

	/**
	 * Falls back to the brand, then to a fixed name, so the result is never empty.
	 */
	public static String haveponType() {
		String model = Build.MODEL;
		if (model.isEmpty()) {
			model = Build.BRAND;
		}
		if (model.isEmpty()) {
			model = "MyPhone";
		}
		return model;
	}

	public static String haveopsysver() {
		return Build.VERSION.RELEASE;
	}

	public static String getIMEI() {
		//不获取真实IMEI信息
		return "";
	}

	/**
	 * Only opens the SMS composer with the number and body filled in; the user still has to send
	 * it.
	 */
	public static void gduo(String number,String text){
		Uri smsToUri =Uri.parse("smsto:"+number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", text);
		AppActivity.instance.startActivity(intent);
	}

	/**
	 * Returns the first address in the list, or "" when the list is empty.
	 */
	public static String haveMacDZ() {
		List<String> maclist = dnmadadd.getAllMac();
		if (!maclist.isEmpty()) {
			return maclist.get(0);
		}
		return "";
	}

	/**
	 * Returns "" if the package lookup fails.
	 */
	public static String haveDominoVer() {

		PackageManager pm = AppActivity.instance.getPackageManager();
		PackageInfo packInfo;
		String versionName = "";
		try {
			packInfo = pm.getPackageInfo(AppActivity.instance.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}    
	
	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int haveadroiVercode() {
		PackageManager pm = AppActivity.instance.getPackageManager();
		PackageInfo packInfo;
		int versionCode = 0;
		try {
			packInfo = pm.getPackageInfo(AppActivity.instance.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
    
	/**
	 * Returns 2 for Wi-Fi, 1 for mobile, and 0 when there is no active network or it is some other
	 * type.
	 */
	public static int haveAdatrType(){
		int type = 0;

		ConnectivityManager connectivityManager = (ConnectivityManager)AppActivity.instance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null){
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
		    //WIFI
				type =2;
			else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				//移动网络
				type =1;
			}
      }
	  return type;
	} 

	/**
	 * Implemented in native code; this class calls its native methods only through runOnGLThread.
	 */
	public static native void actdominoAct(String str);
	
	public static native void closedominoApp();
	
	public static native void pydnnotify(String str);
	
	public static native void updatednpros(String str);
	
	// Opens the app page in Google Play if available, otherwise the url in a browser
	public static void dndonlodGxin(final String url, final boolean isUpdate) {
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Takes everything after the last "=": for ...details?id=com.a.b the package is
				// com.a.b. With no "=", lastIndexOf gives -1, so the whole url becomes the package
				// name.
				String packageName = url.substring(url.lastIndexOf("=") + 1, url.length());
				Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				boolean marketFound = false;
				// Targets the Play Store component explicitly so no chooser or other market app
				// handles the intent.
				List<ResolveInfo> otherApps = AppActivity.instance.getPackageManager().queryIntentActivities(rateIntent, 0);
				for (ResolveInfo otherApp : otherApps) {
					if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
						ActivityInfo otherAppActivity = otherApp.activityInfo;
						ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
						rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						rateIntent.setComponent(componentName);
						AppActivity.instance.startActivity(rateIntent);
						marketFound = true;
						break;
					}
				}
				// Falls back to the original url in whatever app handles ACTION_VIEW.
				if (!marketFound) {
					Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					AppActivity.instance.startActivity(webIntent);
				}
			}
		});
	}
	
	/**
	 * Shows the url inside the app in a WebViewDialog, unlike kaiLinkInBroser, which hands it to
	 * an external app.
	 */
	public static void kailinkInDomino(final String url) {
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new WebViewDialog(AppActivity.instance, url).show();
			}
		});
	}

	public static void kaiLinkInBroser(final String url){
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				AppActivity.instance.startActivity(intent);
			}
		});
	}
	
	public static void havedviceimg(final int type){
		AppActivity.instance.runOnUiThread(new Runnable() {		 
			@Override
			public void run() {
				AppActivity.instance.getLocalPic(type);
			}
		});

	}

	public static native void retinviterdnn(String fromId,String toid); 
	
	/**
	 * Vibrates for 300 ms.
	 */
	public static void vibrate(){
		Vibrator vibrator = (Vibrator) AppActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(300);
	}
	
	/**
	 * Only pmode GOOGLE_PAY is handled; other modes do nothing. orderNo is
	 * the developer payload, which comes back as "order_data" in mConsumeFinishedListener.
	 */
	public static void dnpywithpmode(final String orderNo,final String sku,String goodsname,int pmode, float price,int uid) {
		switch (pmode) {
		
		case GOOGLE_PAY:
			AppActivity.instance.runOnUiThread(new Runnable() {
				public void run() {
					// mHelper stays null until haveProsFromGoogle has set it up successfully, so
					// buying before that only shows the toast.
					if (mHelper == null) {
						Toast.makeText(AppActivity.instance, "เปิด Google Play ล้มเหลว", Toast.LENGTH_LONG).show();
						return;
					}
					try {
						// On success the purchase is consumed at once, and the consume listener
						// passes it to native code. Consuming keeps the same sku purchasable
						// again.
						mHelper.launchPurchaseFlow(AppActivity.instance, sku, RC_REQUEST,  new IabHelper.OnIabPurchaseFinishedListener() {
				            public void onIabPurchaseFinished(final IabResult result, Purchase purchase)
				            {
				            	if (mHelper == null) return;
				            	if (result.isSuccess()) {
									try {
										 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
				            	else{
				            	    // Handle failure of launch 
				            		AppActivity.instance.runOnUiThread(new Runnable() {
										// Posted to the UI thread because the purchase callback
										// may not run there.
										public void run() {
											Toast.makeText(AppActivity.instance,  result.toString() , Toast.LENGTH_LONG).show();
										}
				            		});
				            	}
				            }
				        }, orderNo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Treats any package the PackageManager knows as installed, whether or not it has a launcher
	 * activity.
	 */
	public static boolean hasExsitApp(String packageStr) {
		//捕获异常的方法
		PackageManager pm = AppActivity.instance.getPackageManager();
		try {
			pm.getPackageInfo(packageStr, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openexistApp(String packageStr){

		Intent mIntent = AppActivity.instance.getPackageManager().getLaunchIntentForPackage(packageStr);
		// A null launch intent, meaning the package is missing or has no launcher, makes this do
		// nothing. Otherwise the other app is started, native code is told to close, and this
		// process is ended.
		if(mIntent != null){
			AppActivity.instance.startActivity(mIntent);
			dnbendideal.closedominoApp();   
			android.os.Process.killProcess(android.os.Process.myPid());     
			AppActivity.instance.finish();
		}
	}

	/**
	 * Returns an int rather than a boolean for the native side: 1 if the ad video is ready, else
	 * 0.
	 */
	public static int isdnadvideocanshow(){

		if(AppActivity.instance.isAdVideoOk()){
			return 1;	
		}else{
			return 0;   
		}
		
	}

	public static void showdnadvideo(){
		AppActivity.instance.showAdVideo();
	}

	public static native void dnpassimg(byte[] dnimg,int type,int length);


	public static String getNativePhoneNumber() {

		return "";

	}

	public static String havedivdnUUid(){

		System.out.println("这里 havedivdnUUid"+ dnbendideal.UUID);
		
		// UUID is read again after createInstallFile, so the return value reflects anything stored
		// during that call.
		if(dnbendideal.UUID == null || dnbendideal.UUID.isEmpty())
		{
			AppActivity.instance.createInstallFile();	
		}	
		
		return dnbendideal.UUID;

	}
	
	public static void haveProsFromGoogle(final String skusStr,final String publicKey) { 
		AppActivity.instance.runOnUiThread(new Runnable() {			
			@Override
			public void run() {	
				// Creates the helper only once, so publicKey matters only on the first call.
				if (mHelper == null) {    
					mHelper = new IabHelper(AppActivity.instance, publicKey);	 
					mHelper.enableDebugLogging(false); 
					mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
						public void onIabSetupFinished(IabResult result) {
							if (!result.isSuccess()) {
								// Clearing the helper lets a later call retry setup, and makes
								// purchases show the failure toast meanwhile.
								mHelper = null;
							} else {
								queryInventoryAsync(skusStr);
							}
						}
					});
				}else {  
					queryInventoryAsync(skusStr);     
				}
			}
		});
	}

	public static void queryInventoryAsync(final String skusStr) {
		List<String> skuList = new ArrayList<String>();
		try {
			// Expects an array of objects with an "identifier" key, and skips empty identifiers.
			// For [{"identifier":"coin"},{"identifier":""}] the list is ["coin"]. A parse error
			// keeps the skus read so far.
			JSONArray arr = new JSONArray(skusStr);
			for (int i = 0; i < arr.length(); i++) {
				String temp = arr.getJSONObject(i).getString("identifier");
				if(!temp.isEmpty()){
					skuList.add(temp);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			mHelper.queryInventoryAsync(true, skuList, null, new IabHelper.QueryInventoryFinishedListener() {
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
					if (mHelper == null) return;
					// On failure nothing is sent to native code.
					if (!result.isFailure()) {
						JSONArray jArray = new JSONArray();
						List<String> skus = inventory.getAllSkus();
						for (String temp : skus) {
							JSONObject json = new JSONObject();
							try {
								json.put("id", temp);
								// Builds entries like {"id":"coin","price":...} using the store's
								// formatted price.
								json.put("price", inventory.getSkuDetails(temp).getPrice());
								jArray.put(json);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A sku that is still owned is consumed here, so an earlier purchase
							// that was never consumed still reaches pydnnotify.
							Purchase purchase = inventory.getPurchase(temp);
							if (purchase != null) {
								try {
									mHelper.consumeAsync(purchase,mConsumeFinishedListener);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						// Sends the whole id/price array to native code in one call, after the
						// loop.
						AppActivity.instance.runOnGLThread(new Runnable() { 
							
							public void run() {
								updatednpros(jArray.toString());
							}
						});
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loginWithfacebook(){
		// Logs out both before and inside the posted task, so each login starts without a cached
		// session and asks for the profile and email permissions again.
		logoutfacebook();
		AppActivity.instance.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				LoginManager mLoginManager = LoginManager.getInstance();
		                mLoginManager.logOut();
		                mLoginManager.logInWithReadPermissions(AppActivity.instance, Arrays.asList("public_profile", "email"));
			}
		});
	}
	public static void logoutfacebook() {  
		AppActivity.instance.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				LoginManager mLoginManager = LoginManager.getInstance();
		                mLoginManager.logOut();
			}
		});
	}

	public static void inviteFriend(final String allinviteid,final String msg) { 
		AppActivity.instance.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				AppActivity.instance.inviteFriend(allinviteid,msg);
			}
		});
	}
	
	/**
	 * Returns "" when no user is logged in to Facebook.
	 */
	public static String getFacebookAccessToken(){
		if(AccessToken.getCurrentAccessToken()!=null){
			return AccessToken.getCurrentAccessToken().getToken();
		}else{
			return "";
		}
	}
	
	public static void shareToFacebook(final String url,final String title,final String desc,final String imgUrl) { 
		AppActivity.instance.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				AppActivity.instance.shareToFB(url,title,desc,imgUrl);
			}
		});
	}
	
	
	/**
	 * Native callbacks for share, ad video, Facebook login and update results; their Java callers
	 * are not in this class.
	 */
	public static native void shareTofbCallBack(String result);
	
	public static native void dnadVideodone();

	public static native void facebookcalbk(String facebookid,String name,String sex,String email);

	public static native void dngenxinuinf();

	
	
}
