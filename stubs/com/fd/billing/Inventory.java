package com.fd.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the Play in-app billing helper (see IabHelper): the purchases owned,
 * by product id. The stand-in's inventory is always empty.
 */
public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
