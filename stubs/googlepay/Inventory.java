package googlepay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the billing helper's Inventory: asked SKUs on sale, purchases owned. */
public class Inventory {

	final Map<String, SkuDetails> skuMap = new LinkedHashMap<String, SkuDetails>();
	final Map<String, Purchase> purchaseMap = new LinkedHashMap<String, Purchase>();

	public List<String> getAllSkus() {
		return new ArrayList<String>(skuMap.keySet());
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}
}
