package com.fd.billing;

/**
 * Part of the stand-in for the Play in-app billing helper (see IabHelper): one purchase, its
 * product id and the developer payload it was bought with.
 */
public class Purchase {
	String mSku;
	String mDeveloperPayload;

	public Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String toString() {
		return "Purchase: " + mSku;
	}
}
