/*
 * A BoundText fixed to the coin type through type_coin.
 */
package com.fd.ui.widget;

public class BoundCoinText extends BoundText {

	public BoundCoinText() {
		super(type_coin);
	}
}
