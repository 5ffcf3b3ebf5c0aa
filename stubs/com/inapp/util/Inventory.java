/*
 * Stand-in for the store inventory (the store is not here): the purchases that the user owns.
 */
package com.inapp.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
