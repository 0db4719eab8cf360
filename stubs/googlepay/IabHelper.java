/*
 * Every call answers synchronously from the static maps and paid flag, with no connection to
 * Google Play, whose helper calls back later.
 */
package googlepay;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the in-app billing helper and its store: SKUs on sale, purchases owned, not paid. */
public class IabHelper {

	public static final Map<String, String> onSale = new LinkedHashMap<String, String>();
	public static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
	public static boolean paid;

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }

	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }

	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }

	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	private final String publicKey;

	public IabHelper(Context ctx, String base64PublicKey) {
		publicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
	}

	/**
	 * Setup fails only on a null or empty key and never binds to the billing service.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		boolean keyed = publicKey != null && !publicKey.isEmpty();
		listener.onIabSetupFinished(keyed ? new IabResult(0, "Setup successful") : new IabResult(3, "No public key"));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : moreItemSkus) {
			if (onSale.containsKey(sku)) {
				inventory.skuMap.put(sku, new SkuDetails(onSale.get(sku)));
			}
		}
		inventory.purchaseMap.putAll(owned);
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed"), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		if (!paid) {
			listener.onIabPurchaseFinished(new IabResult(1, sku + " not paid"), null);
			return;
		}
		Purchase purchase = new Purchase(sku, extraData);
		owned.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(0, "Paid"), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean wasOwned = owned.remove(purchase.sku, purchase);
		listener.onConsumeFinished(purchase, wasOwned ? new IabResult(0, "Consumed") : new IabResult(8, "Not owned"));
	}
}
