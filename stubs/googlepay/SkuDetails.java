/*
 * Holds only the price, not the title or description.
 */
package googlepay;

/** Stand-in for the billing helper's SkuDetails. */
public class SkuDetails {

	private final String price;

	SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
