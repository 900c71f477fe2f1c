package com.fd.billing;

/**
 * A product sold through in-app billing, known by its sku.
 */
public abstract class Goods {

	private String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public abstract void onPurchaseSuccess();
}
