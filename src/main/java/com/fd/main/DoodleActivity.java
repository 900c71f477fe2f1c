package com.fd.main;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.fd.billing.PayHelper;

/**
 * The game's activity base: an AndroidApplication that owns the in-app billing. Subclasses call
 * initialize themselves after onCreate.
 */
public class DoodleActivity extends AndroidApplication {

	PayHelper payHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payHelper = new PayHelper(this);
	}

	/** Buys the coin pack of the given price in cents: 199, 499, 999, 1999, 4999 or 9999. */
	public void purchase(int gold) {
		payHelper.purchase(gold);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (payHelper == null || !payHelper.onActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (payHelper != null) {
			payHelper.destroy();
			payHelper = null;
		}
		super.onDestroy();
	}
}
