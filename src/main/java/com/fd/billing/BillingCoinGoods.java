/*
 * A Goods item that, once a purchase succeeds, adds its coin increment to Setting and turns on
 * ad-free above 20000 coins.
 */
package com.fd.billing;

import com.fd.resource.Setting;

public class BillingCoinGoods extends Goods{

	private int increment;
	
	public BillingCoinGoods(String sku, int increment) {
		super(sku);
		this.increment = increment;
	}
	
	public BillingCoinGoods(String sku) {
		super(sku);
	}

	@Override
	public final void onPurchaseSuccess() {
		if(increment > 20000){
			Setting.adFree = true;
		}
		Setting.purchaseCoins(increment);
	}

}
