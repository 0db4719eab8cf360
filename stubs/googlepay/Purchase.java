/*
 * The signature is a Base64 SHA-256 digest of the JSON, not a Google Play RSA signature.
 */
package googlepay;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import org.json.JSONObject;

/** Stand-in for the billing helper's Purchase: an order's JSON and a signature made from it. */
public class Purchase {

	final String sku;
	private final String developerPayload, originalJson, signature;

	public Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
		try {
			originalJson = new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("productId", sku)
					.put("developerPayload", developerPayload).toString();
			signature = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
