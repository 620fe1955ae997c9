// Stand-in for the in-app billing helper's inventory: the owned purchases by product id.
package com.seltadex.googlebilling.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public void erasePurchase(String sku) {
		purchases.remove(sku);
	}
}
